package com.valdetra.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the host's part. Robolectric creates the manifest's Application; this
 * starts the market server stand-in, opens the launcher activity, starts each activity the app
 * asks for, and prints what each screen shows as it changes, for -Dstart.seconds (default 20).
 */
@RunWith(RobolectricTestRunner.class)
public class StartMarket {

    @Test
    public void run() throws Exception {
        MarketEnv.boot();
        Application app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.Glide.get(app); // loaded at boot on a unit; cold under Robolectric it takes seconds
        Activity[] screen = {MarketEnv.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))};
        String[] shown = {""};
        System.out.println(screen[0].getClass().getSimpleName() + ": " + MarketEnv.visibleTexts(screen[0]));
        MarketEnv.waitFor(() -> {
            try {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen[0] = MarketEnv.start(next);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            String now = screen[0].getClass().getSimpleName() + ": " + MarketEnv.visibleTexts(screen[0]);
            if (!now.equals(shown[0])) {
                System.out.println(now);
                shown[0] = now;
            }
            return false;
        }, Long.getLong("start.seconds", 20) * 1000);
    }
}
