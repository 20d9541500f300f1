/*
 * When isClickAllowed returns true, it launches the package named by the stored PhoneAppInfoBean.
 * The bean's pkgName is read at tap time, so a change to the bean after binding changes which
 * package is launched.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.common.PackageUtils;
import app.model.PhoneAppInfoBean;

public class OpenAppClickListener implements View.OnClickListener {
    public final PhoneAppInfoBean appInfo;
    public OpenAppClickListener(InstalledAppListAdapter a, PhoneAppInfoBean info) {
        appInfo = info;
    }
    @Override
    public void onClick(View v) {
        Log.i("zl", "==setOnClickListener==");
        if (!PackageUtils.isClickAllowed()) return;
        Log.d("eeeeeeeeee", "appInfo.PkgName.get(): " + appInfo.pkgName);
        PackageUtils.launchApp(appInfo.pkgName);
    }
}
