/*
 * Dispatches a tap on the details download button by comparing the record's button text with
 * localized string resources. The launch label opens the installed app. The download, update and
 * paused labels report the click. The install label installs the cached APK if it exists and is a
 * valid archive. When the activity was opened with an app id extra, a preference flag is stored
 * first.
 */
package app.details.actions;

import android.util.Log;
import android.view.View;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import j.f.a.net.ReportHelper;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.events.EventReporter;
import app.click.ClickListener;

import java.io.File;

public class DownloadClickListener extends ClickListener {

    public final DetailsActivity detailsActivity;

    public DownloadClickListener(DetailsActivity activity) {
        this.detailsActivity = activity;
    }


    @Override
    public void onSingleClick(View v) {
        ReportHelper.trackUmengEvent("detail_download");
        if (detailsActivity.hasAppIdExtra) {
            DeviceUtils.getAppSp().prefs.edit().putBoolean("click_ad_to_download", detailsActivity.hasAppIdExtra).apply();
        }

        Log.i("zl", "=========clickDownload=======" + detailsActivity.appInfo.getDownloadBtnText());
        // The choice depends on exact string equality with resources read through
        // StoreApplication, so the label must come from those same resources, as it does in
        // DetailsBindingObserver. A label matching none of them does nothing beyond the tracking
        // and logging above.
        if (detailsActivity.appInfo.getDownloadBtnText().equals(StoreApplication.instance.getString(R.string.launch))) {
            PackageUtils.launchApp(detailsActivity.appInfo.getPkgName());
        } else if (detailsActivity.appInfo.getDownloadBtnText().equals(StoreApplication.instance.getString(R.string.download))
                || detailsActivity.appInfo.getDownloadBtnText().equals(StoreApplication.instance.getString(R.string.update))
                || detailsActivity.appInfo.getDownloadBtnText().equals(StoreApplication.instance.getString(R.string.paused))
        ) {
            int apkVersionCode = detailsActivity.appInfo.apkVersionCode;

            //上报  点击下载按钮
            ReportHelper.logStatusClick(2);
            EventReporter.reportEvent(7, detailsActivity.appInfo.getTitleBarId(), detailsActivity.appInfo);

        } else if (detailsActivity.appInfo.getDownloadBtnText().equals(StoreApplication.instance.getString(R.string.install))) {
            Log.i("zl", "=========install=======");

            //从sd卡安装
            String path = DeviceUtils.getCacheDirPath(StoreApplication.instance) + DeviceUtils.getFileNameFromUrl(detailsActivity.appInfo.getApkFileUrl());
            Log.i("zl", "=========path=======" + path);
            // Existence and validity are checked again at tap time because the file may have
            // changed since the label was chosen. On success, the path and status 1001 are stored
            // on the record before event 13 is reported and installation starts.
            boolean exists = DeviceUtils.fileExists(path);
            Log.i("zl", "=========exist=======" + exists + "=====" + DeviceUtils.isValidApkArchive(path));
            if (exists && DeviceUtils.isValidApkArchive(path)) {
                detailsActivity.appInfo.setApkDownloadSavePath(path);
                detailsActivity.appInfo.setApkDownloadStatus(1001);

                //上报  点击安装按钮
                EventReporter.reportEvent(13, detailsActivity.appInfo.getTitleBarId(), detailsActivity.appInfo);
                PackageUtils.installApk(StoreApplication.instance, new File(path));
            } else {
                Log.i("zl", "apk sdcard path is empty!!!!!!");
            }
        }
    }
}
