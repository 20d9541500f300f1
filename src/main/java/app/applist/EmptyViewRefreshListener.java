package app.applist;

import android.util.Log;
import android.view.View;

import app.market.store.applist.ApkListFragment;

/**
 * Retries loading with the current page number and filters, not with page 1.
 */
public class EmptyViewRefreshListener implements View.OnClickListener {
    public final ApkListFragment viewModel;

    public EmptyViewRefreshListener(ApkListFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        Log.e("emptyView", "llRefresh ");
        Log.i("zl", "===2=isSystemApp===" + viewModel.isSystemApp);
        viewModel.viewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.page,viewModel.pageSize,viewModel.listId);
    }
}
