/*
 * Handles the refresh layout's load-more gesture by advancing the fragment's page counter and
 * requesting that page from the view model with the fragment's other list parameters.
 */
package app.applist;

import android.util.Log;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import app.market.store.applist.ApkListFragment;

public class LoadMoreListener implements OnLoadmoreListener {
    public final ApkListFragment fragment;

    public LoadMoreListener(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

            // The page is raised before the request; if that page comes back empty, the list
            // observer steps the counter back so the same page is asked for again next time.
            fragment.page++;
        Log.i("zl", "onLoadmore===isSystemApp = " + fragment.isSystemApp+ "isSystemApp = " + fragment.isSystemApp+
                "clientId = "+fragment. clientId+"pageNo = "+fragment.page+
                "pageSize = "+fragment. pageSize+"====getChildCount===="+fragment.binding.recyclerView.getChildCount()+"==getItemCount=="+ fragment.adapter.getItemCount());

        fragment.viewModel.loadAppList(fragment.isSystemApp,fragment.clientId,fragment.page,fragment.pageSize,fragment.listId);

    }
}
