/*
 * Runs the same client-URL query as ClientUrlTask but acts on the result itself. When ReportHelper
 * reports a newer version, it starts CheckUpdateService with the download action and the
 * appDownLink value as the url extra. With no newer version nothing further happens.
 */
package app.http;

import android.content.Intent;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.service.CheckUpdateService;

import app.common.ClientParams;

import j.f.a.net.ReportHelper;
import util.text.PathBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpdateCheckTask implements Runnable {
    @Override
    public void run() {

        ArrayList<NameValuePair> urlParams = new ArrayList();

        urlParams.add(new NameValuePair("clientNumber", PathBuilder.newBuilder("").append(ClientParams.extraQuery).toString()));
        String checkUpdateResult = HttpUtil.doHttpPost(StoreApplication.instance, urlParams, "http://apk.carmarket.example/cj/carApp/getClientUrl");
        Log.i("HttpRequestUtil", "getUpdateInfo result 1 = " + checkUpdateResult);
        HashMap<String, Object> appMap = ReportHelper.parseAppInfo(checkUpdateResult);

        Log.i("HttpRequestUtil", "getUpdateInfo result = " + checkUpdateResult);
        if (ReportHelper.isNewerVersion(appMap)) {
            Intent updateIntent = new Intent(StoreApplication.instance, CheckUpdateService.class);
            updateIntent.setAction("action_Download");
            // The service is started with this action string and url extra name; the map value is
            // cast to String.
            updateIntent.putExtra("url", (String) appMap.get("appDownLink"));

            StoreApplication.instance.startService(updateIntent);

        }

    }
}
