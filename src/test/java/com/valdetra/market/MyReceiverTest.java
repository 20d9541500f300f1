/*
 * Checks that the app's receiver turns ACTION_PACKAGE_ADDED into an EventBus ResultHolder with
 * code 14 and ACTION_PACKAGE_REMOVED into one with code 15. Each event carries the package name
 * from the package: URI.
 */
package com.valdetra.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.model2.ResultHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ResultHolder event) {
        // Code and data are joined with a space, giving entries such as 14 com.example.fuelmap.
        events.add(event.code + " " + event.data);
    }

    @Test
    public void packageAddedAndRemovedBecomeEvents14And15() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fuelmap")));
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.parkspot")));
            // The broadcasts are delivered on the main looper, so idling it runs the receiver and
            // its posts before unregistering.
            ShadowLooper.idleMainLooper();
        } finally {
            // Unregistering in finally keeps the process-wide default EventBus from holding this
            // instance if a send throws.
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[14 com.example.fuelmap, 15 com.example.parkspot]", events.toString());
    }
}
