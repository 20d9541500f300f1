/*
 * Retries the load when the empty view is clicked, passing the fragment's current system-app flag,
 * client id, page, page size and list id to the view model; the page counter is not reset.
 */
package app.applist;

import android.util.Log;
import android.view.View;

import app.market.store.applist.ApkListFragment;

public class EmptyViewRefreshListener implements View.OnClickListener {
    public final ApkListFragment fragment;

    public EmptyViewRefreshListener(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("emptyView", "llRefresh ");
        Log.i("zl", "===2=isSystemApp===" + fragment.isSystemApp);
        fragment.viewModel.loadAppList(fragment.isSystemApp,fragment.clientId,fragment.page,fragment.pageSize,fragment.listId);
    }
}
