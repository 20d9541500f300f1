/*
 * Handles a row click the same way as the other detail listener: it logs the record, reports a
 * "detail" event through ReportHelper and starts DetailsActivity with the fragment's context; the
 * position is ignored.
 */
package app.applist;

import android.util.Log;

import com.valdetra.market.DetailsActivity;

import app.download.list.DownloadListAdapter;
import app.market.store.applist.ApkListFragment;
import app.notes.db.AppInfo;

import j.f.a.net.ReportHelper;

public class DetailOpenListenerAlt implements DownloadListAdapter.ItemClickCallback {
    public final ApkListFragment fragment;

    public DetailOpenListenerAlt(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int p, AppInfo appInfo) {
        Log.i("zl", "appInfo 11111= \n " + appInfo);
        ReportHelper.trackUmengEvent("detail");
        DetailsActivity.start(fragment.getContext(), appInfo);
    }
}
