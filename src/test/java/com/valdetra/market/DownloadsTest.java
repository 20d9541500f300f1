/*
 * Robolectric tests that run the program's download tasks on EventReporter's executor, feed every
 * DownloadService intent they send into one ServiceController, and check saved records, cached
 * files, installer intents, server reports and ResultHolder events. setUp resets the static
 * database instance, task map, pending tasks and default EventBus so each test starts as a new
 * process would, then registers the test for events. Two local HTTP servers serve file bytes:
 * SlowServer holds back all but the first 100 bytes until released, so a download can be stopped
 * mid-way, and MarketEnv.wholeFileServer answers with the whole file. Records are read and written
 * through call, which runs a job on EventReporter's executor and waits up to ten seconds.
 */
package com.valdetra.market;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valdetra.market.MarketEnv.fetch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.market.download.downloadservice.DownloadService;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import app.common.DeviceUtils;
import app.databinding.DetailBinding;
import app.download.list.InstallListAdapter;
import app.download.tasks.ConfigDownloadTask;
import app.download.tasks.SilentDownloadTask;
import app.download.tasks.StartDownloadTask;
import app.download.tasks.StopDownloadTask;
import app.download2.TaskExecutor;
import app.events.EventReporter;
import app.model2.ResultHolder;
import app.notes.db.AppInfo;
import market.server.MarketServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Copy-on-write because events may arrive on other threads than the test thread that reads
     * codes.
     */
    private final List<ResultHolder> events = new CopyOnWriteArrayList<>();
    private Application app;
    /**
     * Built from the first DownloadService intent that run sees and reused afterwards, so one
     * service instance gets every start command; it stays null while no such intent has been sent.
     */
    private ServiceController<DownloadService> service;
    /**
     * The start id counter, so the commands get ids 1, 2, 3 and so on.
     */
    private int starts;

    @Before
    public void setUp() throws Exception {
        MarketEnv.boot();
        app = RuntimeEnvironment.getApplication();
        // the program's static holders outlive a test in Robolectric's sandbox: start as a new process
        if (AbstractRoomDataBase.instance != null) AbstractRoomDataBase.instance.close();
        AbstractRoomDataBase.instance = null;
        DownloadService.taskMap.clear();
        TaskExecutor.getInstance().pendingTasks.clear();
        // Clearing EventBus's private defaultInstance makes getDefault build a new bus, dropping
        // subscribers left by earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Old reports would otherwise let installReport find an entry from an earlier test.
        MarketServer.clearReports();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ResultHolder event) {
        events.add(event);
    }

    @Test
    public void startDownloadsTheApkSavesItsRecordAndOpensTheInstaller() throws Exception {
        // App 2 at version 7, so both the cached APK and the content URI use the name pkg_7.apk.
        run(new StartDownloadTask(app(2, "com.example.fuelmap", 7)));
        assertTrue(MarketEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a FileProvider content URI for the cached APK, not a file path.
        assertEquals("content://com.valdetra.market.fileprovider/files/com.example.fuelmap_7.apk", install.getData().toString());
        String apk = DeviceUtils.getCacheDirPath(app) + "com.example.fuelmap_7.apk";
        AppInfo record = record("2");
        assertEquals(1001, record.getApkDownloadStatus());
        assertEquals(apk, record.getApkDownloadSavePath());
        // The record's downloaded size must equal the file's length on disk, with status 1001.
        assertEquals(new File(apk).length(), record.getApkDownloadSize());
        // containsAll rather than equality, since other events may be reported as well.
        assertTrue(codes().containsAll(Arrays.asList(1, 13)));
    }

    @Test
    public void aSilentInstallRunsTheInstallCommandDeletesTheApkAndReportsThePackage() throws Exception {
        AppInfo info = app(5, "com.example.radiowave", 5);
        // With this flag the task installs by itself: the final check expects no installer
        // activity at all.
        info.setSilentInstallApk(true);
        run(new SilentDownloadTask(info));
        assertTrue(MarketEnv.waitFor(() -> installReport() != null, 20000));
        // The package manager reports version 5 installed, and the server's report carries the
        // package, version name 1.5 and status 1.
        assertEquals(5, app.getPackageManager().getPackageInfo("com.example.radiowave", 0).getLongVersionCode());
        Map<String, String> report = installReport().params;
        assertEquals(Arrays.asList("com.example.radiowave", "1.5", "1"),
                Arrays.asList(report.get("pkgName"), report.get("versionName"), report.get("status")));
        assertFalse(new File(DeviceUtils.getCacheDirPath(app) + "com.example.radiowave_5.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopPausesTheRunningDownloadAndStartResumesFromThePartialFile() throws Exception {
        byte[] apk = fetch("http://apk.store.example/files/apk/com.example.tunebox_4.apk");
        try (SlowServer server = new SlowServer(apk)) {
            // This URL's path ends in tunebox.apk, so the finished file takes that name, while the
            // partial download is kept under the app id, 7.
            run(new StartDownloadTask(app(7, server.url + "tunebox.apk")));
            File partial = new File(DeviceUtils.getCacheDirPath(app) + "7");
            // Exactly FIRST bytes on disk means the server is now blocked on the latch, so the
            // stop lands while the download runs.
            assertTrue(MarketEnv.waitFor(() -> partial.length() == SlowServer.FIRST, 20000));
            run(new StopDownloadTask(app(7, server.url + "tunebox.apk")));
            // Releasing the server lets the stopped read finish; the record must keep FIRST as its
            // size and the partial file must not grow.
            server.release.countDown();
            assertTrue(MarketEnv.waitFor(() -> status("7") == 3001, 20000));
            assertEquals(SlowServer.FIRST, record("7").getApkDownloadSize());
            assertEquals(SlowServer.FIRST, partial.length());

            run(new StartDownloadTask(app(7, server.url + "tunebox.apk")));
            assertTrue(MarketEnv.waitFor(() -> status("7") == 1001, 20000));
            // The resumed request asks from byte FIRST, as bytes=100- followed by the length, and
            // the finished file must equal the served bytes.
            assertTrue(server.ranges.contains("bytes=" + SlowServer.FIRST + "-" + apk.length));
            assertArrayEquals(apk, Files.readAllBytes(new File(DeviceUtils.getCacheDirPath(app) + "tunebox.apk").toPath()));
        }
    }

    @Test
    public void aResumeThatTheServerAnswersWithTheWholeFileKeepsOnlyThatFile() throws Exception {
        byte[] apk = fetch("http://apk.store.example/files/apk/com.example.tunebox_4.apk");
        HttpServer whole = MarketEnv.wholeFileServer(apk);
        try {
            // A 300-byte partial file and a record size of 300 make the task resume; this server
            // sends everything anyway, and the result must still match exactly, with no repeated
            // prefix.
            Files.write(new File(DeviceUtils.getCacheDirPath(app) + "7").toPath(), Arrays.copyOf(apk, 300));
            AppInfo info = app(7, "http://127.0.0.1:" + whole.getAddress().getPort() + "/tunebox.apk");
            info.setApkDownloadSize(300);
            run(new StartDownloadTask(info));
            assertTrue(MarketEnv.waitFor(() -> status("7") == 1001, 20000));
            assertArrayEquals(apk, Files.readAllBytes(new File(DeviceUtils.getCacheDirPath(app) + "tunebox.apk").toPath()));
        } finally {
            whole.stop(0);
        }
    }

    @Test
    public void afterARestartTheListShowsTheUnfinishedDownloadPausedAndItsButtonsWork() throws Exception {
        byte[] apk = fetch("http://apk.store.example/files/apk/com.example.radiowave_5.apk");
        String dir = DeviceUtils.getCacheDirPath(app);
        // The partial file under the app id and a record with status 1000 and 300 bytes, as an
        // interrupted download leaves them.
        Files.write(new File(dir + "5").toPath(), Arrays.copyOf(apk, 300));
        AppInfo info = app(5, "com.example.radiowave", 5);
        info.setApkSize(apk.length);
        info.setApkDownloadSize(300);
        info.setApkDownloadStatus(1000);
        info.setApkDownloadSavePath(dir + "5");
        info.setFileName("com.example.radiowave_5.apk");
        call(() -> EventReporter.insertRecord(info)); // as the download left it when the unit went off
        // Loading the tasks at start turns the unfinished record to 3001, the status a stopped
        // download also gets above.
        DownloadService.queryAllDownloadTasks(); // as the market does when it starts
        assertEquals(3001, status("5"));

        Intent open = new Intent("com.valdetra.market.action.DOWNLOAD_LIST"); // as the head unit opens it
        CountDownLatch dbBusy = new CountDownLatch(1); // the records come after the first frame, as on a unit
        // The latch job is queued on the executor before the list starts and is released only
        // after start returns.
        EventReporter.executor.execute(() -> { try { dbBusy.await(); } catch (InterruptedException e) { } });
        // The component is resolved from the action, so the manifest must map DOWNLOAD_LIST to
        // DownloadListActivity or the cast fails.
        DownloadListActivity list = (DownloadListActivity) MarketEnv.start(open.setComponent(open.resolveActivity(app.getPackageManager())));
        dbBusy.countDown();
        assertTrue(MarketEnv.waitFor(() -> MarketEnv.visibleTexts(list).contains("Continue"), 10000));
        // Progress is a whole percentage: 300 * 100 / length with integer division, e.g. a
        // 3000-byte APK gives 10.
        assertEquals(300 * 100 / apk.length, (int) list.downloadItems.get(0).progress.get());

        click(list, row -> row.primaryLabel); // start: it resumes from the partial file
        assertTrue(MarketEnv.waitFor(() -> MarketEnv.visibleTexts(list).contains("Install"), 20000));
        assertArrayEquals(apk, Files.readAllBytes(new File(dir + "com.example.radiowave_5.apk").toPath()));
        // Finishing opens the installer; taking that intent here leaves only the secondary
        // button's intent for the next check.
        assertTrue(MarketEnv.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 20000)); // the installer it opened
        click(list, row -> row.secondaryLabel);
        assertEquals("content://com.valdetra.market.fileprovider/files/com.example.radiowave_5.apk",
                shadowOf(app).getNextStartedActivity().getData().toString());

        MarketEnv.installApp("com.example.radiowave", 5, false);
        // With the package installed, the same secondary button now launches its Main activity.
        click(list, row -> row.secondaryLabel); // installed now: the same button opens it
        assertEquals(new ComponentName("com.example.radiowave", "com.example.radiowave.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());

        // The left icon deletes the entry, so the row goes and the record is removed.
        click(list, row -> row.leftIcon);
        assertTrue(list.downloadItems.isEmpty());
        assertNull(record("5"));
    }

    @Test
    public void deletingARunningDownloadInTheListCancelsIt() throws Exception {
        byte[] apk = fetch("http://apk.store.example/files/apk/com.example.tunebox_4.apk");
        try (SlowServer server = new SlowServer(apk)) {
            run(new StartDownloadTask(app(7, server.url + "tunebox.apk")));
            // Waits until FIRST bytes are on disk, so the list opens on a download that is still
            // running and shows Pause.
            assertTrue(MarketEnv.waitFor(() -> new File(DeviceUtils.getCacheDirPath(app) + "7").length() == SlowServer.FIRST, 20000));
            DownloadListActivity list = (DownloadListActivity) MarketEnv.start(new Intent(app, DownloadListActivity.class));
            assertTrue(MarketEnv.waitFor(() -> MarketEnv.visibleTexts(list).contains("Pause"), 10000));
            // The delete comes before the server is released; once released, the pool must drain
            // leaving no task, no record, no finished APK and no installer started.
            click(list, row -> row.leftIcon);
            server.release.countDown();
            assertTrue(MarketEnv.waitFor(() -> TaskExecutor.getInstance().executor.getActiveCount() == 0, 20000));
            assertNull(record("7"));
            assertTrue(DownloadService.taskMap.isEmpty());
            assertFalse(new File(DeviceUtils.getCacheDirPath(app) + "tunebox.apk").exists());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aMissingFileOrOneThatIsNoApkFailsTheDownloadAndDropsItsTask() throws Exception {
        // One URL the server lacks and one that serves a config file instead of an APK; both
        // records end at status 3000, with two code 12 events.
        run(new StartDownloadTask(app(8, "http://apk.store.example/files/apk/missing.apk")));
        run(new StartDownloadTask(app(9, "http://apk.store.example/files/config/com.example.theme.night.conf")));
        assertTrue(MarketEnv.waitFor(() -> status("8") == 3000 && status("9") == 3000, 20000));
        assertEquals(2, Collections.frequency(codes(), 12));
        assertTrue(DownloadService.taskMap.isEmpty());
        // The config download leaves no file under its name.
        assertFalse(new File(DeviceUtils.getCacheDirPath(app) + "com.example.theme.night.conf").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aConfigFileIsAppliedFromTheCacheWhenItsMd5MatchesAndIsDownloadedFirstWhenNot() throws Exception {
        String url = "http://apk.store.example/files/config/com.example.theme.night.conf";
        byte[] conf = fetch(url);
        File cached = new File(DeviceUtils.getCacheDirPath(app) + "com.example.theme.night.conf");
        // The cache already holds the served bytes, so the MD5 matches and the config applies at
        // once: the property is set and no service intent is sent, leaving service null.
        Files.write(cached.toPath(), conf);
        run(new ConfigDownloadTask(config(url, conf)));
        assertEquals("night", SystemProperties.get("persist.sys.ui.theme"));
        assertNull(service);

        // the same length as the served file, another content
        Files.write(cached.toPath(), "persist.sys.ui.theme=light\npersist.sys.ui.accent=indigo\n".getBytes(StandardCharsets.UTF_8));
        // Resetting the property lets the wait tell when the downloaded file has been applied.
        SystemProperties.set("persist.sys.ui.theme", "day");
        run(new ConfigDownloadTask(config(url, conf)));
        // A mismatched MD5 makes the task download again through the service; afterwards the
        // property reads night and the cache holds the served bytes.
        assertTrue(MarketEnv.waitFor(() -> !SystemProperties.get("persist.sys.ui.theme").equals("day"), 20000));
        assertEquals("night", SystemProperties.get("persist.sys.ui.theme"));
        assertArrayEquals(conf, Files.readAllBytes(cached.toPath()));
    }

    /** Clicks a part of the list's first row, a second after the last click as a hand would. */
    private void click(DownloadListActivity list, Function<DetailBinding, View> part) throws Exception {
        // The row's view holder exists only once the list has laid out its first item.
        RecyclerView.ViewHolder row = list.inits.recyclerView.findViewHolderForAdapterPosition(0);
        MarketEnv.tap(part.apply(((InstallListAdapter.InstallViewHolder) row).binding));
        // run(null) starts no task and only passes the service intents the click sent on to
        // DownloadService.
        run(null);
    }

    /** The config entry that the list of a system column hands on (AppListDataObserver). */
    private static AppInfo config(String url, byte[] content) throws Exception {
        AppInfo info = new AppInfo();
        StringBuilder md5 = new StringBuilder();
        // Formatted with %02x, two lowercase hex digits per byte of the MD5 digest.
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) md5.append(String.format("%02x", b));
        info.setConfigMd5(md5.toString());
        info.setAppConfigLink(url);
        info.setApkFileUrl(url);
        return info;
    }

    private static MarketServer.Report installReport() {
        for (MarketServer.Report r : MarketServer.reports()) {
            // The first report whose path ends with addSilentInstallationRun, or null if there is
            // none.
            if (r.path.endsWith("/addSilentInstallationRun")) return r;
        }
        return null;
    }

    /**
     * The APK URL follows the server's files/apk/pkg_code.apk layout, and every app is in column
     * 101.
     */
    static AppInfo app(int id, String pkg, int code) {
        AppInfo info = new AppInfo();
        info.setAppId("" + id);
        info.setAppName(pkg);
        info.setPkgName(pkg);
        info.setTitleBarId(101);
        info.setApkVersionCode(code);
        info.setApkFileUrl("http://apk.store.example/files/apk/" + pkg + "_" + code + ".apk");
        return info;
    }

    static AppInfo app(int id, String url) {
        // Package com.example.app plus the id at version 1, with the URL replaced, for servers
        // whose paths don't follow that layout.
        AppInfo info = app(id, "com.example.app" + id, 1);
        info.setApkFileUrl(url);
        return info;
    }

    private int status(String appId) {
        try {
            AppInfo record = record(appId);
            // -1 when there is no record, so waits that compare a status keep waiting instead of
            // failing on null.
            return record == null ? -1 : record.getApkDownloadStatus();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file server on this machine that sends the first FIRST bytes of each answer at once and
     * the rest once released, so that a download can be stopped while it runs; it keeps the
     * Range headers that it got.
     */
    static final class SlowServer implements Closeable {
        /**
         * An answer from byte 0 sends bytes 0 to 99 at once; a resume from 100 or later sends
         * nothing before the latch.
         */
        static final int FIRST = 100;
        final List<String> ranges = new CopyOnWriteArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Port 0 takes a free port on the loopback address, and url is built from it for tests to
         * add a file name.
         */
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final String url = "http://127.0.0.1:" + socket.getLocalPort() + "/";

        SlowServer(byte[] file) throws IOException {
            Thread accept = new Thread(() -> {
                try {
                    // Each connection gets its own thread, so a blocked answer does not stop the
                    // next request being accepted; the loop ends when close makes accept throw.
                    while (true) {
                        Socket client = socket.accept();
                        new Thread(() -> serve(client, file)).start();
                    }
                } catch (IOException closed) {
                    // closed
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        private void serve(Socket client, byte[] file) {
            try (Socket c = client) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                int from = 0;
                // Reads headers up to the blank line; a line like Range: bytes=100-2048 gives
                // from=100, taking the digits after its first 13 characters.
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    if (line.startsWith("Range: ")) {
                        ranges.add(line.substring(7));
                        from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                    }
                }
                OutputStream out = c.getOutputStream();
                // Always answers 206 with the remaining length, even when no range was asked for;
                // closing the connection ends the body.
                out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (file.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // split is never below from, so write gets a non-negative length.
                int split = Math.max(from, FIRST);
                out.write(file, from, split - from);
                out.flush();
                // Waits at most 60 seconds for release, then sends the rest whether or not it
                // came.
                release.await(60, TimeUnit.SECONDS);
                out.write(file, split, file.length - split);
            } catch (Exception e) {
                // the client went away
            }
        }

        @Override
        public void close() throws IOException {
            // Releasing first lets blocked answers finish; closing the socket then makes accept
            // throw and ends the accept thread.
            release.countDown();
            socket.close();
        }
    }

    private List<Integer> codes() {
        List<Integer> codes = new java.util.ArrayList<>();
        for (ResultHolder e : events) codes.add(e.code);
        return codes;
    }

    /** Runs the task on the program's pool, then starts the service with each intent it sent, as Android does. */
    private void run(Runnable task) throws Exception {
        // A null task skips straight to passing on intents, as click uses it.
        if (task != null) {
            call(() -> {
                task.run();
                return null;
            });
        }
        // Intents for other services are skipped; the service is created once, and each intent
        // becomes a start command with the next id.
        for (Intent intent : MarketEnv.startedServices()) {
            if (!intent.getComponent().getClassName().equals(DownloadService.class.getName())) continue;
            if (service == null) service = Robolectric.buildService(DownloadService.class, intent).create();
            service.withIntent(intent).startCommand(0, ++starts);
        }
    }

    private AppInfo record(String appId) throws Exception {
        return call(() -> EventReporter.findRecord(appId));
    }

    private static <T> T call(Callable<T> job) throws Exception {
        // initExecutor runs before each job so that executor is set; the result, or the job's
        // exception, comes back through the FutureTask, and get fails after ten seconds.
        EventReporter.initExecutor();
        FutureTask<T> task = new FutureTask<>(job);
        EventReporter.executor.execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
