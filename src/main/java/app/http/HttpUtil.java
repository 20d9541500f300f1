package app.http;

import android.content.Context;
import android.util.Log;

import app.common.DeviceUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {


    /**
     * Installs a new TLS socket factory as the process-wide default for every HttpsURLConnection
     * opened afterwards. Any failure is printed and the previous default stays in place.
     */
    public static void initSslSocketFactory() {

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // no own trust managers: the platform's certificate checks apply
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts params as a form body and returns the response text only for HTTP 200; any other
     * status returns "". Any exception returns "-1", so callers can tell a failed request apart
     * from an empty reply.
     */
    public static String doHttpPost(final Context context, final List<NameValuePair> params, String apiServer) {

        HttpURLConnection conn = null;
        String result = "";
        boolean failed = false;
        Log.e("doHttpPost", context.getPackageName() + ",wql 111 url = \n" + apiServer + "\nparams = \n" + params.toString() + "\n time = " + System.currentTimeMillis());
        try {
            URL url = new URL(apiServer);
            // Runs before openConnection so this connection picks up the fresh default factory.
            initSslSocketFactory();
            if (url.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            // Both timeouts are in milliseconds, 30 s each.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();
            // writeBytes sends only the low byte of each char, so the query has to be ASCII.
            // URL-encoded values are.
            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
            String query = buildQueryString(params);
            writer.writeBytes(query);
            writer.flush();
            writer.close();
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                result = DeviceUtils.readStreamToString(conn.getInputStream());
            }
            conn.disconnect();
            try {
                Log.e("doHttpPost", context.getPackageName() + ",wql123 url = \n" + apiServer + "\nresult = \n" + result + "\nparams = \n" + params.toString() + "\n time = " + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
            failed = true;
        } finally {
            // 释放资源
            if (conn != null) {
                // a failed connection would connect again for its stream
                if (!failed) {
                    try {
                        conn.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                conn.disconnect();
            }
        }
        if (failed) {
            Log.e("doHttpPost", context.getPackageName() + ",wql 333 url = \n" + apiServer + "\nresult = \n" + result + "\nparams = \n" + params.toString() + "\n time = " + System.currentTimeMillis());
            return "-1";
        }
        return result;
    }

    /**
     * Joins each pair's "name=encodedValue" with '&'. For example, [a=1, b="x y"] gives
     * "a=1&b=x+y". An empty list gives "".
     */
    public static String buildQueryString(List<NameValuePair> queryParams) {
        String queryString = "";
        for (NameValuePair queryParam : queryParams) {
            queryString += "&" + queryParam.toString();
        }
        // Drops the '&' that was placed before the first pair.
        if (queryString.length() > 0) {
            queryString = queryString.substring(1, queryString.length());
        }
        return queryString;
    }

    /**
     * Posts params as a form body on OkHttp's own thread; PostCallback hands the reply text, or ""
     * on a network failure, to callback.
     */
    public static void asyncPost(String url, List<NameValuePair> params, app.common.ResultCallback callback) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (NameValuePair param : params) {
            form.add(param.name, param.value);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(form.build()).build();
        new okhttp3.OkHttpClient().newCall(request).enqueue(new PostCallback(callback));
    }
}
