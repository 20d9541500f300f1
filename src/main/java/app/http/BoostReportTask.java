package app.http;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.common.DeviceUtils;

import j.f.a.net.ReportHelper;

public final class BoostReportTask implements Runnable {
    @Override
    public void run() {
        Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ',' + "reportRequest isFirstReport = " + DeviceUtils.isFirstReport());

        boolean isBoostReport = DeviceUtils.getAppSp().prefs.getBoolean("IS_BOOST_REPORT", true);
        if (isBoostReport) {
            ReportHelper.sendBoostReport();
        }
        // done for now: ActiveReceiver may start it again, and a 555 is retried on a later day
        StoreApplication.boostReportRunning = false;
    }
}
