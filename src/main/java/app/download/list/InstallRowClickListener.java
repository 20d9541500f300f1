/*
 * Logs each tap on an installed-app row and returns after consulting PackageUtils.isClickAllowed;
 * no other action follows, whatever the check returns.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.common.PackageUtils;

public class InstallRowClickListener implements View.OnClickListener {
    public final InstalledAppListAdapter adapter;
    public final int position;
    public InstallRowClickListener(InstalledAppListAdapter a, int p) {
        adapter = a; position = p;
    }

    @Override
    public void onClick(View v) {
        Log.i("zl", "=RecycleViewInstallListAdapter=onBindViewHolder=rlItem=");
        if (!PackageUtils.isClickAllowed()) return;
    }
}
