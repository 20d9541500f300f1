/*
 * Prepares an app entry for a silent download and asks DownloadService to start it. A stored
 * record found by appId passes its id, downloaded size, save path and status to the entry so the
 * download can continue. Without a stored record, a new one is inserted and its id is used.
 */
package app.download.tasks;

import android.content.Intent;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import app.notes.db.AppInfo;

import app.events.EventReporter;

public final class SilentDownloadTask implements Runnable {
    public final AppInfo appInfo;

    @Override
    public void run() {
        Log.e("handleSilentDownload", StoreApplication.instance.getPackageName() + ", handleSilentDownload");

        // 下载逻辑
        AppInfo findApp = EventReporter.findRecord(appInfo.getAppId());
        long id;

        // 检查插入的下载项在数据库中是否已存在
        if (findApp == null) {
            // insertRecord gives the id only if the lookup finds nothing; otherwise the stored id is
            // kept.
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

        // This overwrites any status copied from the stored record, so the service always receives
        // 1000 here.
        appInfo.setApkDownloadStatus(1000);

        // 启动下载服务
        Intent intent = new Intent(StoreApplication.instance, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", appInfo);
        // The entry travels in the intent under the key fileInfo.
        StoreApplication.instance.startService(intent);
    }

    public SilentDownloadTask(final AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
