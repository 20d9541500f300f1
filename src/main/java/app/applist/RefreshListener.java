/*
 * Handles pull-to-refresh by setting the fragment's page counter back to 1 and asking the view
 * model for the list again; the list observer then clears and rebuilds the rows.
 */
package app.applist;

import android.util.Log;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.market.store.applist.ApkListFragment;

public class RefreshListener implements OnRefreshListener {
    public final ApkListFragment fragment;

    public RefreshListener(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The screen width and height are read only for the log line below and do not affect the
        // request.
        int width = fragment.getContext().getResources().getDisplayMetrics().widthPixels;
        int height = fragment.getContext().getResources().getDisplayMetrics().heightPixels;
        // Page must be 1 before loadAppList, because the same counter is both the requested page
        // number and the observer's signal to replace the rows instead of appending to them.
        fragment.page = 1;
        Log.i("zl", "onRefresh===isSystemApp = " + fragment.isSystemApp+ "isSystemApp = " + fragment.isSystemApp+
                "clientId = "+fragment. clientId+"pageNo = "+fragment.page+
                "pageSize = "+fragment. pageSize+"====getChildCount===="+fragment.binding.recyclerView.getChildCount()+"==getItemCount=="+ fragment.adapter.getItemCount()+
                "==width=="+width+"==height=="+height);

        Log.i("zl", "onRefresh"+"init"+"View===getWidth = " + fragment.binding.recyclerView.getWidth() + "=====getHeight==" + fragment.binding.recyclerView.getHeight());

        fragment.viewModel.loadAppList(fragment.isSystemApp,fragment.clientId,fragment.page,fragment.pageSize,fragment.listId);
    }
}
