/*
 * Opens the details screen for a clicked row of the download list adapter after it logs the record
 * and reports a "detail" analytics event; the row position is not used.
 */
package app.applist;

import android.util.Log;

import com.valdetra.market.DetailsActivity;

import app.download.list.DownloadListAdapter;
import app.market.store.applist.ApkListFragment;
import app.notes.db.AppInfo;

import j.f.a.net.ReportHelper;

public class DetailOpenListener implements DownloadListAdapter.ItemClickCallback {
    public final ApkListFragment fragment;

    public DetailOpenListener(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int p, AppInfo appInfo) {
        Log.i("zl", "appInfo 222222= \n " + appInfo);
        ReportHelper.trackUmengEvent("detail");
        DetailsActivity.start(fragment.getContext(), appInfo);
    }
}
