/*
 * Keeps the tab list in step with the pager. On each page selection, every tab item is cleared,
 * the item at the new position is marked done, and the tab list scrolls to it.
 */
package app.main.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.model.UpdateState;
import com.valdetra.market.activity.MainMarket;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainMarket activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("zl", "position : " + position);
        for (UpdateState item : activity.items) {
            item.done.set(false);
        }
        // Assumes items and pager pages share indices, since CategoryListObserver builds them in
        // pairs.
        activity.items.get(position).done.set(true);
        activity.binding.recyclerView.scrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int mode) {

    }

    public MainPageChangeListener(MainMarket activity) {
        this.activity = activity;
    }
}
