package app.applist;

import android.util.Log;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.market.store.applist.ApkListFragment;

public class RefreshListener implements OnRefreshListener {
    public final ApkListFragment viewModel;

    public RefreshListener(ApkListFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Screen and list sizes are read only for the log line.
        int width = viewModel.getContext().getResources().getDisplayMetrics().widthPixels;
        int height = viewModel.getContext().getResources().getDisplayMetrics().heightPixels;
        // Refresh restarts from page 1, so the data observer clears existing rows before adding
        // the result.
        viewModel.page = 1;
        Log.i("zl", "onRefresh===isSystemApp = " + viewModel.isSystemApp+ "isSystemApp = " + viewModel.isSystemApp+
                "clientId = "+viewModel. clientId+"pageNo = "+viewModel.page+
                "pageSize = "+viewModel. pageSize+"====getChildCount===="+viewModel.binding.recyclerView.getChildCount()+"==getItemCount=="+ viewModel.adapter.getItemCount()+
                "==width=="+width+"==height=="+height);

        Log.i("zl", "onRefresh"+"init"+"View===getWidth = " + viewModel.binding.recyclerView.getWidth() + "=====getHeight==" + viewModel.binding.recyclerView.getHeight());

        viewModel.viewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.page,viewModel.pageSize,viewModel.listId);
    }
}
