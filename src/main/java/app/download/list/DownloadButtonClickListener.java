/*
 * Handles taps on a download-list row's action label, picking a branch by comparing the label's
 * current text with string resources rather than by reading a stored status. The open label
 * launches the package. The launcher label, for package names that contain either launcher prefix,
 * records the package with MainMarket, force-stops it and launches it again. The install label
 * installs a cached APK only if the file exists and passes the archive check. The update and
 * paused labels report the item with event code 7. The item, holder and position are captured when
 * the row is bound.
 */
package app.download.list;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;
import com.valdetra.market.activity.MainMarket;

import app.click.ClickListener;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.main.listeners.LaunchAppRunnable;
import app.notes.db.AppInfo;
import j.f.a.net.ReportHelper;
import app.events.EventReporter;

import java.io.File;
import java.util.Date;

public class DownloadButtonClickListener extends ClickListener {
    public final AppInfo item;
    public final DownloadListAdapter adapter;
    public final DownloadListAdapter.DownloadViewHolder holder;
    /**
     * Adapter position at bind time; here it is read only for the log in the fallback branch.
     */
    public final int position;
    public DownloadButtonClickListener(DownloadListAdapter a, AppInfo i, DownloadListAdapter.DownloadViewHolder vh, int p) {
        adapter = a; item = i; holder = vh; position = p;
    }

    @Override
    public void onSingleClick(View v) {
        // Stamped on every tap, before any branch runs, so taps that end with no action also
        // update the time.
        item.setCurrentTime(new Date().toString());
        // The label text was set in onBindViewHolder from AppInfo.getDownloadBtnText(), so the
        // branch taken follows that text as it is shown in the current locale.
        if (holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.detail_open))) {
            PackageUtils.launchApp(item.getPkgName());
            ReportHelper.trackUmengEvent("open_app");
        } else if (holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.detail_launcher))) {
            String pkn = item.getPkgName();
            // A package shown with the launcher label whose name contains neither prefix falls
            // through and nothing happens.
            if (pkn.contains("com.android.launcher") || pkn.contains("com.valdetra.launcher")) {
                Log.i("UmengUtils ", "com.android.launcher = ");
                MainMarket.getInstance().setLauncher(pkn);
                MainMarket.getInstance();
                Context context = StoreApplication.instance;
                if (context != null && !TextUtils.isEmpty(pkn)) {
                    try {
                        // forceStopPackage is not public API, so it is called by reflection
                        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                        // If the reflective call throws for any reason, the catch calls
                        // killBackgroundProcesses instead and no delayed relaunch is posted.
                        ActivityManager.class.getMethod("forceStopPackage", String.class).invoke(activityManager, pkn);
                        // new Handler() uses the calling thread's looper, which is the UI thread
                        // for a click, and the relaunch runs 200 ms later.
                        new Handler().postDelayed(new LaunchAppRunnable(context, pkn), 200L);
                    } catch (Exception e) {
                        ((ActivityManager) context.getSystemService("activity")).killBackgroundProcesses(pkn);
                        e.printStackTrace();
                    }
                }
                // Runs whether the force-stop succeeded or not, so a successful stop leads to this
                // immediate launch plus the delayed one.
                PackageUtils.launchApp(item.getPkgName());
            }
        } else {
            Log.e("UmengUtils", "btnDownload 99999 position = " + position);
            // The update labels only log and track here; control then skips the else-if and
            // reaches the code-7 report at the end.
            if (holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.str_update)) ||
                    holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.str_update2)) ) {
                Log.i("UmengUtils ", "btnDownload ===更新=update===");
                // str_update tracks "list_download" and str_update2 tracks "list_update".
                ReportHelper.trackUmengEvent(holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.str_update))? "list_download" : "list_update");
                Log.i("UmengUtils ", "btnDownload = \n==下载==getApkFileUrl==" + item.getApkFileUrl());
            } else if (!holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.paused))) {
                if (holder.binding.actionText.getText().toString().equals(StoreApplication.instance.getString(R.string.str_install))) {
                    Log.i("zl ", "btnDownload ====install==getApkFileUrl===");
                    // The expected file is the cache directory path joined with the file name
                    // taken from the APK URL.
                    String path = DeviceUtils.getCacheDirPath(StoreApplication.instance)+DeviceUtils.getFileNameFromUrl(item.getApkFileUrl());
                    boolean exist = DeviceUtils.fileExists(path);
                    Log.i("UmengUtils ", "btnDownload ===exist===" + exist+ "==path=="+ DeviceUtils.isValidApkArchive(path));
                    // Only when both checks pass is the path saved on the item, the status set to
                    // 1001, event 13 reported and installation started.
                    if (exist && DeviceUtils.isValidApkArchive(path)) {
                        item.setApkDownloadSavePath(path);
                        item.setApkDownloadStatus(1001);
                        EventReporter.reportEvent(13, item.getTitleBarId(), item);
                        PackageUtils.installApk(StoreApplication.instance, new File(path));
                        return;
                    }
                    // A missing or invalid file is deleted, and the tap ends without installing.
                    DeviceUtils.deleteFile(path);
                    Log.i("UmengUtils", "apk sdcard path is empty!!!");
                    return;
                }
                if (holder.binding.actionText.getText().toString().equals(R.string.detail_launcher)) {
                    Log.i("UmengUtils ", "====111===com.android.launcher = ");
                    String pkn = item.getPkgName();
                    if (pkn.contains("com.android.launcher") || pkn.contains("com.valdetra.launcher")) {
                        MainMarket.getInstance().setLauncher(pkn);
                    }
                }
                // Any label not matched above ends here with no action.
                return;
            }
            // Reached only for the update labels and R.string.paused. It logs status 2, then
            // passes the item with code 7.
            ReportHelper.logStatusClick(2);
            EventReporter.reportEvent(7, item.getTitleBarId(), item);
        }
    }
}
