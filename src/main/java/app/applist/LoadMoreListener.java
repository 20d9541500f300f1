package app.applist;

import android.util.Log;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import app.market.store.applist.ApkListFragment;

public class LoadMoreListener implements OnLoadmoreListener {
    public final ApkListFragment viewModel;

    public LoadMoreListener(ApkListFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

            // Advances the page before loading. If that page returns no data, the data observer
            // steps pageNo back.
            viewModel.page++;
        Log.i("zl", "onLoadmore===isSystemApp = " + viewModel.isSystemApp+ "isSystemApp = " + viewModel.isSystemApp+
                "clientId = "+viewModel. clientId+"pageNo = "+viewModel.page+
                "pageSize = "+viewModel. pageSize+"====getChildCount===="+viewModel.binding.recyclerView.getChildCount()+"==getItemCount=="+ viewModel.adapter.getItemCount());

        viewModel.viewModel.loadAppList(viewModel.isSystemApp,viewModel.clientId,viewModel.page,viewModel.pageSize,viewModel.listId);

    }
}
