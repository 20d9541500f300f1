/*
 * Forwards package install and removal broadcasts to EventReporter as code 14 or code 15 with the
 * bare package name. The data string has the form "package:com.example.app"; splitting on ':'
 * gives ["package", "com.example.app"], and element 1 is what gets sent.
 */
package com.valdetra.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.events.EventReporter;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Log.i("zl","=====packageName====" + intent.getDataString());
            //apk包的名称
            String packageName = intent.getDataString();
            String temp[]=packageName.split(":");
            Log.i("packageNamepackageName", "packageName: " + temp[1]);
            EventReporter.sendEvent(14,temp[1]);

        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            //apk包的名称
            String packageName = intent.getDataString();
            String temp[]=packageName.split(":");
            Log.i("packageNamepackageName", "packageName: " + temp[1]);
            // IsInstallActivity handles code 15 by removing that package's row from its list.
            EventReporter.sendEvent(15,temp[1]);
        }
    }
}
