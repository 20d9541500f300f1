/*
 * Asks the server for client download info by posting the client number, then parses the reply
 * with ReportHelper. Only when ReportHelper reports a newer version does it hand the appDownLink
 * value to the callback, on the thread running the task; otherwise the callback is not called.
 */
package app.http;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.common.ClientParams;
import app.common.ResultCallback;

import j.f.a.net.ReportHelper;
import util.text.PathBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClientUrlTask implements Runnable {

    public final ResultCallback callback;

    public ClientUrlTask(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {

        ArrayList<NameValuePair> urlParams = new ArrayList();

        urlParams.add(new NameValuePair("clientNumber", PathBuilder.newBuilder("").append(ClientParams.extraQuery).toString()));
        String checkUpdateResult = HttpUtil.doHttpPost(StoreApplication.instance, urlParams, "http://apk.carmarket.example/cj/carApp/getClientUrl");
        Log.i("HttpRequestUtil", "getUpdateInfo result 1 = " + checkUpdateResult);
        HashMap<String, Object> appMap = ReportHelper.parseAppInfo(checkUpdateResult);

        Log.i("HttpRequestUtil", "getUpdateInfo result = " + checkUpdateResult);
        if (ReportHelper.isNewerVersion(appMap)) {
            // The value is passed as an uncast Object, straight from the parsed map.
            callback.onResult(appMap.get("appDownLink"));

        }

    }
}
