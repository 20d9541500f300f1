/*
 * Robolectric tests that drive the ToolkitService held in unit and check how its values reach the
 * app. Each test sends commands on module 0, 2, 3 or 7, then pumps the link's worker, command and
 * main loopers. It then checks the caches and forward sinks of CommandDispatcher and
 * ExtendedDispatcher. Those dispatchers keep static state from one test to the next: bindUnit
 * resets the result index, and restoreSinks puts back the sinks that recordForwards swaps out.
 * Tests therefore build values from the current cache contents, so that each command is a real
 * change.
 */
package app.control.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdetra.market.StoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ToolkitService;
import com.valdetra.market.MarketEnv;
import app.stats.StatReporter;
import app.toolkit.common.stats.Stats.StatsCallback;
import app.toolkit.link.ModuleProxy;
import app.toolkit.link.ServiceConnectionManager;
import bus.BusMessage;
import j.f.a.net.UiNotifyHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolkitLinkTest {
    private StoreApplication app;
    private ToolkitService unit;
    /**
     * Captured when the test object is built, before any test swaps the sinks, so restoreSinks can
     * put the originals back.
     */
    private final UiNotifyHelper commandSink = CommandDispatcher.uiNotify;
    private final UiNotifyHelper extendedSink = ExtendedDispatcher.sink;

    @Before
    public void bindUnit() {
        // The dispatchers' statics outlive each test's application.
        CommandDispatcher.nextIndex = 0;
        app = (StoreApplication) RuntimeEnvironment.getApplication();
        unit = MarketEnv.toolkit(app);
        // The bind made by onCreate found no service; the loop retries within 4 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idleLink();
    }

    @After
    public void restoreSinks() {
        CommandDispatcher.uiNotify = commandSink;
        ExtendedDispatcher.sink = extendedSink;
    }

    private static void idleLink() {
        // Three rounds because work on one looper can post to another; a single pass could leave
        // messages queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(ServiceConnectionManager.workerLooper).idle();
            shadowOf(ModuleProxy.commandThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Integer> recordForwards() {
        final List<Integer> codes = new ArrayList<>();
        UiNotifyHelper recorder = new UiNotifyHelper() {
            @Override
            public void notifyUpdate(int code, int[] ints, float[] floats, String[] strings) {
                // Only the code is recorded; the values are ignored.
                codes.add(code);
            }
        };
        CommandDispatcher.uiNotify = recorder;
        ExtendedDispatcher.sink = recorder;
        return codes;
    }

    @Test
    public void unitValueReachesCacheAndUiSink() {
        // Adds 7 to whatever an earlier test left cached for 1000, so the command is always a
        // change.
        int canbusId = CommandDispatcher.values[1000] + 7;
        unit.module(7).command(1000, new int[]{canbusId}, null, null);
        idleLink();
        assertEquals(canbusId, CommandDispatcher.values[1000]);
        assertEquals(canbusId, StoreApplication.canbusId);
    }

    @Test
    public void countFetchesResultsFromUnit() {
        // Command 1000 with three ints, then 1010 with 3: nextIndex ends at 3, the results hold
        // 31, 32 and 33, and the fourth slot stays 0.
        unit.module(7).command(1000, new int[]{31, 32, 33}, null, null);
        unit.module(7).command(1010, new int[]{3}, null, null);
        idleLink();
        assertEquals(3, CommandDispatcher.nextIndex);
        assertArrayEquals(new int[]{31, 32, 33, 0}, Arrays.copyOf(CommandDispatcher.results, 4));
    }

    @Test
    public void disconnectResetsAndLinkRebinds() {
        unit.module(7).command(1010, new int[]{2}, null, null);
        idleLink();
        // Acts as the platform dropping the service connection.
        app.appComponent.onServiceDisconnected(ToolkitService.COMPONENT);
        idleLink();
        assertNull(CommandDispatcher.moduleProxy.remote);
        assertNull(ExtendedDispatcher.store.remote);
        assertEquals(0, CommandDispatcher.values[1000]);
        assertEquals(0, CommandDispatcher.nextIndex);

        // The retry loop rebinds within 4 s of main-looper time, after which both dispatchers have
        // a remote again.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idleLink();
        assertNotNull(app.appComponent.service);
        assertNotNull(CommandDispatcher.moduleProxy.remote);
        assertNotNull(ExtendedDispatcher.store.remote);
    }

    @Test
    public void extendedDispatcherCachesModules0To3() {
        // One above the cached value, so the command is a change.
        int v = ExtendedDispatcher.stateValues[2] + 1;
        unit.module(0).command(2, new int[]{v}, null, null);
        unit.module(3).command(5, new int[]{v}, null, null);
        // Module 0 fills stateValues and groupOne, module 3 fills groupTwo and module 2 fills
        // groupThree, each at the id sent.
        unit.module(2).command(16, new int[]{v}, null, null);
        idleLink();
        assertEquals(v, ExtendedDispatcher.stateValues[2]);
        assertEquals(v, ExtendedDispatcher.groupOne.values[2]);
        assertEquals(v, ExtendedDispatcher.groupTwo.values[5]);
        assertEquals(v, ExtendedDispatcher.groupThree.values[16]);
    }

    @Test
    public void statTokenSendsBusMessageToUnit() throws Exception {
        BusMessage msg = new BusMessage();
        msg.cmd = 1004;
        msg.ints = new int[]{CommandDispatcher.values[1004] + 1};
        ((StatsCallback) StatReporter.LISTENER).onMessage(msg);
        // The stat callback posts to the main looper, which is idled first. The value then reaches
        // the unit and is read back with query on 1004.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idleLink();
        assertArrayEquals(msg.ints, unit.module(7).query(1004, null, null, null).ints);
        assertEquals(msg.ints[0], CommandDispatcher.values[1004]);
    }

    @Test
    public void listedIdsForwardOnlyOnChangeOthersAlways() {
        List<Integer> forwarded = recordForwards();
        // Above both caches, so the first round is a change for every id.
        int v = Math.max(CommandDispatcher.values[1003], ExtendedDispatcher.stateValues[3]) + 1;
        for (int i = 0; i < 2; i++) {
            unit.module(7).command(1003, new int[]{v}, null, null);
            unit.module(7).command(1004, new int[]{v}, null, null);
            unit.module(0).command(3, new int[]{v}, null, null);
            unit.module(0).command(200, new int[]{v}, null, null);
        }
        idleLink();
        // In the second round, 1003 and 3 are not forwarded again, since their values did not
        // change; 1004 and 200 are forwarded every time.
        assertEquals(Arrays.asList(1003, 1004, 3, 200, 1004, 200), forwarded);
    }

    @Test
    public void idsOutOfBoundsAreDropped() {
        List<Integer> forwarded = recordForwards();
        // 1200 and -1 fall outside CommandDispatcher's range, and 256 and -1 outside
        // ExtendedDispatcher's, so nothing reaches the recorder.
        CommandDispatcher.instance.send(1200, new int[]{1}, null, null);
        CommandDispatcher.instance.send(-1, new int[]{1}, null, null);
        ExtendedDispatcher.instance.send(256, new int[]{1}, null, null);
        ExtendedDispatcher.instance.send(-1, new int[]{1}, null, null);
        idleLink();
        assertEquals(Arrays.asList(), forwarded);
    }
}
