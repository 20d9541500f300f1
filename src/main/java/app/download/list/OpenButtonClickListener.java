/*
 * Handles taps on an install-list row's secondary label. Only when isClickAllowed returns true
 * does it look up the view model's package and either install the APK at filePath or launch the
 * app. Both pkgName and filePath are read from the view model's observable fields at tap time, not
 * at bind time.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import com.valdetra.market.StoreApplication;

import app.common.PackageUtils;
import app.model.AppViewModel;

import java.io.File;

public class OpenButtonClickListener implements View.OnClickListener {
    public final AppViewModel appInfo;
    public OpenButtonClickListener(InstallListAdapter a, AppViewModel info) {
        appInfo = info;
    }
    @Override
    public void onClick(View v) {
        Log.i("zl", "==setOnClickListener=btnOpen=");
        if (PackageUtils.isClickAllowed()) {
            // A package that is not installed is installed from filePath; an
            // installed one is launched.
            if (PackageUtils.getInstalledAppInfo(appInfo.pkgName.get()) == null) {
                Log.d("zl", "appInfo.filePath.get(): " + appInfo.filePath.get());
                // A null filePath makes the File constructor throw a NullPointerException before
                // installApk is called.
                PackageUtils.installApk(StoreApplication.instance, new File(appInfo.filePath.get()));
            } else {
                Log.d("zl", "appInfo.PkgName.get(): " + appInfo.pkgName.get());
                PackageUtils.launchApp(appInfo.pkgName.get());
            }
        }
    }
}
