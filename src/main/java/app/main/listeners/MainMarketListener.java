/*
 * Holds the main market activity for tab selection callbacks from TabListAdapter. It declares no
 * methods of its own.
 */
package app.main.listeners;

import com.valdetra.market.activity.MainMarket;

import app.download.list.TabListAdapter;

public class MainMarketListener implements TabListAdapter.TabSelectListener {
    public final MainMarket activity;

    public MainMarketListener(MainMarket activity) {
        this.activity = activity;
    }

}
