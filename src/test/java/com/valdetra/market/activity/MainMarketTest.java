package com.valdetra.market.activity;

import static app.market.store.applist.ApkListFragmentTest.labels;
import static app.market.store.applist.ApkListFragmentTest.page;
import static app.market.store.applist.ApkListFragmentTest.row;
import static app.market.store.applist.ApkListFragmentTest.startMarket;
import static com.valdetra.market.MarketEnv.installApp;
import static com.valdetra.market.MarketEnv.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.valdetra.market.MarketEnv;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.DeviceUtils;
import app.download.list.TabListAdapter;
import app.market.store.applist.ApkListFragment;
import app.model.UpdateState;
import app.notes.db.AppInfo;
import market.server.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMarketTest {
    private Application app;
    private MarketServer server;
    private ActivityController<MainMarket> controller;

    @Before
    public void boot() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = MarketEnv.boot();
    }

    @After
    public void close() {
        // The failure test points the proxy at a closed port, and this system property outlives
        // the test, while the static server is reused by later tests.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainMarket open() {
        controller = startMarket();
        return controller.get();
    }

    /**
     * Encodes each tab's done flag in tab order, e.g. 0010 when only the third tab is selected.
     */
    private static String selected(MainMarket market) {
        StringBuilder flags = new StringBuilder();
        for (UpdateState tab : market.items) {
            flags.append(tab.done.get() ? '1' : '0');
        }
        return flags.toString();
    }

    @Test
    public void showsTheServedColumnsAsTabsAfterTheRecommendedOne() throws Exception {
        MainMarket market = open();
        // Four tabs means the Recommended tab plus the three served columns named below.
        assertTrue(MarketEnv.waitFor(() -> market.items.size() == 4, 20000));
        List<String> texts = MarketEnv.visibleTexts(market);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Recommended", "Navigation", "Media", "theme")));
        assertEquals(4, market.fragments.size());
        assertEquals(102, ((ApkListFragment) market.fragments.get(2)).listId);
        // the storage report went out, and the download tasks were looked up without error
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("event available_size {"));
    }

    @Test
    public void aFailedAnswerShowsTheErrorViewWhoseRetryLoadsTheColumns() throws Exception {
        int closed;
        // Binding port 0 and then closing the socket leaves a port nothing listens on, so requests
        // through the proxy are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        MainMarket market = open();
        View error = market.binding.emptyViewBinding.contentLayout;
        assertTrue(MarketEnv.waitFor(() -> error.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, market.binding.loadingView.getVisibility());
        assertEquals(0, market.items.size());

        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The loading view must appear on the click itself, before the looper runs, as the next
        // line checks without waiting.
        market.binding.emptyViewBinding.labelView.performClick();
        assertEquals(View.VISIBLE, market.binding.loadingView.getVisibility());
        assertTrue(MarketEnv.waitFor(() -> market.items.size() == 4, 20000));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aBuildBefore41OffersNoThemeTab() throws Exception {
        // Version code 40 is below the 41 needed for the theme tab, leaving three tabs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 40;
        MainMarket market = open();
        assertTrue(MarketEnv.waitFor(() -> market.items.size() == 3, 20000));
        assertFalse(MarketEnv.visibleTexts(market).contains("theme"));
    }

    @Test
    public void aTabTapAndAPageSwipeKeepTabAndPageInStep() throws Exception {
        MainMarket market = open();
        // page moves the pager to page 0 and returns its fragment; only the first tab should then
        // be marked.
        page(market, 0);
        assertEquals("1000", selected(market));
        TabListAdapter.TabViewHolder media = (TabListAdapter.TabViewHolder) market.binding.recyclerView.findViewHolderForAdapterPosition(2);
        // Both directions are checked: a tab click moves the pager, and setCurrentItem on the
        // pager moves the selection.
        media.binding.container.performClick();
        assertEquals(2, market.binding.viewPager.getCurrentItem());
        assertEquals("0010", selected(market));

        market.binding.viewPager.setCurrentItem(3);
        assertEquals("0001", selected(market));
    }

    @Test
    public void theRowOfAnInstalledLauncherMakesItTheHomeApp() throws Exception {
        // true gives the app a HOME intent filter, which resolveActivity later picks.
        installApp("com.valdetra.launcher", 5, true);
        // These properties hold the state that the action rewrites. persist.lsec.launcher becomes
        // the chosen package. The custom launcher name moves to persist.launcher.embedded_pkg, and
        // persist.launcher.packagename is cleared.
        DeviceUtils.setSystemPropertyShell("persist.lsec.launcher", "com.android.launcher3");
        DeviceUtils.setSystemPropertyShell("persist.launcher.packagename", "com.android.launcher3.custom");
        MainMarket market = open();
        ApkListFragment page = page(market, 3);
        AppInfo launcher = new AppInfo();
        launcher.setAppId("50");
        launcher.setAppName("Car Home");
        launcher.setPkgName("com.valdetra.launcher");
        launcher.setApkVersionCode(5);
        launcher.setTitleBarId(103);
        // A single AppInfo with the installed package and version 5 stands in for a served list,
        // and its row should offer Set as home.
        page.viewModel.appListLive.setValue(Collections.singletonList(launcher));
        assertTrue(MarketEnv.waitFor(() -> labels(page).equals(Collections.singletonList("Set as home")), 5000));

        tap(row(page, 0).binding.actionText);
        // The switch finishes asynchronously, so the test waits for the LauncherChoose broadcast
        // before reading properties.
        MarketEnv.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.LAUNCHER.LauncherChoose".equals(i.getAction())), 10000);
        assertEquals("com.valdetra.launcher", DeviceUtils.getSystemProperty("persist.lsec.launcher"));
        assertEquals("com.android.launcher3.custom", DeviceUtils.getSystemProperty("persist.launcher.embedded_pkg"));
        assertEquals("", DeviceUtils.getSystemProperty("persist.launcher.packagename"));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        assertEquals("com.valdetra.launcher", app.getPackageManager().resolveActivity(home, 0).activityInfo.packageName);
        // The last broadcast must be LauncherChoose, carrying the new home package in its msg
        // extra.
        Intent chosen = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("android.intent.LAUNCHER.LauncherChoose", chosen.getAction());
        assertEquals("com.valdetra.launcher", chosen.getStringExtra("msg"));
        boolean wentHome = false;
        // Drains every queued started activity, since the home intent need not be first or last.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            wentHome |= next.hasCategory(Intent.CATEGORY_HOME);
        }
        assertTrue(wentHome);
        // the list of launchers is rebuilt, not added to, on each scan
        assertEquals(Arrays.asList("com.android.launcher3", "com.valdetra.launcher"), market.launcherPackages);
        // No RoleManagerCompat log entry is expected on this path.
        assertFalse(ShadowLog.getLogsForTag("RoleManagerCompat").toString(), ShadowLog.getLogsForTag("RoleManagerCompat").size() > 0);
    }
}
