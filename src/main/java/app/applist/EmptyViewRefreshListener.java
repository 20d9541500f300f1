package app.applist;

import android.util.Log;
import android.view.View;

/**
 * Retries loading with the current page number and filters, not with page 1.
 */
public class EmptyViewRefreshListener implements View.OnClickListener {
    public final AppListViewModel viewModel;

    public EmptyViewRefreshListener(AppListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        Log.e("emptyView", "llRefresh ");
        Log.i("zl", "===2=isSystemApp===" + viewModel.isSystemApp);
        viewModel.apkListViewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.pageNo,viewModel.pageSize,viewModel.titleBarId);
    }
}
