/*
 * Sends a one-time first-boot report with device identifiers. An empty persistent system property
 * marks the first run: is_first_report is set true in preferences and the property is set to 1, so
 * later runs skip this step once it is set. The report is posted only while that flag is true and
 * a car protocol is known. A 555 reply starts a new report task, limited by the day-based counter
 * below, and any other reply clears the flag. StoreApplication.firstReportRunning is left false on
 * every exit except a started retry.
 */
package app.http;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.common.DeviceUtils;
import app.common.NetworkUtils;
import app.common.PackageUtils;
import app.download.tasks.ResponseCodeParser;

import j.f.a.net.ReportHelper;
import util.text.PathBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class FirstBootReportTask implements Runnable {
    @Override
    public void run() {
            String firstPropState = DeviceUtils.getSystemProperty("persist.lsec.marketfirst");
            Log.i("HttpRequestUtil", "========first====== " + firstPropState);

            // A missing property is treated like an empty one, so both count as a first run.
            if (firstPropState == null) {
                firstPropState = "";
            }
        if (firstPropState.equals("")) {
                SharedPreferences.Editor spEdit = DeviceUtils.getAppSp().prefs.edit();
                spEdit.putBoolean("is_first_report", true).apply();
                DeviceUtils.setSystemPropertyShell("persist.lsec.marketfirst", "1");
        }


        Log.i("HttpRequestUtil", PathBuilder.newBuilder("======== ResUtils.getAppModelSeriesFile()======= ").append(PackageUtils.getCarProtocol(StoreApplication.instance))
                .append("===bootTimes===").append(DeviceUtils.getAppSp().prefs.getInt("boot_times", 0)).append("==isFirstReport==").append(DeviceUtils.isFirstReport()).toString());

        // Without a car protocol no report is sent and the flag stays as it is, so a later run can
        // still send it.
        if (DeviceUtils.isFirstReport() && PackageUtils.getCarProtocol(StoreApplication.instance) != null) {

            ArrayList parameters = new ArrayList();
            parameters.add(new NameValuePair("carNumber", PathBuilder.newBuilder("").append(DeviceUtils.getSerialNumber()).toString()));
            parameters.add(new NameValuePair("imei", PathBuilder.newBuilder("").append(DeviceUtils.getDeviceId(StoreApplication.instance)).toString()));
            parameters.add(new NameValuePair("code", PathBuilder.newBuilder("").append(PackageUtils.getInstalledVersionCode(StoreApplication.instance, StoreApplication.instance.getPackageName())).toString()));
            parameters.add(new NameValuePair("appName", (PackageUtils.getCarProtocol(StoreApplication.instance))));
            parameters.add(new NameValuePair("resolution", PathBuilder.newBuilder("").append(DeviceUtils.getScreenResolution(StoreApplication.instance)).toString()));
            parameters.add(new NameValuePair("model", PathBuilder.newBuilder("").append(Build.MODEL).toString()));
            parameters.add(new NameValuePair("apn", PathBuilder.newBuilder("").append(NetworkUtils.getApn(StoreApplication.instance)).toString()));
            parameters.add(new NameValuePair("unitType", DeviceUtils.getPlatform()));



            Log.e("FormForFirstReport", StoreApplication.instance.getPackageName() + ','  + "\n" + parameters.toString());


            String reportResult = HttpUtil.doHttpPost(StoreApplication.instance, parameters, "http://apk.carmarket.example/cj/carApp/addFirstBootRun");
            Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ',' + "reportRequest result 2  = " + reportResult);
            // Cleared as soon as the post returns, before the reply is examined.
            StoreApplication.firstReportRunning = false;

            int code = ResponseCodeParser.parseErrorCode(reportResult);


            Date curDate = new Date();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            String newTime = df.format(curDate);
            Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ','  + "\n" + "reportRequest errCode   = " + code + ", sendReprotTimes = " + StoreApplication.sendReportTimes + ", dayTime = " + StoreApplication.dayTime);


            // 555 asks for a retry. On the first 555 the counter goes from 0 to 1 with today's
            // date and a retry runs; another 555 the same day returns without retrying. On a later
            // day the counter resets to 0 and a retry runs, and the next 555 that day sets it to 1
            // and retries again, so a new day allows two retries.
            if (code == 555) {

                if (StoreApplication.sendReportTimes < 1) {
                    StoreApplication.dayTime = newTime;
                    StoreApplication.sendReportTimes = 1;
                } else if (!StoreApplication.dayTime.equals(newTime)) {
                    StoreApplication.dayTime = newTime;
                    StoreApplication.sendReportTimes = 0;
                } else {
                    return;
                }
                StoreApplication.firstReportRunning = true;
                ReportHelper.runReportTask();
            } else {
                // Any reply other than 555 ends first-boot reporting by clearing the preference
                // flag.
                SharedPreferences.Editor spEdit = DeviceUtils.getAppSp().prefs.edit();
                spEdit.putBoolean("is_first_report", false).apply();
            }


        } else {
            StoreApplication.firstReportRunning = false;
        }

    }
}
