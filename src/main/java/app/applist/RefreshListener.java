package app.applist;

import android.util.Log;

import j.g.a.a.e.h_2;
import j.g.a.a.k.b;

public class RefreshListener implements b {
    public final AppListViewModel viewModel;

    public RefreshListener(AppListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(h_2 refreshLayout) {

        // Screen and list sizes are read only for the log line.
        int width = viewModel.k().getResources().getDisplayMetrics().widthPixels;
        int height = viewModel.k().getResources().getDisplayMetrics().heightPixels;
        // Refresh restarts from page 1, so the data observer clears existing rows before adding
        // the result.
        viewModel.pageNo = 1;
        Log.i("zl", "onRefresh===isSystemApp = " + viewModel.isSystemApp+ "isSystemApp = " + viewModel.isSystemApp+
                "clientId = "+viewModel. clientId+"pageNo = "+viewModel.pageNo+
                "pageSize = "+viewModel. pageSize+"====getChildCount===="+viewModel.binding.list.getChildCount()+"==getItemCount=="+ viewModel.adapter.c()+
                "==width=="+width+"==height=="+height);

        Log.i("zl", "onRefresh"+"init"+"View===getWidth = " + viewModel.binding.list.getWidth() + "=====getHeight==" + viewModel.binding.list.getHeight());

        viewModel.apkListViewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.pageNo,viewModel.pageSize,viewModel.titleBarId);
    }
}
