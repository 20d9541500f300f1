package app.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.valdetra.market.StoreApplication;

import app.events.EventReporter;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.common.ResultCallback;
import app.common.SilentInstallResultToken;
import app.download.tasks.SilentDownloadTask;
import app.model.SilentInstallResult;
import app.notes.db.AppInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses the JSON list of apps to install. Installs happen only when the manifest meta-data
 * "systemInstall" is true.
 */
public final class SilentInstallCallback implements ResultCallback {

    @Override
    public void onResult(Object res) {

        String result = (String) res;
        Context context = StoreApplication.instance;
        String cmd = PackageUtils.installCommand;
        boolean isSilent = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data throws and is caught, and a missing key reads as false. Either
            // way, only the counter below changes.
            isSilent = ai.metaData.getBoolean("systemInstall");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("MyJobIntentService", StoreApplication.instance.getPackageName() + ", isSilentInstall = " + isSilent);
        // Counts every run in "boot_silentapk_times", whether or not any install follows.
        int times = DeviceUtils.getAppSp().prefs.getInt("boot_silentapk_times", 0);
        times++;
        DeviceUtils.setSilentApkTimes(times);
        if (isSilent) {
            SilentInstallResult data = null;
            try {
                Type type = new SilentInstallResultToken().getType();
                // Malformed JSON leaves data null, which falls through to the else branch.
                data = new Gson().fromJson(result, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != data && null != data.getResult() && null != data.getResult().getAppList()
                    && data.getResult().getAppList().size() > 0) {
                List<SilentInstallResult.ResultBean.AppListItem> list = data.getResult().getAppList();
                // A non-empty list overwrites the count just written with 2.
                DeviceUtils.setSilentApkTimes(2);
                for (int i = 0; i < list.size(); i++) {
                    // An app is queued when isVersionInstalled is false for its code and package,
                    // or when an update is available.
                    boolean versionNotInstalled = !PackageUtils.isVersionInstalled(StoreApplication.instance, list.get(i).getCode(), list.get(i).getPackageName());
                    boolean isApkUpdate = PackageUtils.isUpdateAvailable(StoreApplication.instance, list.get(i).getCode(), list.get(i).getPackageName());
                    Log.e("loadUpgradeApps", StoreApplication.instance.getPackageName() + ", pkg = " + list.get(i).getPackageName() + ",isHasApk = " + versionNotInstalled + ", isApkUpdate = " + isApkUpdate);
                    if (versionNotInstalled || isApkUpdate) {
                        try {
                            // Sleeps 2 s on the callback's thread before each queued app, so n
                            // matching apps delay the loop by 2n seconds.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SilentInstallResult.ResultBean.AppListItem appListItem = list.get(i);
                        AppInfo info = new AppInfo();
                        // The numeric id is stored as text, e.g. 42 becomes "42".
                        info.setAppId("" + appListItem.getId());
                        info.setApkSize(appListItem.getAppSize());
                        info.setApkFileUrl(appListItem.getAppDownLink());
                        info.setPkgName(appListItem.getPackageName());
                        info.setApkVersionCode(appListItem.getCode());
                        info.setApkVersionName(appListItem.getVersionName());
                        info.setSilentInstallApk(true);
                        // Called before every submit so the executor exists even on the first one.
                        EventReporter.initExecutor();
                        EventReporter.executor.execute(new SilentDownloadTask(info));
                    }
                }

            } else {
                Log.e("MyJobIntentService", StoreApplication.instance.getPackageName() + ",data false = ");
                // An empty or unparsable response sets the silent-apk flag to true.
                DeviceUtils.setSilentApkEnabled(true);
            }
        }
    }
}
