/*
 * Lists user-installed apps in a one-column RecyclerView and drops a row when code 15 arrives with
 * a package name. onCreate filters PackageManager's installed applications, builds a
 * PhoneAppInfoBean for each one kept, shows an empty message when none pass, and hands the list to
 * InstalledAppListAdapter. onMessageReceived finds the package in mPhoneAppInfoBeanList and
 * removes the same index from the adapter's installs list.
 */
package com.valdetra.market;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.PackageUtils;
import app.databinding.ListLayoutBinding;
import app.download.list.InstalledAppListAdapter;
import app.download.tasks.BaseActivity;
import app.model.PhoneAppInfoBean;
import app.model2.ResultHolder;

import java.util.ArrayList;
import java.util.List;

public class IsInstallActivity extends BaseActivity {
    public ListLayoutBinding inits;
    public List<PhoneAppInfoBean> mPhoneAppInfoBeanList = new ArrayList<>();
    public InstalledAppListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inits = DataBindingUtil.setContentView(this, R.layout.list_layout);
        List<PhoneAppInfoBean> phoneAppInfos = new ArrayList<>();
        // collect enabled, non-system apps installed under /data/app/
        PackageManager packageManager = getPackageManager();
        // Flags 0 asks for no extra metadata; the label and icon are loaded separately per app
        // below.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        for (int i = 0; i < installedApplications.size(); i++) {
            try {
                PhoneAppInfoBean bean = new PhoneAppInfoBean();
                ApplicationInfo info = installedApplications.get(i);
                // All five tests must pass: APK path under /data/app/, uid at least 10000 (the
                // first uid Android gives to apps), not reported by PackageUtils.isSystemPackage,
                // enabled, and FLAG_SYSTEM clear, since a set FLAG_SYSTEM makes the AND positive.
                if (info.publicSourceDir.startsWith("/data/app/") && info.uid >= 10000
                        && !PackageUtils.isSystemPackage(info.packageName)
                        && info.enabled && (info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    // If a package disappears between calls, or publicSourceDir is null, the
                    // exception skips only that app.
                    PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, 0);
                    String label = info.loadLabel(packageManager).toString();
                    bean.pkgName = info.packageName;
                    bean.appName = label;
                    bean.installTime = packageInfo.firstInstallTime;
                    bean.appIcon = info.loadIcon(packageManager);
                    bean.versionCode = packageManager.getPackageInfo(info.packageName, 0).versionCode;
                    phoneAppInfos.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is replaced before the adapter is built, so the adapter receives the filtered
        // list.
        mPhoneAppInfoBeanList = phoneAppInfos;
        if (mPhoneAppInfoBeanList.size() > 0) {
            inits.emptyData.contentLayout.setVisibility(View.GONE);
        } else {
            inits.emptyData.contentLayout.setVisibility(View.VISIBLE);
            inits.emptyData.messageView.setText(getString(R.string.no_recently_download_info));
        }
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        inits.recyclerView.setLayoutManager(mGridLayoutManager);
        adapter = new InstalledAppListAdapter(mPhoneAppInfoBeanList);
        inits.recyclerView.setAdapter(adapter);

    }

    @Override
    public void onMessageReceived(ResultHolder result) {
        // 15 is the code MyReceiver sends for PACKAGE_REMOVED, with the bare package name as data.
        if (result.code == 15) {
            //remove
            String pkgName = (String) result.data;
            // The index found in mPhoneAppInfoBeanList is used on adapter.installs, so both must
            // list the apps in the same order; only the first match is removed.
            for (int i = 0; i < mPhoneAppInfoBeanList.size(); i++) {
                if (pkgName.equals(mPhoneAppInfoBeanList.get(i).pkgName)) {
                    adapter.installs.remove(i);
                    adapter.notifyItemRangeRemoved(i, 1);
                    // Rebinding from i to the end refreshes the rows whose positions just moved up
                    // by one.
                    adapter.notifyItemRangeChanged(i, adapter.installs.size());
                    break;
                }
            }
        }

    }


    public static final int defaultValue = 0;
}
