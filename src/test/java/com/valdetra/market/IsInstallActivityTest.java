/*
 * Drives the installed-apps screen end to end under Robolectric. It opens the screen from the
 * market's main activity and checks that two user apps are listed with their install time. Tapping
 * a row's title starts that package, and tapping its icon asks to delete it. A package-removed
 * broadcast then drops the row.
 */
package com.valdetra.market;

import static com.valdetra.market.MarketEnv.installApp;
import static com.valdetra.market.MarketEnv.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.valdetra.market.activity.MainMarket;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.download.list.InstalledAppListAdapter;
import app.market.store.applist.ApkListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IsInstallActivityTest {

    @Test
    public void listsTheUserAppsOpensOneAsksToUninstallOneAndDropsARemovedOne() throws Exception {
        // boot installs the launcher package that the next statement edits, so it must run first.
        MarketEnv.boot();
        Application app = RuntimeEnvironment.getApplication();
        // as on a unit, the system launcher's APK lies under /system
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.android.launcher3")
                .applicationInfo.publicSourceDir = "/system/priv-app/Launcher3/Launcher3.apk";
        // Both apps get labels fuelmap and tunebox and the install time 1700000000000 from
        // installApp; only these two are expected in the list.
        installApp("com.example.fuelmap", 7, false);
        installApp("com.example.tunebox", 4, false);
        ActivityController<MainMarket> market = ApkListFragmentTest.startMarket();
        // Clicking the main market's content layout starts the installed-apps activity, whose
        // intent MarketEnv.start then builds and resumes.
        market.get().binding.contentLayout.performClick();
        IsInstallActivity installed = (IsInstallActivity) MarketEnv.start(shadowOf(market.get()).getNextStartedActivity());
        // The list fills asynchronously, so the looper is run in 50 ms steps for up to 10 s until
        // both rows are bound.
        MarketEnv.waitFor(() -> installed.adapter.getItemCount() == 2, 10000);
        // Formatted in the JVM's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L));
        assertTrue(MarketEnv.visibleTexts(installed).toString(),
                MarketEnv.visibleTexts(installed).containsAll(java.util.Arrays.asList("fuelmap", "tunebox", time)));
        assertEquals(2, installed.adapter.getItemCount());

        InstalledAppListAdapter.InstallViewHolder first =
                (InstalledAppListAdapter.InstallViewHolder) installed.inits.recyclerView.findViewHolderForAdapterPosition(0);
        // The package is read from the backing list, so the test does not depend on which app
        // sorts first.
        String pkg = installed.mPhoneAppInfoBeanList.get(0).pkgName;
        // tap clears PackageUtils.lastClickTime, so this tap and the next one are not swallowed by
        // the click guard.
        tap(first.binding.titleText);
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getPackage());
        tap(first.binding.iconImage);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + pkg, uninstall.getDataString());

        // The package is removed from the package manager before the broadcast, so a rescan
        // triggered by it no longer finds the package.
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        MarketEnv.waitFor(() -> installed.adapter.getItemCount() == 1, 10000);
        assertEquals(1, installed.adapter.getItemCount());
        // The label is the text after the last dot, e.g. fuelmap for com.example.fuelmap.
        assertFalse(MarketEnv.visibleTexts(installed).contains(pkg.substring(pkg.lastIndexOf('.') + 1)));
        market.destroy();
    }
}
