/*
 * Runs as a started service that acts on the intent's action. "action_httpRequest" queues an
 * UpdateCheckTask on ReportHelper's shared executor. "action_Download" starts a DownloadThread
 * that saves the file at the "url" extra into the app cache directory and reports to an
 * UpdateDownloadListener bound to this service. A missing or unknown action only logs.
 */
package com.valdetra.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valdetra.market.StoreApplication;


import j.f.a.net.ReportHelper;
import app.http.UpdateCheckTask;
import app.common.DeviceUtils;
import app.download3.DownloadThread;
import app.download3.UpdateDownloadListener;

public class CheckUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is reached only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("CheckUpdateService", StoreApplication.packageName + ",CheckUpdateService getAction  = " + (intent != null ? intent.getAction() : null));
        // The system passes a null intent when it restarts the service after its process was
        // killed; with no action there is nothing to do.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if(intent.getAction() == null){
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getAction().equals("action_httpRequest")) {
            // ReportHelper.executor is read on the next line, so initialization has to come first.
            ReportHelper.initExecutor();
            ReportHelper.executor.execute(new UpdateCheckTask());
        } else if (intent.getAction().equals("action_Download")) {
            String url = intent.getStringExtra("url");
            Log.e("zl", StoreApplication.packageName + ",url = " + url);
            try {
                Log.i("zl ", "===apkUpdateForDownload=");
                String path = DeviceUtils.getCacheDirPath(StoreApplication.application);
                // The file name is derived from the url. Any exception while setting up or
                // starting the thread is printed and swallowed, so the service keeps running.
                DownloadThread thread = new DownloadThread(url, "", path, DeviceUtils.getFileNameFromUrl(url), new UpdateDownloadListener(this), 0, "", true);
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every branch ends here and returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }


}
