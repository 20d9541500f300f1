/*
 * Starts a download for an app entry and sends it to DownloadService with ACTION_START. It looks
 * the entry up by appId first. If a record exists, the entry reuses its id, size, save path and
 * status; otherwise a new record is inserted. Apart from logging, its steps match the silent
 * download task.
 */
package app.download.tasks;

import android.content.Intent;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import app.notes.db.AppInfo;

import app.events.EventReporter;

public final class StartDownloadTask implements Runnable {
    public final AppInfo appInfo;

    @Override
    public void run() {
        Log.e("handleStartClick", StoreApplication.packageName + "，goDownload");

        // 下载逻辑
        Log.e("handleStartClick", StoreApplication.packageName + "，synchronized start");
        AppInfo findApp = EventReporter.findRecord(appInfo.getAppId());
        long id;

        // 检查插入的下载项在数据库中是否已存在
        if (findApp == null) {
            // insertRecord supplies the id only when no stored row exists.
            id = EventReporter.insertRecord(appInfo);
        } else {
            id = findApp.getId();
        }

        // Save progress and save path
        if (findApp != null) {
            appInfo.setId(id);
            appInfo.setApkDownloadSize(findApp.getApkDownloadSize());
            appInfo.setApkDownloadSavePath(findApp.getApkDownloadSavePath());
            appInfo.setApkDownloadStatus(findApp.getApkDownloadStatus());
        } else {
            appInfo.setId(id);
        }

        // This is set after the copy, so the stored status never reaches the service, which always
        // sees 1000.
        appInfo.setApkDownloadStatus(1000);

        // 启动下载服务
        Intent intent = new Intent(StoreApplication.instance, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", appInfo);
        // startService returns at once, so the final log marks only that the request was sent, not
        // that the download finished.
        StoreApplication.instance.startService(intent);
        Log.e("handleStartClick", StoreApplication.packageName + "，synchronized end");
    }

    public StartDownloadTask(final AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
