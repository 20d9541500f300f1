/*
 * Handles a tap on one tab when the adapter has a listener. It marks only the tapped tab as done,
 * records an analytics event, scrolls the tab list to that tab and switches the pager to the same
 * page without animation. The position is fixed when the item is bound. The listener must be a
 * MainMarketListener, or the cast throws ClassCastException.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.main.listeners.MainMarketListener;
import app.model.UpdateState;

public class TabClickListener implements View.OnClickListener {

    public final int position;
    public final TabListAdapter tabAdapter;

    public TabClickListener(TabListAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //1.回调给外界知道
        TabListAdapter.TabSelectListener listener = tabAdapter.listener;
        if (listener != null) {
            //2.获取被点击项的下标
            int currentPosition = position;

            UpdateState clickedTab = tabAdapter.tabs.get(currentPosition);
            MainMarketListener marketListener = (MainMarketListener) listener;
            Log.i("zl", "==initRecyclerView=position ===: " + currentPosition + "==appInfo====" + clickedTab.toString());
            // Only the clicked tab stays selected
            for (UpdateState tab : marketListener.activity.items) {
                tab.done.set(Boolean.FALSE);
            }
            // tabs and activity.items are read with the same index, so both lists must keep the
            // same order.
            marketListener.activity.items.get(currentPosition).done.set(Boolean.TRUE);
            j.f.a.net.ReportHelper.trackUmengEvent("tab_switch");
            marketListener.activity.binding.recyclerView.scrollToPosition(currentPosition);
            // Passing false makes the pager jump straight to the page instead of scrolling
            // smoothly to it.
            marketListener.activity.binding.viewPager.setCurrentItem(currentPosition, false);
        }
    }
}
