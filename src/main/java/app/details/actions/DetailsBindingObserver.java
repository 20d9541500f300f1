/*
 * Fills the details screen when a new app record arrives from observed data. It loads the icon
 * with Glide and carries bookkeeping from the activity's previous record, or from the new record
 * when none exists. It then stores the new record as activity.appInfo and recomputes its download
 * status from the device: installed, updatable, a valid cached APK, or none. The button label
 * follows from that status. Label, size and status are pushed into the activity's observables, and
 * the screenshots are appended to the list that the activity's adapter shows.
 */
package app.details.actions;

import android.util.Log;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import androidx.lifecycle.Observer;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.notes.db.AppInfo;
import util.text.PathBuilder;

public class DetailsBindingObserver implements Observer {
    public final DetailsActivity activity;

    public DetailsBindingObserver(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes an AppInfo. A null value fails at the toString call in the next log
        // line.
        AppInfo detail = (AppInfo) o;

        Log.e("detailsBinding", activity.getPackageName() + ",homeListInfo1 1= \n" + detail.toString());
        // The icon load sits in a try so that a failure there does not stop the rest of the
        // binding.
        try {
            if (activity.appInfo != null) {
                Log.e("detailsBinding", activity.getPackageName() + ",appInfo 2= \n" + activity.appInfo.toString());
            }
            com.bumptech.glide.Glide.with(StoreApplication.instance).load(detail.iconUrl).into(activity.binding.iconImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy is taken before activity.appInfo is overwritten below. The status and button
        // text are recomputed further down, so only the copied title bar id keeps its value on the
        // new record.
        AppInfo tempDb;
        if (activity.appInfo != null) {
            tempDb = PackageUtils.copyAppDownloadTask(activity.appInfo);
        } else {
            tempDb = PackageUtils.copyAppDownloadTask(detail);
        }

        activity.appInfo = detail;
        activity.appInfo.setDownloadBtnText(tempDb.getDownloadBtnText());
        activity.appInfo.setApkDownloadStatus(tempDb.getApkDownloadStatus());
        activity.appInfo.setTitleBarId(tempDb.getTitleBarId());
        Log.e("detailsBinding", activity.getPackageName() + ",appInfo 3= \n" + activity.appInfo.toString());

        activity.binding.descText.setText(PathBuilder.newBuilder("").append(activity.appInfo.apkDesc).toString());
        activity.binding.appNameText.setText(activity.appInfo.getAppName());
        activity.binding.appSizeText.setText(PackageUtils.formatFileSize(activity.appInfo.getApkSize()));
        activity.binding.versionText.setText(activity.getString(R.string.version) + activity.appInfo.getApkVersionName());

        // Status is chosen in this order: 3002 if this exact version code is installed, else 3003
        // if an update is available for the package, else the cached file decides between 1001 and
        // 0. Every path leaves the status as one of these four values.
        if (PackageUtils.isVersionInstalled(StoreApplication.instance, activity.appInfo.getApkVersionCode(), activity.appInfo.pkgName)) {
            activity.appInfo.setApkDownloadStatus(3002);
        } else if (PackageUtils.isUpdateAvailable(StoreApplication.instance, activity.appInfo.getApkVersionCode(), activity.appInfo.pkgName)) {
            activity.appInfo.setApkDownloadStatus(3003);
        } else {
            Log.i("zl ", "===detailsBinding==");
            // The cache path is the cache directory plus the file name taken from the APK URL.
            // This is the same path DownloadClickListener installs from.
            String internalCachePath = DeviceUtils.getCacheDirPath(StoreApplication.instance) + DeviceUtils.getFileNameFromUrl(activity.appInfo.getApkFileUrl());

            if (DeviceUtils.fileExists(internalCachePath) && DeviceUtils.isValidApkArchive(internalCachePath)) {
                activity.appInfo.setApkDownloadStatus(1001);
            } else {
                // A file that is missing or fails the archive check is deleted, so an invalid file
                // is not left in the cache.
                DeviceUtils.deleteFile(internalCachePath);
                activity.appInfo.setApkDownloadStatus(0);
            }
        }

        // Download is the default label, and the ladder below overrides it per status. For
        // example, status 1001 from a valid cached file gives the install label, which
        // DownloadClickListener later matches by text to choose the install path.
        activity.appInfo.setDownloadBtnText(activity.getString(R.string.download));
        int apkDownloadStatus = activity.appInfo.getApkDownloadStatus();
        Log.e("detailsBinding", activity.getPackageName() + ",getApkDownloadStatus = " + apkDownloadStatus);
        if (apkDownloadStatus == 3002) {
            activity.appInfo.setDownloadBtnText(activity.getString(R.string.launch));
        } else if (apkDownloadStatus == 3001) {
            activity.appInfo.setDownloadBtnText(activity.getString(R.string.paused));
        } else if (apkDownloadStatus == 3000 || apkDownloadStatus == 0) {
            activity.appInfo.setDownloadBtnText(activity.getString(R.string.download));
        } else if (apkDownloadStatus == 1001) {
            activity.appInfo.setDownloadBtnText(activity.getString(R.string.install));
        } else if (apkDownloadStatus == 3003) {
            activity.appInfo.setDownloadBtnText(activity.getString(R.string.update));
        }

        // Label, size and status go into the observables before setObservables rebinds them. The
        // button text is also set directly.
        activity.observables.label.set(activity.appInfo.getDownloadBtnText());
        activity.observables.downloadSize.set(activity.appInfo.getApkDownloadSize());
        activity.observables.state.set(activity.appInfo.getApkDownloadStatus());
        activity.binding.downloadButton.setText(activity.appInfo.getDownloadBtnText());
        activity.binding.setObservables(activity.observables);
        // Screenshots are added to the existing list rather than replacing it. The adapter is
        // notified only if the activity has already created it.
        activity.items.addAll(detail.getScreenshotList());
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
