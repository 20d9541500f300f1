/*
 * Exercises the market's app pages under Robolectric. boot starts the market server, and open
 * launches MainMarket and waits until page 1 shows its four rows. Each test then acts on the page
 * through taps, drag gestures, package broadcasts or EventReporter events. It polls with
 * MarketEnv.waitFor until rows, labels, page counters or started services match. Download starts
 * and stops are counted from intents sent to DownloadService. close calls proxyBack, so a test
 * that sends HTTP elsewhere does not leave the proxy changed.
 */
package app.market.store.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valdetra.market.MarketEnv.fetch;
import static com.valdetra.market.MarketEnv.installApp;
import static com.valdetra.market.MarketEnv.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.market.DetailsActivity;
import com.valdetra.market.MarketEnv;
import com.valdetra.market.activity.MainMarket;
import com.valdetra.market.download.downloadservice.DownloadService;
import com.valdetra.market.views.ClassicsHeader;
import com.valdetra.market.views.ClassicsLoadMoreHeader;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.DeviceUtils;
import app.download.list.DownloadListAdapter;
import app.events.EventReporter;
import app.notes.db.AppInfo;
import market.server.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app pages of the market: one column each, served by the market server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApkListFragmentTest {
    private Application app;
    private MarketServer server;
    /**
     * Set by open and destroyed by close, so every test must call open.
     */
    private ActivityController<MainMarket> controller;
    private ApkListFragment nav;

    /** Opens the market as the splash screen does; destroy it when done. */
    public static ActivityController<MainMarket> startMarket() {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainMarket.class, new Intent(RuntimeEnvironment.getApplication(), MainMarket.class)).setup();
    }

    /** Waits for the market's page at index to show the four apps of its column. */
    public static ApkListFragment page(MainMarket market, int index) throws Exception {
        // Waits up to 20 s for the four pages, then for each row of the chosen page to be laid
        // out, since labels gives null for a row without a view holder.
        assertTrue(MarketEnv.waitFor(() -> market.fragments.size() == 4, 20000));
        ApkListFragment page = (ApkListFragment) market.fragments.get(index);
        assertTrue(MarketEnv.waitFor(() -> labels(page).size() == 4 && !labels(page).contains(null), 20000));
        return page;
    }

    public static DownloadListAdapter.DownloadViewHolder row(ApkListFragment page, int position) {
        // Null when the item at position has no bound view holder, for example when it is off
        // screen.
        return (DownloadListAdapter.DownloadViewHolder) page.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The row buttons' texts, in list order (null for a row not shown). */
    public static List<String> labels(ApkListFragment page) {
        List<String> labels = new ArrayList<>();
        // Iterates over adapter items rather than laid-out views, so there is one entry per item
        // even when some rows are not shown.
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            DownloadListAdapter.DownloadViewHolder row = row(page, i);
            labels.add(row == null ? null : row.binding.actionText.getText().toString());
        }
        return labels;
    }

    @Before
    public void boot() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = MarketEnv.boot();
    }

    @After
    public void close() {
        proxyBack();
        controller.destroy();
    }

    private void proxyBack() {
        // Points the HTTP proxy port back at the market server after a test has switched it to
        // another server.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    private void open() throws Exception {
        controller = startMarket();
        // Page 1 is the page these tests act on; page 0 is checked only for its listId.
        nav = page(controller.get(), 1);
    }

    /** Drags over the page's refresh layout by dy pixels (down: refresh, up: load more) and lets go. */
    private void pull(int dy) throws Exception {
        View layout = nav.binding.refreshLayout;
        int x = layout.getWidth() / 2;
        // Starts near the top for a pull down or near the bottom for a pull up, so the whole drag
        // stays inside the layout.
        int y = dy > 0 ? 10 : layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // Down, a short move of dy/8, the full move, then up at the full offset: for dy 600, moves
        // of 75 and then 600 pixels.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 8}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], x, y + step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for the refresh layout to finish and move its content back. */
    private void settle() throws Exception {
        assertTrue(MarketEnv.waitFor(() -> nav.binding.recyclerView.getTranslationY() == 0, 10000));
    }

    private static int startedDownloads(String action, String appId) {
        int count = 0;
        for (Intent next : MarketEnv.startedServices()) {
            // Counts only intents for DownloadService with the given action whose fileInfo extra
            // has this appId; other started services are skipped.
            if (action.equals(next.getAction()) && DownloadService.class.getName().equals(next.getComponent().getClassName())
                    && appId.equals(((AppInfo) next.getSerializableExtra("fileInfo")).getAppId())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showsEachAppWithItsStateAndReloadsWhenAPackageIsAdded() throws Exception {
        // An older routefinder, a current fuelmap, a downloaded parkspot apk and a speedcams apk
        // that is not an archive give the four labels asserted below.
        installApp("com.example.routefinder", 1, false);
        installApp("com.example.fuelmap", 7, false);
        Files.write(new File(DeviceUtils.getCacheDirPath(app) + "com.example.parkspot_2.apk").toPath(),
                fetch("http://apk.store.example/files/apk/com.example.parkspot_2.apk"));
        File broken = new File(DeviceUtils.getCacheDirPath(app) + "com.example.speedcams_12.apk");
        Files.write(broken.toPath(), "not an archive".getBytes());
        open();
        // Page 0 has list id -1.
        assertEquals(-1, ((ApkListFragment) controller.get().fragments.get(0)).listId);
        assertEquals("[Update, Open, Install, Download]", labels(nav).toString());
        // The unreadable cached apk is deleted during loading, so speedcams shows Download.
        assertFalse(broken.exists());
        assertEquals("Route Finder", row(nav, 0).binding.titleText.getText().toString());

        installApp("com.example.speedcams", 12, false);
        // With speedcams 12 installed, the package-added broadcast reloads the list, and its row
        // turns to Open.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.speedcams")));
        assertTrue(MarketEnv.waitFor(() -> labels(nav).toString().equals("[Update, Open, Install, Open]"), 10000));
    }

    @Test
    public void aShownPageReportsItsOwnNameToTheAnalytics() throws Exception {
        open();
        String logs = ShadowLog.getLogsForTag("MobclickAgent").toString();
        assertTrue(logs, logs.contains("page start " + ApkListFragment.class.getName()));
    }

    @Test
    public void pullingUpAppendsTheNextPageWhilePullingDownOrAnAddedPackageReloadsPageOne() throws Exception {
        open();
        // With a page size of 2, pulling down loads only two rows, which leaves a second page to
        // append.
        nav.pageSize = 2;
        pull(600);
        View header = nav.binding.refreshLayout.getChildAt(0);
        // Mid-gesture, the header at child 0 has moved down; for a pull up, the footer at child 2
        // moves up.
        assertTrue(header instanceof ClassicsHeader && header.getTranslationY() > 0);
        assertTrue(MarketEnv.waitFor(() -> nav.listItems.size() == 2 && nav.adapter.getItemCount() == 2, 10000));
        settle();
        pull(-600);
        View footer = nav.binding.refreshLayout.getChildAt(2);
        assertTrue(footer instanceof ClassicsLoadMoreHeader && footer.getTranslationY() < 0);
        // Pulling up appends page 2, giving four apps with Speed Cams last.
        assertTrue(MarketEnv.waitFor(() -> nav.appInfos.size() == 4, 10000));
        assertEquals(2, nav.page);
        assertEquals("Speed Cams", nav.appInfos.get(3).getAppName());
        settle();
        // a page past the end brings nothing: the rows stay and the page number steps back
        nav.binding.recyclerView.scrollToPosition(3);
        // A condition that is never true just lets 100 ms pass for the scroll.
        MarketEnv.waitFor(() -> false, 100);
        pull(-600);
        // The counter is raised before the request, so it reads 3 right after the pull.
        assertEquals(3, nav.page);
        assertTrue(MarketEnv.waitFor(() -> nav.page == 2, 10000));
        assertEquals(4, nav.adapter.getItemCount());
        settle();
        // past page 1, a reload of the page shown would append its rows once more
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.speedcams")));
        // The reload goes back to page 1 with two rows, the page size set above.
        assertTrue(MarketEnv.waitFor(() -> nav.page == 1 && nav.adapter.getItemCount() == 2, 10000));
    }

    @Test
    public void anOldListUrlAsksGetAppListNewAndAnEmptyAnswerShowsTheEmptyViewThatReloads() throws Exception {
        open();
        List<String> asked = new ArrayList<>();
        // A local server on a free port answers every path with 404 and records each path asked.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        down.start();
        try {
            // Switches LIST_URL in the app's metadata to old; the assertion below expects the
            // request path getAppListNew.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("LIST_URL", "old");
            // Sending HTTP through the 404 server makes the reload fail, leaving the page empty.
            System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
            pull(600);
            View empty = nav.binding.emptyViewBinding.contentLayout;
            assertTrue(MarketEnv.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
            assertEquals(0, nav.adapter.getItemCount());
            assertTrue(asked.toString(), asked.contains("/cj/carApp/getAppListNew"));
        } finally {
            down.stop(0);
            // Reset in finally, so later tests see new even when an assertion fails.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("LIST_URL", "new");
        }
        proxyBack();
        // Tapping the empty view's label reloads through the market server again; the empty view
        // hides once the rows are back.
        tap(nav.binding.emptyViewBinding.labelView);
        assertTrue(MarketEnv.waitFor(() -> labels(nav).size() == 4 && !labels(nav).contains(null), 10000));
        assertEquals(View.GONE, nav.binding.emptyViewBinding.contentLayout.getVisibility());
    }

    @Test
    public void rowButtonsDownloadOpenAndInstallAndARowTapOpensTheDetails() throws Exception {
        installApp("com.example.fuelmap", 7, false);
        Files.write(new File(DeviceUtils.getCacheDirPath(app) + "com.example.parkspot_2.apk").toPath(),
                fetch("http://apk.store.example/files/apk/com.example.parkspot_2.apk"));
        open();
        MarketEnv.startedServices();

        tap(row(nav, 0).binding.actionText);
        // Row 0 (Update) starts a download of app 1.
        assertTrue(MarketEnv.waitFor(() -> startedDownloads("ACTION_START", "1") > 0, 5000));
        // a start for a column that no page shows starts nothing
        EventReporter.reportEvent(7, 999, nav.appInfos.get(3));
        // A second of idle time lets any start it caused arrive before counting.
        MarketEnv.waitFor(() -> false, 1000);
        assertEquals(0, startedDownloads("ACTION_START", "4"));

        tap(row(nav, 1).binding.actionText);
        // Row 1 (Open) launches fuelmap, and row 2 (Install) starts an install activity for the
        // cached apk.
        assertEquals("com.example.fuelmap", shadowOf(app).getNextStartedActivity().getPackage());

        tap(row(nav, 2).binding.actionText);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).getNextStartedActivity().getAction());

        // Tapping the container rather than the button opens DetailsActivity.
        tap(row(nav, 3).binding.container);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void downloadEventsAndTheProgressBarTapUpdateTheRow() throws Exception {
        open();
        AppInfo route = new AppInfo();
        route.setAppId("1");
        route.setApkSize(nav.appInfos.get(0).getApkSize());
        // Half the size downloaded, with status 1000, gives a progress of 50, shows the bar and
        // hides the button.
        route.setApkDownloadSize(route.getApkSize() / 2);
        route.setApkDownloadStatus(1000);
        EventReporter.reportEvent(1, 101, route);
        MarketEnv.waitFor(() -> false, 300);
        assertEquals(Integer.valueOf(50), nav.listItems.get(0).progress.get());
        assertEquals(View.VISIBLE, row(nav, 0).binding.progressBar.getVisibility());
        assertEquals(View.GONE, row(nav, 0).binding.actionText.getVisibility());

        MarketEnv.startedServices();
        // Tapping the bar sends ACTION_STOP for app 1; the row's state becomes 3001 and its button
        // reads Continue.
        tap(row(nav, 0).binding.progressBar);
        assertTrue(MarketEnv.waitFor(() -> startedDownloads("ACTION_STOP", "1") > 0, 10000));
        assertEquals(Integer.valueOf(3001), nav.listItems.get(0).state.get());
        assertEquals("Continue", labels(nav).get(0));

        // Event 12 sets the label back to Download and shows the failure toast.
        EventReporter.reportEvent(12, 101, route);
        MarketEnv.waitFor(() -> false, 300);
        assertEquals("Download", labels(nav).get(0));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());

        route.setApkDownloadSize(route.getApkSize());
        route.setApkDownloadStatus(1001);
        // With the full size downloaded, status 1001 and event 13, the row shows Install.
        EventReporter.reportEvent(13, 101, route);
        MarketEnv.waitFor(() -> false, 300);
        assertEquals("Install", labels(nav).get(0));

        // Events 14 and 15 carry the package name: 14 turns the row to Open with state 3002, and
        // 15 back to Download with state 0.
        EventReporter.sendEvent(14, "com.example.routefinder");
        MarketEnv.waitFor(() -> false, 300);
        assertEquals("Open", labels(nav).get(0));
        assertEquals(Integer.valueOf(3002), nav.listItems.get(0).state.get());

        EventReporter.sendEvent(15, "com.example.routefinder");
        MarketEnv.waitFor(() -> false, 300);
        assertEquals("Download", labels(nav).get(0));
        assertEquals(Integer.valueOf(0), nav.listItems.get(0).state.get());
    }
}
