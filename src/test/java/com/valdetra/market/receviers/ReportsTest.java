/*
 * Checks which reports the app posts to the test market server and how often. start() waits for an
 * earlier test's report pool to drain, clears the recorded reports, sets how many start reports
 * the server answers with 555, and resets the static report flags and counters and the preference
 * store. It then creates the lazily loaded application, which posts the start report of type "2".
 * Broadcasts for connectivity, power and date changes then drive the first-boot report and the
 * start report of type "1", and count() and report() read back what the server recorded.
 */
package com.valdetra.market.receviers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.valdetra.market.MarketEnv;
import com.valdetra.market.StoreApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import app.common.PrefStore;
import j.f.a.net.ReportHelper;
import market.server.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The reports of the app's start (open self) and those ActiveReceiver starts (first boot, boost). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ReportsTest {
    private static final String START = "/cj/carAppReport/addStartRun";
    private static final String FIRST = "/cj/carApp/addFirstBootRun";

    @Test
    public void startReportsOpenSelfThenFirstBootAndBoostOnceOnline() throws Exception {
        Application app = start(0);
        assertEquals(1, count(START, "2"));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // While there is no active network, a connectivity broadcast must post neither report.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(app, ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(0, count(FIRST, null) + count(START, "1"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same broadcast posts the first-boot report and a type "1" start report
        // once each.
        broadcast(app, ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, count(FIRST, null));
        assertEquals(1, count(START, "1"));
        Map<String, String> first = report(FIRST).params;
        // appName is the "car_protocol" value that start() writes to secure settings.
        assertEquals("CP-77", first.get("appName"));
        assertEquals("41", first.get("code"));

        // Once both reports have gone out, a date change posts nothing more.
        broadcast(app, Intent.ACTION_DATE_CHANGED);
        assertEquals(1, count(FIRST, null));
        assertEquals(1, count(START, "1"));
    }

    @Test
    public void startReportIsRetriedOnceOn555() throws Exception {
        start(2);
        // With the first two answered 555, one failure plus one retry gives 2 recorded start
        // reports.
        assertEquals(2, count(START, "2"));
    }

    @Test
    public void firstBootAndBoostRetryOnceADayOn555() throws Exception {
        Application app = start(0);
        // 99 answers of 555 make every attempt of either path fail for the rest of the test.
        MarketServer.answer555(FIRST, 99);
        MarketServer.answer555(START, 99);
        broadcast(app, ConnectivityManager.CONNECTIVITY_ACTION);
        // One connectivity broadcast makes two attempts per path: the first try and one retry.
        assertEquals(2, count(FIRST, null));
        assertEquals(2, count(START, "1"));

        broadcast(app, Intent.ACTION_POWER_CONNECTED);
        // Power connected adds a single attempt per path, taking each count to 3.
        assertEquals(3, count(FIRST, null));
        assertEquals(3, count(START, "1"));

        // An old stored day makes the date change count as a new day, and it adds three attempts
        // per path, taking each count to 6.
        StoreApplication.dayTime = StoreApplication.boostDayTime = "2000-01-01";
        broadcast(app, Intent.ACTION_DATE_CHANGED);
        assertEquals(6, count(FIRST, null));
        assertEquals(6, count(START, "1"));
    }

    @Test
    public void aUms962UnitReportsItsTagThoughTheNativeLibraryIsMissing() throws Exception {
        Path props = Paths.get(System.getenv().getOrDefault("DEVICE_PROPS", "/tmp/device.props"));
        // A missing file gives an empty array, so the restore in finally leaves an empty file
        // instead of deleting it.
        byte[] before = Files.exists(props) ? Files.readAllBytes(props) : new byte[0];
        Files.write(props, "ro.board.platform=ums962\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        try {
            start(0);
            // The finally block restores the previous bytes even if this assertion fails.
            assertEquals("ums962lsec", report(START).params.get("unitType"));
        } finally {
            Files.write(props, before);
        }
    }

    /** Starts the app (its application is lazy) with the market server up, the first n start reports answered 555. */
    private static Application start(int n) throws Exception {
        MarketEnv.serve();
        // reports of an earlier test's app may still be on their way (the pool is static)
        for (int i = 0; i < 400 && ReportHelper.executor != null
                && (ReportHelper.executor.getActiveCount() > 0 || !ReportHelper.executor.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
        // Cleared only after the pool drains, so late reports from an earlier app are not counted
        // here.
        MarketServer.clearReports();
        MarketServer.answer555(START, n);
        // a fresh process: no report state nor preferences left from an earlier test's app
        PrefStore.instance = null;
        StoreApplication.firstReportRunning = StoreApplication.boostReportRunning = false;
        StoreApplication.sendReportTimes = StoreApplication.sendBoostReportTimes = 0;
        // Because the application is lazy, this call creates it, and creating it posts the start
        // report.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "car_protocol", "CP-77");
        // The start report is expected once when n is 0 and twice otherwise, since the first
        // answer of 555 is retried once: n = 2 gives min(2, 1) + 1 = 2.
        assertTrue(MarketEnv.waitFor(() -> count(START, "2") >= Math.min(n, 1) + 1, 20000));
        idle();
        return app;
    }

    private static void broadcast(Application app, String action) throws Exception {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /** Waits until the report tasks are done. */
    private static void idle() throws Exception {
        // Done means the first-boot flag is down and the report pool has no active or queued task,
        // checked for up to 20 seconds.
        assertTrue(MarketEnv.waitFor(() -> !StoreApplication.firstReportRunning
                && ReportHelper.executor.getActiveCount() == 0 && ReportHelper.executor.getQueue().isEmpty(), 20000));
    }

    private static int count(String path, String type) {
        int n = 0;
        for (MarketServer.Report r : MarketServer.reports()) {
            // A null type counts every report on the path; otherwise the "type" parameter must
            // match.
            if (r.path.equals(path) && (type == null || type.equals(r.params.get("type")))) n++;
        }
        return n;
    }

    private static MarketServer.Report report(String path) {
        for (MarketServer.Report r : MarketServer.reports()) {
            // The first recorded report on the path wins; null if there is none.
            if (r.path.equals(path)) return r;
        }
        return null;
    }
}
