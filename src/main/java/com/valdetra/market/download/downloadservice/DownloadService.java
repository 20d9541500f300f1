/*
 * Manages app downloads for the store, driven by started intents that carry a serialized AppInfo
 * under "fileInfo". An ACTION_START intent builds a DownloadThread, hands it to the shared
 * TaskExecutor pool and records it in the static taskMap under the app id. An ACTION_STOP intent
 * pauses that thread and cancels it in the executor but leaves it in the map. The static methods
 * let other code drop tasks and schedule state saves through EventReporter, reading both taskMap
 * and TaskExecutor.pendingTasks. onDestroy pauses and clears every mapped thread, then queues a
 * PauseAllTask.
 */
package com.valdetra.market.download.downloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.events.EventReporter;

import app.common.DeviceUtils;
import app.download.DownloadListener;
import app.download.DownloadThread;
import app.download2.DownloadServiceHolder;
import app.download2.TaskExecutor;
import app.notes.db.AppInfo;
import app.notes.db.PauseAllTask;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    /**
     * Kept across starts: it changes only when an intent carries "isConfig", otherwise the
     * previous value is reused. It is passed on to startOrPauseDownload.
     */
    public boolean isConfig = false;

    /**
     * Keyed by the app id as a decimal string, in insertion order. A paused thread can remain here
     * after pauseDownload, so an entry alone does not mean a download is running.
     */
    public static Map<String, DownloadThread> taskMap = new LinkedHashMap<>();

    /**
     * The service is only started, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent is null when the system restarts the service with no pending intents; such
        // starts do nothing.
        String action = intent != null ? intent.getAction() : null;
        Log.e("DownloadService", StoreApplication.packageName + "," + "action = " + action);

        // Both an action and a "fileInfo" extra are needed; any other start is only logged.
        if (intent != null && intent.getAction() != null && intent.hasExtra("fileInfo")) {
            if (intent.hasExtra("isConfig")) {
                isConfig = intent.getBooleanExtra("isConfig", false);
            }
            try {

                // A wrong extra type fails the cast, and a null AppInfo fails in
                // startOrPauseDownload; the catch below swallows both.
                AppInfo appInfo = (AppInfo) intent.getSerializableExtra("fileInfo");
                startOrPauseDownload(isConfig, appInfo, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tears down one app's work in both registries. It pauses and unmaps the running thread if
     * there is one, then cancels and removes the app's pending runnable in TaskExecutor. An
     * unknown id finds nothing in taskMap.
     */
    public static void cancelTask(String appId) {
        try {
            DownloadThread thread = taskMap.get(appId);
            if (thread != null) {
                thread.pause();
            }
            taskMap.remove(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskExecutor.getInstance().cancel(TaskExecutor.getInstance().pendingTasks.get(appId));

        TaskExecutor executor = TaskExecutor.getInstance();
        try {
            executor.pendingTasks.remove(appId);
            // Only logs the runnables still pending after the removal.
            for (Map.Entry<String, Runnable> entry : executor.pendingTasks.entrySet()) {
                Runnable value = entry.getValue();
                Log.e("ThreadPoolManager", "removeRunMap Key 1= " + entry.getKey() + ", Value = " + (value == null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pauses and unmaps the thread for appId, then re-queries all tasks unless isOtherDownload is
     * true. A null appId throws inside the try and is swallowed, but the re-query still runs.
     */
    public static void removeTask(boolean isOtherDownload, String appId) {
        try {
            Iterator iterator = taskMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (appId.equals(key)) {
                    DownloadThread thread = taskMap.get(appId);
                    if (thread != null) {
                        thread.pause();
                    }
                    // Removing through the iterator keeps the loop's iteration valid; the map
                    // remove after it then finds no entry.
                    iterator.remove();
                    taskMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A config (other) download skips the full re-query.
        if (!isOtherDownload)
            queryAllDownloadTasks();
    }

    /**
     * Queues a PauseAllTask, then schedules saveRunningStateLater with a value of 1000 for each id
     * in taskMap and each id in pendingTasks. An id present in both maps is scheduled twice.
     */
    public static void queryAllDownloadTasks() {
        Log.e("DownloadService", "queryAllDownloadTask ");
        // Called before EventReporter.executor is used on the next line.
        EventReporter.initExecutor();

        EventReporter.executor.execute(new PauseAllTask());
        for (Map.Entry<String, DownloadThread> entry : taskMap.entrySet()) {
            try {
                DownloadThread value = entry.getValue();
                // A null thread or a non-numeric key throws here, before the save. The per-entry
                // catch skips only that entry, and the loop continues.
                Log.e("DownloadService", "Key 1= " + entry.getKey() + ", Value = " + value.downloadInfo.toString());
                EventReporter.saveRunningStateLater(Long.parseLong(entry.getKey()), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Map.Entry<String, Runnable> entry : TaskExecutor.getInstance().pendingTasks.entrySet()) {
            try {
                Log.e("DownloadService", "threadMap 1= " + entry.getKey() + ", Value = " + entry.getValue());
                Runnable value = entry.getValue();
                Log.e("DownloadService", "threadMap 2= " + (value != null));
                EventReporter.saveRunningStateLater(Long.parseLong(entry.getKey()), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Walks the map with an explicit iterator so each entry can be removed while the loop
            // runs. The map is empty afterwards even if some pause calls failed earlier.
            Iterator<Map.Entry<String, DownloadThread>> iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DownloadThread> entry = iterator.next();
                Log.e("DownloadService", "stopAllDownloadTask Key = " + entry.getKey() + ", Value = " + entry.getValue());

                DownloadThread thread = taskMap.get(entry.getKey());
                if (thread != null) {
                    thread.pause();
                }
                iterator.remove();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporter.initExecutor();

        EventReporter.executor.execute(new PauseAllTask());
        super.onDestroy();
        stopSelf();
    }


    /**
     * For ACTION_START, status is 0 when no thread is mapped, 1 when one is running and 2 when it
     * is paused. For 0 or 2 a new thread is created and started. For example, a paused entry gives
     * status 2, is removed, and is replaced. A running one gives 1, so a repeated start is
     * ignored. Actions other than start and stop do nothing.
     */
    public final void startOrPauseDownload(boolean isConfig, final AppInfo appInfo, Intent intent) {

        Log.e("DownloadService", "appInfo = " + "\n" + appInfo.toString());


        if ("ACTION_START".equals(intent.getAction())) {

            // The app id, not the URL's file name, is the on-disk name; the URL name is kept as
            // tagFileName.
            String appIdFileName = appInfo.getAppId() + "";
            // The file takes the URL's file name, where the list and details screens look for it.
            String downloadFileName = DeviceUtils.getFileNameFromUrl(appInfo.getApkFileUrl());
            appInfo.setFileName(downloadFileName);

            Log.e("DownloadService", "ACTION_START appInfo = " + "\n" + appInfo.toString());
            String tagFileName = appInfo.getFileName();
            Log.i("zl ", "===startOrPauseDownlaod==DownloadFileName===");

            String dir = DeviceUtils.getCacheDirPath(DownloadService.this);
            // The cache dir path and the app id are concatenated with nothing between them.
            String path = dir + appIdFileName + "";
            File file = new File(path);
            // Only logged; it is empty when no partial file exists yet.
            String downloadFilePath = "";
            if (file.exists()) {
                downloadFilePath = file.getAbsolutePath();
            }

            String key = appInfo.getAppId() + "";
            int status = 0;
            try {
                DownloadThread dt = taskMap.get(key);
                Log.e("DownloadService", StoreApplication.packageName + "," + "isFileInDownloadPause" + "   (task != null) = " + (dt != null));
                if (dt != null) {
                    Log.e("DownloadService", StoreApplication.packageName + "," + "isFileInDownloadPause" + "  ccc = " + dt.paused);
                    status = dt.paused ? 2 : 1;
                    if (status == 2) {
                        taskMap.remove(key);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("DownloadService", StoreApplication.packageName + "," + "isFileInDownloadPause" + "  status = " + status);
            Log.e("DownloadService", StoreApplication.packageName + "," +
                    "status = " + status + "\ndownloadFilePath = " + downloadFilePath);
            Log.e("DownloadService", StoreApplication.packageName + "," +
                    "DownloadFileName = " + appIdFileName + ",fileName = " + tagFileName);
            Log.e("DownloadService", StoreApplication.packageName + "," + "id  = " + appInfo.getId()
                    + ",  appInfo.geAppid = " + appInfo.getAppId());
            Log.i("zl ", "===downListener==download_file_init==status==" + status);
            if (status == 0 || status == 2) {

                DownloadThread downloader = new DownloadThread(this, appInfo);
                downloader.sourceUrl = appInfo.getApkFileUrl();//url
                downloader.saveDir = DeviceUtils.getCacheDirPath(DownloadService.this);//local path
                downloader.fileName = appIdFileName;
                downloader.tagFileName = tagFileName;
                downloader.listener = createTaskListener();
                downloader.apkFileUrl = appInfo.getApkFileUrl();

                TaskExecutor executor = TaskExecutor.getInstance();
                // The pool is created lazily on first start, with a fixed size of corePoolSize.
                // Its unbounded queue means AbortPolicy rejects work only after a shutdown.
                if (executor.executor == null) {
                    int poolSize = executor.corePoolSize;
                    executor.executor = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), new TaskExecutor.NamedThreadFactory(5, "appStore-pool-"),
                            new ThreadPoolExecutor.AbortPolicy());
                }
                // The thread is submitted before it is mapped. If execute throws, the exception
                // reaches the catch in onStartCommand and taskMap is left unchanged.
                executor.executor.execute(downloader);

                // Replaces any earlier entry for the same app id.
                taskMap.put(appInfo.getAppId() + "", downloader);
                Log.e("DownloadService", StoreApplication.packageName + "," + " add mTasks, " +
                        " appInfo.geAppid = " + appInfo.getAppId());
            }
        } else if ("ACTION_STOP".equals(intent.getAction())) {
            pauseDownload(appInfo);
        }
    }

    /**
     * Each call makes a new DownloadServiceHolder bound to this service, so every thread gets its
     * own listener.
     */
    public final DownloadListener createTaskListener() {
        return new DownloadServiceHolder(this);
    }

    /**
     * Pauses the mapped thread and cancels it in the executor, then puts the same object back. A
     * later ACTION_START can then read its paused flag, get status 2, and restart it. An unknown
     * app id does nothing.
     */
    public final void pauseDownload(AppInfo appInfo) {
        try {
            DownloadThread task = taskMap.get(appInfo.getAppId() + "");
            Log.e("DownloadService", " setDownloadPause fileInfo.getId() = " + appInfo.getId()
                    + ", appId = " + appInfo.getAppId());
            Log.e("DownloadService", " setDownloadPause" + " (task == null) = " + (task == null));
            if (task != null) {
                task.pause();
                TaskExecutor.getInstance().cancel(task);
                taskMap.put(appInfo.getAppId() + "", task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
