/*
 * Fetches the upgrade list with a plain GET to the upgradeApps endpoint, with the client query
 * appended to the path. It passes the body text to the callback, or null when the request fails or
 * the status is not 200.
 */
package app.http;

import android.util.Log;

import app.common.ClientParams;
import app.common.ResultCallback;

import util.text.PathBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class UpgradeAppsTask implements Runnable {

    public final ResultCallback callback;

    public UpgradeAppsTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String httpUrl = PathBuilder.newBuilder("http://apk.carmarket.example/cj/carApp/upgradeApps/").append(ClientParams.clientQuery).toString();

        Log.e("doGet", " httpUrl  =\n " + httpUrl);

        BufferedReader reader = null;
        String result = null;
        StringBuilder sbf = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(httpUrl);

            // Both branches open the connection the same way; the https branch only adds a cast.
            if (url.getProtocol().toLowerCase().equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod("GET");

            // Connect and read each time out after 10 seconds; a timeout lands in the catch and
            // leaves the result null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (connection.getResponseCode() == 200) {

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                sbf = new StringBuilder();
                String line = null;

                // Each line is appended with a trailing newline, so a two-line body a and b
                // becomes "a\nb\n" whatever the original line endings.
                while ((line = reader.readLine()) != null) {

                    sbf.append(line);
                    sbf.append("\n");

                }

            }


        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // The reader and the connection are released on every path, including failures.
            if (reader != null) {

                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        if (sbf != null) {

            result = sbf.toString();

        }
        Log.e("doGet", " httpUrl  =\n " + httpUrl + ", result = \n " + result);
        
        Log.i("HttpRequestUtil", "getUpgradeApps result 1 = " + result);
        // The callback runs once on the task's thread, after cleanup, whatever the outcome.
        callback.onResult(result);

    }
}
