/*
 * Asks DownloadService to stop an app's download, first bringing the entry in line with its stored
 * record. A found record passes its id, size, save path and status to the entry, and a missing one
 * is inserted. The status is then set to 3001, and the entry is sent with ACTION_STOP.
 */
package app.download.tasks;

import android.content.Intent;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import app.notes.db.AppInfo;

import app.events.EventReporter;

public final class StopDownloadTask implements Runnable {
    public final AppInfo appInfo;

    @Override
    public void run() {

            AppInfo findApp = EventReporter.findRecord(appInfo.getAppId());
            long id;

            // 检查插入的下载项在数据库中是否已存在
            if (findApp == null) {
                // Even a stop request creates a row through insertRecord when none is found.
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

            // This overrides the status copied above, so the stop request always carries 3001
            // whatever the record held.
            appInfo.setApkDownloadStatus(3001);

            // 启动下载服务
            Intent intent = new Intent(StoreApplication.instance, DownloadService.class);
            intent.setAction("ACTION_STOP");
            intent.putExtra("fileInfo", appInfo);
            StoreApplication.instance.startService(intent);
    }

    public StopDownloadTask(final AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
