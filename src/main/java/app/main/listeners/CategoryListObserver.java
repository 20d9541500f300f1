/*
 * Builds the main screen's tabs once the category list loads. On a non-empty list it hides the
 * loading and empty views, adds a fixed recommended tab first, and then adds one tab and one
 * fragment per category, skipping the theme category on older app versions. A pager adapter is
 * then installed over the fragments. An empty list shows the empty view instead. The client id and
 * number come from the first entry, and the number is also stored in ClientParams.extraQuery.
 */
package app.main.listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.valdetra.market.R;
import com.valdetra.market.activity.MainMarket;

import androidx.lifecycle.Observer;

import app.market.store.applist.ApkListFragment;
import app.common.ClientParams;
import app.download.list.MainPagerAdapter;
import app.model.UpdateState;
import app.model.detail.AppFileInfo;

import java.util.List;

public class CategoryListObserver implements Observer {
    public final MainMarket activity;

    public CategoryListObserver(MainMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes a list of AppFileInfo. A null list fails at the size check.
        List<AppFileInfo> lists = (List<AppFileInfo>) o;
        activity.binding.loadingView.setVisibility(View.GONE);
        if (lists.size() > 0) {
            String clientId = lists.get(0).clientId;
            ClientParams.extraQuery = lists.get(0).clientNumber;
            String clientNumber = lists.get(0).clientNumber;
            activity.binding.emptyViewBinding.contentLayout.setVisibility(View.GONE);
            // The recommended tab uses column id -1 and starts selected. Items and fragments stay
            // aligned by index, with the recommended entry at 0, which MainPageChangeListener
            // relies on when it marks items by pager position.
            ApkListFragment homeFragment = ApkListFragment.newInstance(-1, clientId, "");
            UpdateState objects = new UpdateState();
            objects.done.set(true);
            objects.title.set(activity.getString(R.string.recommended));
            objects.icon.set(String.valueOf(R.drawable.ic_recommended));
            objects.columnId.set(-1);
            activity.items.add(objects);
            activity.fragments.add(homeFragment);
            Log.i("zl", "lists size = " + lists.size() + "====clientId====" + clientId + "====clientNumber==" + clientNumber);
            // The version code stays 0 if the package lookup fails, and the theme category is then
            // hidden as on an old version.
            int versionCode = 0;
            PackageManager pm = MainMarket.instance.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(MainMarket.instance.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.i("zl", "lists versionCode " + versionCode);
            for (int i = 0; i < lists.size(); i++) {
                // the theme category is only offered from version code 41 on
                if ((!(versionCode > 40)) && lists.get(i).columnName.equals("theme")) {
                    continue;
                }
                // Each category adds its fragment and its tab item together, so both lists grow in
                // step. For example, with categories games, theme and tools on version 40, both
                // lists become recommended, games, tools.
                String suffix = lists.get(i).columnName;
                ApkListFragment homeTypeFragment = ApkListFragment.newInstance(lists.get(i).id, clientId, suffix);
                activity.fragments.add(homeTypeFragment);
                UpdateState objects1 = new UpdateState();
                objects1.done.set(false);
                objects1.title.set(lists.get(i).columnName);
                objects1.icon.set(lists.get(i).columnIcon);
                objects1.columnId.set(lists.get(i).id);
                activity.items.add(objects1);
            }
            // The tab adapter is refreshed first, and then the pager adapter is created over the
            // completed fragment list.
            activity.adapter.notifyDataSetChanged();
            MainPagerAdapter pagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
            activity.binding.viewPager.setAdapter(pagerAdapter);
            activity.binding.viewPager.setOffscreenPageLimit(lists.size());
        } else {
            activity.binding.emptyViewBinding.contentLayout.setVisibility(View.VISIBLE);

        }
    }
}
