package app.download.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.valdetra.market.StoreApplication;

import app.common.PackageUtils;
import app.model.PhoneAppInfoBean;

/**
 * Opens the system uninstall screen for the bean's package, but only if that package is installed.
 */
public class UninstallClickListener implements View.OnClickListener {
    public final PhoneAppInfoBean appInfo;
    public UninstallClickListener(InstalledAppListAdapter a, PhoneAppInfoBean info) {
        appInfo = info;
    }
    @Override
    public void onClick(View v) {
        Log.i("zl", "==setOnClickListener=ivDeleteDownload=");
        if (!PackageUtils.isClickAllowed()) return;
        Context context = StoreApplication.instance;

        String pkgName = appInfo.pkgName;
        boolean isInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, which leaves
            // isInstalled false.
            isInstalled = context.getPackageManager().getPackageInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isInstalled) {
            Uri pkgUri = Uri.parse("package:".concat(pkgName));
            Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
            deleteIntent.setData(pkgUri);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity( deleteIntent);
        }
    }
}
