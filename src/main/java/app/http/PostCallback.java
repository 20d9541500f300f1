package app.http;

import android.util.Log;

import app.common.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that hands the body text to listener. A network failure is reported as "", the
 * same as an empty body.
 */
public final class PostCallback implements Callback {

    public final ResultCallback listener;

    public PostCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("*******", "asynPostRequest " + call.request().url() + "\n,访问失败");
        listener.onResult("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body into memory and closes it, so it can be read only once.
        String string = body.string();
        Log.e("*******", "asynPostRequest " + call.request().url() + "\n,返回的数据：" + string);
        listener.onResult(string);
    }
}
