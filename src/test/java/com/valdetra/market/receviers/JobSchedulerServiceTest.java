/*
 * Tests the scheduled background job and the update and silent-install work it starts. Setup boots
 * the test environment, drops the cached PrefStore so preferences are read afresh, and empties
 * MarketEnv's record of started services, so each test sees only the services it caused. runJob
 * starts the job as the system would, waits for jobFinished, then collects started service intents
 * until enough have arrived. The tests check the pending job and its results, the download the
 * update check starts, and how the "systemInstall" meta-data gates the silent install and its
 * preference counters.
 */
package com.valdetra.market.receviers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valdetra.market.MarketEnv;
import com.valdetra.market.download.downloadservice.DownloadService;
import com.valdetra.market.service.CheckUpdateService;

import java.util.ArrayList;
import java.util.List;

import app.common.DeviceUtils;
import app.common.PrefStore;
import app.install.SilentInstallCallback;
import app.notes.db.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void boot() throws Exception {
        MarketEnv.boot();
        PrefStore.instance = null;
        // Read after PrefStore.instance is cleared, so these are the preferences of a fresh store.
        prefs = DeviceUtils.getAppSp().prefs;
        // The result is dropped here; later reads of startedServices are expected to hold only
        // services started after this point.
        MarketEnv.startedServices();
    }

    @Test
    public void scheduledJobChecksForAnUpdateAndHandsTheUpgradeListToTheDownloads() throws Exception {
        // The job is expected under id 1, bound to this service, with any network type allowed.
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        // Three intents are awaited: the update check plus one download for each of the two
        // upgrades.
        List<Intent> started = runJob(3);
        assertEquals("action_httpRequest", started.get(0).getAction());
        assertEquals(CheckUpdateService.class.getName(), started.get(0).getComponent().getClassName());
        List<String> silent = new ArrayList<>();
        // Index 0 is the update check, so only the rest are downloads.
        for (Intent i : started.subList(1, started.size())) {
            assertEquals(DownloadService.class.getName(), i.getComponent().getClassName());
            AppInfo info = (AppInfo) i.getSerializableExtra("fileInfo");
            silent.add(i.getAction() + " " + info.getPkgName() + " " + info.isSilentInstallApk());
        }
        assertEquals("[ACTION_START com.example.routefinder true, ACTION_START com.example.poddrive true]", silent.toString());
        // One run of the job leaves the silent-install counter at 2.
        assertEquals(2, prefs.getInt("boot_silentapk_times", 0));
    }

    @Test
    public void backgroundCheckStartsTheDownloadOfTheNewerClient() throws Exception {
        Robolectric.buildService(CheckUpdateService.class, new Intent(app, CheckUpdateService.class).setAction("action_httpRequest"))
                .create().startCommand(0, 1);
        List<Intent> started = new ArrayList<>();
        // addAll is true once any new service has been recorded, so the wait ends at the first
        // batch and keeps it in started.
        assertTrue(MarketEnv.waitFor(() -> started.addAll(MarketEnv.startedServices()), 20000));
        assertEquals("action_Download", started.get(0).getAction());
        assertEquals("http://apk.store.example/files/apk/com.valdetra.market_42.apk", started.get(0).getStringExtra("url"));
    }

    @Test
    public void silentInstallNeedsSystemInstallAndAList() throws Exception {
        // With systemInstall false, the job starts only the update check; the counter still rises
        // to 1 but the silent flag stays false.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("systemInstall", false);
        assertEquals(1, runJob(1).size());
        assertEquals(1, prefs.getInt("boot_silentapk_times", 0));
        assertFalse(prefs.getBoolean("boot_silentapk", false));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("systemInstall", true);
        // Called directly with systemInstall true, the callback starts no service but raises the
        // counter to 2 and sets the flag.
        new SilentInstallCallback().onResult(null);
        assertTrue(MarketEnv.startedServices().isEmpty());
        assertEquals(2, prefs.getInt("boot_silentapk_times", 0));
        assertTrue(prefs.getBoolean("boot_silentapk", false));
    }

    /** Runs the scheduled job as the system would and returns the services it started (the downloads are handed on from the pool). */
    private List<Intent> runJob(int expected) throws Exception {
        JobSchedulerService service = Robolectric.setupService(JobSchedulerService.class);
        // True from onStartJob means the job goes on asynchronously and reports its end through
        // jobFinished, which the next line waits for for up to 30 seconds.
        assertTrue(service.onStartJob(null));
        assertTrue(MarketEnv.waitFor(() -> shadowOf(service).getIsJobFinished(), 30000));
        List<Intent> started = new ArrayList<>();
        // Each round appends new intents and the && stops once expected is reached. The result is
        // ignored, so after 10 seconds a short list is returned and the caller's assertions fail.
        MarketEnv.waitFor(() -> started.addAll(MarketEnv.startedServices()) && started.size() >= expected, 10000);
        return started;
    }
}
