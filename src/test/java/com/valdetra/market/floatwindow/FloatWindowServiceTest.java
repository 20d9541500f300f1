/*
 * Tests the ad overlay that FloatWindowService puts on screen for the "action.show.ad" intent.
 * showAd starts a freshly built service with an ad URL and app id "42" and drains the main looper.
 * windows() reads the views that Robolectric's window manager holds, and events() pulls event
 * names out of the "MobclickAgent" log lines. Setup clears the static overlay holder and
 * preference store and puts the Rx computation scheduler on a TestScheduler, so each test advances
 * the overlay's countdown by hand and then checks one way the overlay ends, or that it stays.
 */
package com.valdetra.market.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.MarketEnv;
import com.valdetra.market.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.DeviceUtils;
import app.common.PrefStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        // the program's static holders outlive a test in Robolectric's sandbox: start as a new process
        MyWindowManager.desktopWindow = null;
        PrefStore.instance = null;
        // Countdown ticks scheduled on the computation scheduler fire only when a test advances
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Each call builds and starts a new service instance (flags 0, start id 1), so when a test
     * calls it twice, only state shared outside the service can keep a second window from being
     * added.
     */
    private static void showAd(String adUrl) {
        Intent intent = new Intent("action.show.ad").putExtra("adUrl", adUrl).putExtra("appID", "42");
        Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views currently added to the window manager, so an empty list means
        // the overlay was removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // A message such as "event ad_dialog_show_success" adds its second word,
            // "ad_dialog_show_success"; other lines under the tag are ignored.
            if (item.msg.startsWith("event ")) events.add(item.msg.split(" ")[1]);
        }
        return events;
    }

    /**
     * Closing must both remove the window and clear the static holder, since the holder is what
     * later shows consult.
     */
    private void assertClosed() {
        assertTrue(windows().isEmpty());
        assertNull(MyWindowManager.desktopWindow);
    }

    @Test
    public void showAdShowsOneOverlayOnceWithTheServedImageAndWritesThePref() throws Exception {
        MarketEnv.serve();
        showAd("http://apk.store.example/files/icon/com.example.routefinder.png");
        // A second show while the overlay is up must not add a window, swap the overlay or log
        // another show event.
        showAd("http://apk.store.example/files/icon/com.example.fuelmap.png");
        FloatWindowDesktopView overlay = MyWindowManager.desktopWindow;
        assertEquals(1, windows().size());
        assertEquals(overlay, windows().get(0));
        assertEquals(View.VISIBLE, overlay.view.getVisibility());
        assertEquals("42", overlay.appId);
        assertEquals(1, events().size());
        assertEquals("ad_dialog_show_success", events().get(0));
        // The read defaults to true, so false means the show wrote the preference.
        assertFalse(DeviceUtils.getAppSp().prefs.getBoolean("show_ad_type", true));
        ImageView ad = overlay.findViewById(R.id.img_ads);
        // The image arrives asynchronously from the served URL, hence the wait of up to 5000 ms
        // for a drawable.
        assertTrue(MarketEnv.waitFor(() -> ad.getDrawable() != null, 5000));
    }

    @Test
    public void countdownClosesTheOverlayWhenItEnds() {
        // An empty URL skips the image; only the window and countdown matter here.
        showAd("");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(1, windows().size());
        // Still open after 3 seconds and closed after the 4th, so the countdown lasts 4 seconds;
        // index 0 of the events is the show event.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertClosed();
        assertEquals("ad_dialog_auto_close", events().get(1));
    }

    @Test
    public void tapOnStartOpensDetailsWithTheAppIdAndCloses() {
        showAd("");
        MyWindowManager.desktopWindow.findViewById(R.id.tv_start_click).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("appId"));
        // The activity is started from a service context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertClosed();
        assertEquals("ad_dialog_click_sure", events().get(1));
    }

    @Test
    public void closeButtonClosesAndStopsTheCountdown() {
        showAd("");
        MyWindowManager.desktopWindow.findViewById(R.id.img_close).performClick();
        assertClosed();
        // Running the clock past the countdown must start nothing and log nothing more, so closing
        // has to stop the countdown as well as remove the window.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, events().size());
        assertEquals("ad_dialog_click_cancel", events().get(1));
    }

    @Test
    public void backIsSwallowed() {
        showAd("");
        View overlay = windows().get(0);
        // True for both the down and the up event means the overlay consumes Back; it stays
        // visible and logs no event.
        assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, windows().size());
        assertEquals(View.VISIBLE, MyWindowManager.desktopWindow.view.getVisibility());
        assertEquals(1, events().size());
    }
}
