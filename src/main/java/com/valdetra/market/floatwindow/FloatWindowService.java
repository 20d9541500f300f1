/*
 * Handles "action.show.ad" starts by showing the single desktop ad overlay kept in
 * MyWindowManager.desktopWindow. On first use it builds that overlay from the intent's "adUrl" and
 * "appID" extras and hides it at once. Then, if the overlay is not already visible, it shows the
 * content, reports the show and starts the countdown. It also writes false to the "show_ad_type"
 * preference. While an overlay exists, later intents reuse it and their extras are ignored.
 */
package com.valdetra.market.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.valdetra.market.StoreApplication;


import j.f.a.net.ReportHelper;
import app.common.DeviceUtils;

public class FloatWindowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and intents without an action are passed straight to the default handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Log.e("FloatWindowService", StoreApplication.packageName+", action "+intent.getAction());
        if (intent.getAction().equals("action.show.ad")) {
            final String adUrl = intent.getStringExtra("adUrl");
            final String appId = intent.getStringExtra("appID");
            Context applicationContext = getApplicationContext();
            Log.e("MyWindowManager", StoreApplication.packageName
                    + ", createDesktopWindow  (desktop_window != null) =  " + (MyWindowManager.desktopWindow != null));
            if (MyWindowManager.desktopWindow == null) {
                // The application context is used because the overlay lives outside any activity.
                // The constructor adds it to the window manager; hiding it right away lets the
                // visibility check below show it.
                MyWindowManager.desktopWindow = new FloatWindowDesktopView(applicationContext, appId, adUrl);
                MyWindowManager.desktopWindow.setVisibility(View.GONE);
            }
            Log.e("MyWindowManager", StoreApplication.packageName
                    + ", setShowVideo (desktop_window != null) =  " + (MyWindowManager.desktopWindow != null));
            if (MyWindowManager.desktopWindow != null) {
                Log.e("MyWindowManager", StoreApplication.packageName
                        + ", setShowVideo (desktop_window.getVisibility() != View.VISIBLE)=  "
                        + (MyWindowManager.desktopWindow.getVisibility() != View.VISIBLE));
                // An overlay that is already visible is left alone, with no report, no new
                // countdown and no preference write.
                if (MyWindowManager.desktopWindow.getVisibility() != View.VISIBLE) {
                    Log.e("MyWindowManager", StoreApplication.packageName + ", setShowVideo startVideo ");
                    FloatWindowDesktopView desktopWindow = MyWindowManager.desktopWindow;
                    try {
                        Log.e("FloatWindowDesktopView", StoreApplication.packageName
                                + ",  startVideo  (view != null) = " + (desktopWindow.view != null));
                        // This is the inflated root, which is the overlay itself, so making it
                        // visible shows the whole window.
                        View view = desktopWindow.view;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            ReportHelper.trackUmengEvent("ad_dialog_show_success");
                            desktopWindow.startTimeInterval();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure while showing closes the overlay and stops its countdown.
                        desktopWindow.closeWindows();
                    }
                    // Written whenever the overlay was not visible, even if showing it failed
                    // above.
                    DeviceUtils.getAppSp().prefs.edit().putBoolean("show_ad_type", false).apply();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
