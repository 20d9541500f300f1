/*
 * Robolectric tests of DetailsActivity, started either by tapping a market row and replaying the
 * intent that tap sent, or with only an appId extra, and counted as shown once the app name text
 * fills in from the served details. They check the download button label against what is installed
 * and cached, the service intents and activities the buttons start, and how ResultHolder events
 * posted through EventReporter and package broadcasts change the label, progress and state. The
 * test registers itself on EventReporter to record the events it receives, and tearDown destroys
 * every activity it started, newest first.
 */
package com.valdetra.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valdetra.market.MarketEnv.fetch;
import static com.valdetra.market.MarketEnv.installApp;
import static com.valdetra.market.MarketEnv.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.valdetra.market.activity.MainMarket;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.events.EventReporter;
import app.market.store.applist.ApkListFragment;
import app.market.store.applist.ApkListFragmentTest;
import app.model2.ResultHolder;
import app.notes.db.AppInfo;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The details screen, opened from a row of the market or by appId, against the market server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    // catalogue.json: app 6 of column 102, and its APK as the server names it
    private static final String POD = "com.example.poddrive";
    /**
     * cachePodApk derives the cached file name from this URL with getFileNameFromUrl and fills the
     * file with the bytes fetch returns for it.
     */
    private static final String POD_APK = "http://apk.store.example/files/apk/com.example.poddrive_9.apk";

    /**
     * Controllers in start order, so tearDown can destroy them in reverse.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Every ResultHolder delivered to onEvent, in delivery order; tests read the code of the first
     * or last entry.
     */
    private final List<ResultHolder> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(ResultHolder holder) {
        events.add(holder);
    }

    @Before
    public void setUp() throws Exception {
        MarketEnv.boot();
        app = RuntimeEnvironment.getApplication();
        EventReporter.register(this);
    }

    @After
    public void tearDown() {
        // the event bus outlives a test: take this test's screens and listener off it
        EventReporter.unregister(this);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The market, with the rows of the page at this tab shown. */
    private ApkListFragment page(int tab) throws Exception {
        // ApkListFragmentTest.page finds the fragment for this tab in a newly started market,
        // which is tracked for tearDown like any other activity.
        return ApkListFragmentTest.page(start(MainMarket.class, new Intent(app, MainMarket.class)), tab);
    }

    private DetailsActivity openRow(ApkListFragment page, int row) throws Exception {
        // Robolectric records the intent the tap starts rather than launching it, so the details
        // activity is built here from that intent.
        tap(ApkListFragmentTest.row(page, row).binding.container);
        return shown(start(DetailsActivity.class, shadowOf(app).getNextStartedActivity()));
    }

    /** The float window's start: only the "appId" extra. */
    private DetailsActivity openAppId(String appId) throws Exception {
        return shown(start(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("appId", appId)));
    }

    private DetailsActivity shown(DetailsActivity details) throws Exception {
        // The name text is empty until the details have loaded; waitFor returns false and the test
        // fails if it stays empty for the whole wait.
        assertTrue(MarketEnv.waitFor(() -> details.binding.appNameText.getText().length() > 0, 20000));
        return details;
    }

    private static String label(DetailsActivity details) {
        ShadowLooper.idleMainLooper(); // the binding's rebind
        return details.binding.downloadButton.getText().toString();
    }

    /** The download service intent with this action for this app that the app sent, or null. */
    private Intent sent(String action, String appId) throws Exception {
        // A one-slot array lets the lambda keep its match; the last matching intent wins, and null
        // comes back if none appears before the wait ends.
        Intent[] found = {null};
        MarketEnv.waitFor(() -> {
            for (Intent next : MarketEnv.startedServices()) {
                // Matching both the action and the appId inside the serialized AppInfo keeps
                // intents for other apps out.
                if (action.equals(next.getAction()) && appId.equals(fileInfo(next).getAppId())) found[0] = next;
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    private static AppInfo fileInfo(Intent intent) {
        return (AppInfo) intent.getSerializableExtra("fileInfo");
    }

    /** The APK of app 6 in the cache, under the name DownloadService gives it. */
    private File cachePodApk() throws Exception {
        File file = new File(DeviceUtils.getCacheDirPath(app) + DeviceUtils.getFileNameFromUrl(POD_APK));
        // Writing the served bytes under that name makes the screen find a cached APK; callers
        // delete the file themselves at the end.
        Files.write(file.toPath(), fetch(POD_APK));
        return file;
    }

    /** What DownloadThread posts for this app. */
    private static void post(int code, DetailsActivity details, int status, long downloaded, String savePath) {
        // A copy of the screen's own AppInfo, so the event names this app and column; only status,
        // downloaded size and save path change.
        AppInfo info = PackageUtils.copyAppDownloadTask(details.appInfo);
        info.setApkDownloadStatus(status);
        info.setApkDownloadSize(downloaded);
        info.setApkDownloadSavePath(savePath);
        // Reported under the info's titleBarId, then the main looper is idled so the handler has
        // run before the caller asserts.
        EventReporter.reportEvent(code, info.getTitleBarId(), info);
        ShadowLooper.idleMainLooper();
    }

    private void packageBroadcast(String action, String pkg) {
        // A package: URI carrying the package name, as package added and removed broadcasts use;
        // idling delivers it to registered receivers.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensFromARowWithTheServedDetailsAndScreenshots() throws Exception {
        DetailsActivity details = openRow(page(1), 0);
        List<String> texts = MarketEnv.visibleTexts(details);
        assertTrue(texts.toString(), texts.contains("Route Finder"));
        assertTrue(texts.toString(), texts.contains("Version: 1.2.0"));
        assertTrue(texts.toString(), texts.contains("Offline turn-by-turn routes."));
        // Comparing through formatFileSize keeps the check independent of the size's exact
        // formatting.
        assertTrue(texts.toString(), texts.contains(PackageUtils.formatFileSize(details.appInfo.getApkSize())));
        // The served details give three screenshots, the first ending in the routefinder_1 image.
        assertEquals(3, details.binding.recyclerView.getAdapter().getItemCount());
        assertTrue(details.items.get(0).endsWith("com.example.routefinder_1.png"));
        assertTrue(MarketEnv.waitFor(() -> details.binding.iconImage.getDrawable() != null, 10000));
    }

    @Test
    public void labelFollowsWhatIsInstalledAndCached() throws Exception {
        // Each step opens a new screen, so the label is worked out afresh: nothing cached gives
        // Download, the cached APK Install, installed version 8 below the APK's 9 Update, and
        // version 9 Open.
        assertEquals("Download", label(openAppId("6")));
        File apk = cachePodApk();
        assertEquals("Install", label(openAppId("6")));
        installApp(POD, 8, false);
        assertEquals("Update", label(openAppId("6")));
        installApp(POD, 9, false);
        assertEquals("Open", label(openAppId("6")));
        assertTrue(apk.delete());
    }

    @Test
    public void downloadFromARowStartsThisAppForItsColumn() throws Exception {
        DetailsActivity details = openRow(page(1), 0);
        tap(details.binding.downloadButton);
        // The start intent carries column 101, the column of the tapped row on tab 1.
        assertEquals(101, fileInfo(sent("ACTION_START", "1")).getTitleBarId());
    }

    @Test
    public void downloadFromAnAppIdStartGoesThroughTheRecommendedPage() throws Exception {
        // The market is opened on tab 1 first, since a screen started from an appId alone starts
        // its download through that page.
        page(1);
        DetailsActivity details = openAppId("6");
        tap(details.binding.downloadButton);
        assertNotNull(sent("ACTION_START", "6"));
    }

    @Test
    public void openLaunchesTheInstalledApp() throws Exception {
        installApp(POD, 9, false);
        DetailsActivity details = openAppId("6");
        tap(details.binding.downloadButton);
        assertEquals(POD, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void installHandsTheCachedApkToTheInstaller() throws Exception {
        File apk = cachePodApk();
        DetailsActivity details = openAppId("6");
        tap(details.binding.downloadButton);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        assertTrue(installer.getData().toString().endsWith(apk.getName()));
        // The install also reports an event with code 13, the code post uses below for a finished
        // download.
        assertEquals(13, events.get(events.size() - 1).code);
        assertTrue(apk.delete());
    }

    @Test
    public void pauseWhileDownloadingStopsThisApp() throws Exception {
        DetailsActivity details = openAppId("6");
        // Half the APK size as downloaded makes the bar show 50, so progress is a percentage of
        // getApkSize.
        post(1, details, 1000, details.appInfo.getApkSize() / 2, null);
        assertEquals(View.VISIBLE, details.binding.progressBar.getVisibility());
        assertEquals(50, details.binding.progressBar.getProgress());
        // No event follows the tap, so the stop intent, the Continue label and state 3001 all come
        // from the screen itself.
        tap(details.binding.apkStatusButton);
        assertNotNull(sent("ACTION_STOP", "6"));
        assertEquals("Continue", label(details));
        assertEquals(3001, (int) details.observables.state.get());
    }

    @Test
    public void downloadAndPackageEventsSetLabelAndState() throws Exception {
        DetailsActivity details = openAppId("6");
        // Code 12 with status 3000 leaves the label at Download and shows the failure toast.
        post(12, details, 3000, 0, null);
        assertEquals("Download", label(details));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        File apk = cachePodApk();
        // Code 13 with the cached APK's path and full size turns the label to Install; the
        // package-added broadcast after it also removes that APK.
        post(13, details, 1001, details.appInfo.getApkSize(), apk.getPath());
        assertEquals("Install", label(details));
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, POD);
        assertEquals("Open", label(details));
        assertEquals(3002, (int) details.observables.state.get());
        assertFalse(apk.exists());
        // Removal puts both the label and the state back to what a screen with nothing installed
        // shows.
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, POD);
        assertEquals("Download", label(details));
        assertEquals(0, (int) details.observables.state.get());
    }

    @Test
    public void eventsOfAnotherAppLeaveTheScreenAlone() throws Exception {
        DetailsActivity details = openAppId("6");
        // The copy keeps the same column and changes only appId and package, so only the app check
        // can keep these events off the screen.
        AppInfo other = PackageUtils.copyAppDownloadTask(details.appInfo);
        other.setAppId("5");
        other.setPkgName("com.example.radiowave");
        other.setApkDownloadStatus(1001);
        // Codes 1, 12 and 13, which the other tests post, plus 16, all for the other app.
        for (int code : new int[]{1, 12, 13, 16}) {
            EventReporter.reportEvent(code, other.getTitleBarId(), other);
        }
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, other.getPkgName());
        assertEquals("Download", label(details));
        assertEquals(0, (int) details.observables.state.get());
        // sent waits its whole time here before returning null, since no stop for app 5 should
        // exist.
        assertNull(sent("ACTION_STOP", "5"));
    }

    @Test
    public void closeAndBackReportAndReturnToTheMarket() throws Exception {
        DetailsActivity details = openAppId("6");
        tap(details.binding.closeButton);
        // Close reports code 17, restarts the market and finishes the screen; back, pressed as a
        // down and up pair, must do the same.
        assertEquals(17, events.get(events.size() - 1).code);
        assertEquals(MainMarket.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());

        DetailsActivity back = openAppId("6");
        // Clearing first makes events.get(0) the back press's report rather than one left from
        // opening this screen.
        events.clear();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(17, events.get(0).code);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertTrue(back.isFinishing());
    }
}
