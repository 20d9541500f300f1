/*
 * Drives the splash screen through its countdown under Robolectric. Setup routes Rx computation
 * work to a TestScheduler, so time moves only when a test calls tick, and runs io work inline on
 * the calling thread. It then launches whatever activity the package's launch intent resolves to,
 * which the cast expects to be SplashActivity. tick advances the clock, drains the main looper and
 * returns the title text, so each assertion sees the screen after exactly that many seconds.
 */
package com.valdetra.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valdetra.market.MarketEnv;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private SplashActivity splash;

    @Before
    public void launch() throws Exception {
        // Every request for a computation scheduler gets the test clock, so timers scheduled there
        // fire only on advanceTimeBy and never on wall time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        splash = (SplashActivity) MarketEnv.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With zero seconds nothing on the clock fires, but idling the main looper lets the launch
        // finish, so the first test can read "Skip 5".
        tick(0);
    }

    @After
    public void reset() {
        // The handlers are static, so without this reset a later test class would still be given
        // this clock.
        RxJavaPlugins.reset();
    }

    private String tick(int seconds) {
        // Time has to move before the looper idles: due emissions run first, and idle() then runs
        // whatever they posted to the main thread.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return splash.binding.titleView.getText().toString();
    }

    @Test
    public void countsDownFromFiveThenOpensTheMarket() {
        assertEquals("Skip 5", splash.binding.titleView.getText().toString());
        // Four ticks take the label from 5 down to 1, and no activity may start before it reaches
        // 0.
        for (int left = 4; left > 0; left--) {
            assertEquals("Skip " + left, tick(1));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        assertEquals("Skip 0", tick(1));
        assertEquals(MainMarket.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheSkipTextOpensTheMarketAtOnce() {
        splash.binding.titleView.performClick();
        assertEquals(MainMarket.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
