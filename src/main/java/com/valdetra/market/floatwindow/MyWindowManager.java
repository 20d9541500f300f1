package com.valdetra.market.floatwindow;

import android.util.Log;

import com.valdetra.market.StoreApplication;

/**
 * Holds the one ad overlay. FloatWindowService builds it when none is held; dismissOverlay takes
 * it off the window manager and lets the next "action.show.ad" build a new one.
 */
public class MyWindowManager {
    public static FloatWindowDesktopView desktopWindow;

    public static void dismissOverlay() {
        FloatWindowDesktopView window = desktopWindow;
        Log.e("MyWindowManager", StoreApplication.packageName
                + ", dismissOverlay  (desktop_window != null) =  " + (window != null));
        if (window == null) {
            return;
        }
        desktopWindow = null;
        // The window was never added when initWindow failed.
        if (window.windowManager != null && window.getParent() != null) {
            window.windowManager.removeView(window);
        }
    }
}
