/*
 * Retries the main screen's data load from the empty view. It hides that view, shows the loading
 * view, and asks the view model to load again.
 */
package app.main.listeners;

import android.util.Log;
import android.view.View;

import com.valdetra.market.activity.MainMarket;

public class RetryClickListener implements View.OnClickListener {
    public final MainMarket activity;

    public RetryClickListener(MainMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("zl", "==initView==mainViewModel=: ");
        activity.binding.emptyViewBinding.contentLayout.setVisibility(View.GONE);
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        activity.viewModel.loadData();
    }
}
