/*
 * Toggles a download on the details screen when a task update arrives. It decides whether the
 * record should start or stop, finishes the activity, and then sends DownloadService an intent
 * carrying the record.
 */
package app.details.actions;

import android.content.Intent;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import androidx.lifecycle.Observer;

import app.common.PackageUtils;
import app.notes.db.AppInfo;
import app.events.EventReporter;

public class DownloadServiceObserver implements Observer {
    public final DetailsActivity activity;

    public DownloadServiceObserver(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        AppInfo task = (AppInfo) o;
        long oldId;
        // With no task, the id comes from EventReporter for the current record and the status is
        // forced to 1000. With a task, its id is used and its status is flipped: 1000 becomes
        // 3001, and anything else becomes 1000.
        if (task == null) {
            oldId = EventReporter.getDownloadId(activity.appInfo);
        } else {
            oldId = task.getId();
        }
        try {
            com.bumptech.glide.Glide.with(StoreApplication.instance).load(task.iconUrl).into(activity.binding.iconImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (task != null) {
            if (activity.appInfo == null) {
                activity.appInfo = PackageUtils.copyAppDownloadTask(task);
            }
            activity.appInfo.setId(oldId);
            if (task.getApkDownloadStatus() == 1000) {
                activity.appInfo.setApkDownloadStatus(3001);
            } else {
                activity.appInfo.setApkDownloadStatus(1000);
            }
        } else {
            activity.appInfo.setId(oldId);
            activity.appInfo.setApkDownloadStatus(1000);
        }
        activity.finish();

        Intent mainIntent = new Intent(activity, DownloadService.class);
        // The action follows the status set above: 1000 sends ACTION_START, and 3001 sends
        // ACTION_STOP. The record travels as the fileInfo extra.
        mainIntent.setAction(activity.appInfo.getApkDownloadStatus() == 1000 ? "ACTION_START" : "ACTION_STOP");
        mainIntent.putExtra("fileInfo", activity.appInfo);
        activity.startService(mainIntent);
    }
}
