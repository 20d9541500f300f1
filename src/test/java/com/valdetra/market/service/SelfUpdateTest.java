/*
 * Tests the client's update of itself. Opening MainMarket shows an UpdateDialog that keys cannot
 * dismiss; its label starts CheckUpdateService with "action_Download" and the client URL, and the
 * service completes a half-written file in the cache directory, writes the finished file as that
 * path plus ".apk", and then starts the install activity. Further tests cover a server that
 * ignores the range request, the version-code check in ClientUrlTask, and UpdateDownloadListener's
 * refusal to install a different package or a different signer. readAsADeviceWould gives the
 * package manager the archive info that a device would read from each APK.
 */
package com.valdetra.market.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valdetra.market.MarketEnv.fetch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.market.MarketEnv;
import com.valdetra.market.activity.MainMarket;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import app.common.DeviceUtils;
import app.download3.UpdateDownloadListener;
import app.http.ClientUrlTask;
import app.update.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * The client build the test server offers; both the download and the version check expect this
     * URL.
     */
    private static final String CLIENT = "http://apk.store.example/files/apk/com.valdetra.market_42.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    @Test
    public void offersTheNewerClientAndInstallsItsDownloadResumed() throws Exception {
        MarketEnv.boot();
        MarketEnv.start(new Intent(app, MainMarket.class));
        assertTrue(MarketEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 20000));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // Back and Search are each sent as a down and an up event, and the dialog must still be
        // showing afterwards.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SEARCH}) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertTrue(dialog.isShowing());

        // Drops services recorded so far, so the loop below sees only what the click started.
        MarketEnv.startedServices();
        dialog.binding.labelView.performClick();
        assertFalse(dialog.isShowing());
        Intent download = null;
        // If several update-service intents were started, the last one is kept.
        for (Intent i : MarketEnv.startedServices()) {
            if (i.getComponent().getClassName().equals(CheckUpdateService.class.getName())) download = i;
        }
        assertEquals("action_Download", download.getAction());
        assertEquals(CLIENT, download.getStringExtra("url"));
        // half of the build came before: the download asks for the rest
        byte[] apk = fetch(CLIENT);
        // The partial file is named after the URL's file name; the finished file is this path plus
        // ".apk".
        File part = new File(DeviceUtils.getCacheDirPath(app) + "com.valdetra.market_42.apk");
        // Integer division keeps the first half, rounded down for an odd length.
        Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2));
        // Registered before the download runs, so the archive check on the finished file finds
        // this package and signer.
        readAsADeviceWould(part.getPath() + ".apk", app.getPackageName(), apk);

        Robolectric.buildService(CheckUpdateService.class, download).create().startCommand(0, 1);
        assertTrue(MarketEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).getNextStartedActivity().getAction());
        // The finished file equals the whole build only if the download appended the missing rest
        // to the half already on disk.
        assertArrayEquals(apk, Files.readAllBytes(new File(part.getPath() + ".apk").toPath()));
    }

    @Test
    public void aServerThatIgnoresTheRangeReplacesThePartialFile() throws Exception {
        MarketEnv.boot();
        byte[] apk = fetch(CLIENT);
        // The server sends the whole file whatever range is asked for; if it were appended to the
        // half already on disk, the result would be longer than apk and the comparison would fail.
        HttpServer whole = MarketEnv.wholeFileServer(apk);
        try {
            File part = new File(DeviceUtils.getCacheDirPath(app) + "client.apk");
            Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2));
            Intent download = new Intent(app, CheckUpdateService.class).setAction("action_Download")
                    .putExtra("url", "http://127.0.0.1:" + whole.getAddress().getPort() + "/client.apk");
            Robolectric.buildService(CheckUpdateService.class, download).create().startCommand(0, 1);
            File done = new File(part.getPath() + ".apk");
            assertTrue(MarketEnv.waitFor(done::exists, 20000));
            assertArrayEquals(apk, Files.readAllBytes(done.toPath()));
        } finally {
            // Stopped in finally so the port is released even when the wait or the comparison
            // fails.
            whole.stop(0);
        }
    }

    @Test
    public void offersOnlyACodeAboveTheInstalledOne() throws Exception {
        MarketEnv.boot();
        String[] offered = new String[1];
        // An installed code of 42 equals the offered build, so no link is passed on; at 41 the
        // link is offered.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 42;
        new ClientUrlTask(link -> offered[0] = (String) link).run();
        assertNull(offered[0]);

        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 41;
        new ClientUrlTask(link -> offered[0] = (String) link).run();
        assertEquals(CLIENT, offered[0]);
    }

    @Test
    public void installsOnlyItsOwnPackageSignedLikeTheInstalledApp() throws Exception {
        MarketEnv.boot();
        String dir = DeviceUtils.getCacheDirPath(app);
        byte[] apk = fetch(CLIENT);
        UpdateDownloadListener listener = new UpdateDownloadListener(null);

        Files.write(new File(dir + "other.apk").toPath(), apk);
        Files.write(new File(dir + "own.apk").toPath(), apk);
        // Same bytes, but the archive claims another package, so the listener must not start an
        // install.
        readAsADeviceWould(dir + "other.apk", "com.example.routefinder", apk);
        // The listener is given the path without ".apk"; the file it checks is the one written at
        // that path plus ".apk".
        listener.onDownloadFinished(7, "", dir + "other", 0, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        readAsADeviceWould(dir + "own.apk", app.getPackageName(), apk);
        // The installed app's signature is set to one the APK's signer cannot match, so its own
        // package is also refused.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        listener.onDownloadFinished(7, "", dir + "own", 0, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Robolectric's archive parser reads an APK's package but collects no certificates (the JAR
     * verifier's natives are stubs there), so the host gives its package manager what a device's
     * parser reads from the file at path, which holds apk: the package and the signer that the
     * JDK's jar verifier finds in apk.
     */
    private void readAsADeviceWould(String path, String pkg, byte[] apk) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The second argument turns on signature verification, so entries in a signed archive
        // carry their signers.
        try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(apk), true)) {
            for (JarEntry e; (e = jar.getNextJarEntry()) != null; ) {
                // JarEntry.getCertificates returns null until the entry's data has been read to
                // the end, so each entry is drained before it is inspected.
                for (byte[] buf = new byte[4096]; jar.read(buf) > 0; ) { }
                if (e.getName().equals("AndroidManifest.xml")) {
                    // The first signer of the manifest entry stands as the APK's signature.
                    Certificate signer = e.getCertificates()[0];
                    info.signatures = new Signature[]{new Signature(signer.getEncoded())};
                }
            }
        }
        // Fails when no manifest entry was found, so a test never registers an archive without a
        // signer.
        assertNotNull(info.signatures);
        shadowOf(pm).setPackageArchiveInfo(path, info);
    }
}
