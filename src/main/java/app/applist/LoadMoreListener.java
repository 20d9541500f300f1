package app.applist;

import android.util.Log;

import j.g.a.a.e.h_2;
import j.g.a.a.k.a;

public class LoadMoreListener implements a {
    public final AppListViewModel viewModel;

    public LoadMoreListener(AppListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(h_2 refreshLayout) {

            // Advances the page before loading. If that page returns no data, the data observer
            // steps pageNo back.
            viewModel.pageNo++;
        Log.i("zl", "onLoadmore===isSystemApp = " + viewModel.isSystemApp+ "isSystemApp = " + viewModel.isSystemApp+
                "clientId = "+viewModel. clientId+"pageNo = "+viewModel.pageNo+
                "pageSize = "+viewModel. pageSize+"====getChildCount===="+viewModel.binding.list.getChildCount()+"==getItemCount=="+ viewModel.adapter.c());

        viewModel.apkListViewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.pageNo,viewModel.pageSize,viewModel.titleBarId);

    }
}
