package com.valdetra.market.receviers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdetra.market.StoreApplication;

import app.http.BoostReportTask;
import j.f.a.net.ReportHelper;

/**
 * On power, date and network changes, starts the first-boot report and the boost report when the
 * device is online and the report is not already running. Each task decides itself whether it
 * still has to send.
 */
public class ActiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startReports(context);
    }

    public static void startReports(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return;
        }
        if (!StoreApplication.firstReportRunning) {
            StoreApplication.firstReportRunning = true;
            ReportHelper.runReportTask();
        }
        if (!StoreApplication.boostReportRunning) {
            StoreApplication.boostReportRunning = true;
            ReportHelper.initExecutor();
            ReportHelper.executor.execute(new BoostReportTask());
        }
    }
}
