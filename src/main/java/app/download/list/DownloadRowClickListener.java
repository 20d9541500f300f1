/*
 * Logs each tap on an install-list row and returns after consulting PackageUtils.isClickAllowed;
 * no further action follows in either case.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.common.PackageUtils;

public class DownloadRowClickListener implements View.OnClickListener {
    public final InstallListAdapter adapter;
    public final int position;
    public DownloadRowClickListener(InstallListAdapter a, int p) {
        adapter = a; position = p;
    }
    @Override
    public void onClick(View v) {
        Log.i("zl", "=RecycleViewDownloadListAdapter=onBindViewHolder=rlItem=");
        if (!PackageUtils.isClickAllowed()) return;
    }
}
