/*
 * Sets up the app process when it starts: onCreate stores this object in the static instance
 * field, records the package name, then runs initServices and initComponents in that order.
 * initServices runs ReportHelper setup, registers the two broadcast receivers, schedules a job
 * through JobScheduleManager and starts ReportHelper's form task. initComponents hands the UI
 * callback to CommandDispatcher and registers both dispatchers with a new MsToolkitConnector. The
 * public static fields hold state shared across the process.
 */
package com.valdetra.market;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.valdetra.market.receviers.ActiveReceiver;
import com.valdetra.market.receviers.JobScheduleManager;

import app.control.dispatch.CommandDispatcher;
import app.control.dispatch.ExtendedDispatcher;
import j.f.a.net.ReportHelper;
import j.f.a.net.UiCallback;
import app.pagehost.PageHostApplication;
import app.stats.StatReporter;
import app.toolkit.link.MsToolkitConnector;

public class StoreApplication extends PageHostApplication {
    public static StoreApplication instance;
    public ActiveReceiver activeReceiver;
    public MyReceiver myReceiver;
    public MsToolkitConnector appComponent = null;

    public static String packageName = "";
    public static boolean initialized = false;
    public static int retryCount = 0;
    public static String lastMessage = "";
    public static int lastCode = 0;
    public static boolean debug = false;
    public static String token = "";

    /** The head unit's canbus id (toolkit id 1000), copied by UiNotifyHelper. */
    public static int canbusId = 0;
    /** Read by the app list loader: above 0 it lists the head unit's own apps too. */
    public static int systemAppFlag = 0;
    /** State of the first-boot report (FirstBootReportTask): running, retries today, the day. */
    public static boolean firstReportRunning = false;
    public static int sendReportTimes = 0;
    public static String dayTime = "";
    /** State of the boost report (BoostReportTask, ReportHelper.sendBoostReport). */
    public static boolean boostReportRunning = false;
    public static boolean boostReportRetry = false;
    public static int sendBoostReportTimes = 0;
    public static String boostDayTime = "";

    /**
     * This is read once, when the class is initialized. values must have more than 1000 entries, or
     * class loading fails.
     */
    public static int configValue=CommandDispatcher.values[1000];

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install needs the attached base context, so it runs after this call and before
        // onCreate loads the other classes.
        super.attachBaseContext(base);
        //兼容多dex

        MultiDex.install(this);
    }



    /**
     * The cast requires PageHostApplication.application to be this StoreApplication; the same
     * object is passed as both connector arguments, and callback is already set by its field
     * initializer.
     */
    public void initComponents()
    {
        CommandDispatcher.uiNotify.uiNotify= callback;
        StoreApplication app = (StoreApplication) PageHostApplication.application;
        appComponent = new MsToolkitConnector(app, app);
        appComponent.addCallback(CommandDispatcher.instance,  StatReporter.LISTENER);
        appComponent.addCallback(ExtendedDispatcher.instance, StatReporter.LISTENER);
    };

    /**
     * Does nothing below API 21, where JobScheduler does not exist.
     */
    public static void scheduleJob(Context context) {
        Log.i("zl",context.getPackageName()+", scheduleJob");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduleManager.scheduleJob(context, 1);
        }

    }

/**
 * scheduleJob receives the static instance, so onCreate must set instance before calling this.
 */
public final void initServices(){
    ReportHelper.initUmeng(this);
    registerReceivers();
    scheduleJob(instance);
    ReportHelper.runFormTask();
}
    public final void registerReceivers() {
        try {
            // Below API 24 neither receiver is registered, so package install and removal events
            // are not forwarded there; from API 24 CONNECTIVITY_ACTION only reaches receivers
            // registered in code like this one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }
            activeReceiver = new ActiveReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);//系统充电连接
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);//系统充电断开连接
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);//系统时间变化广播事件
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态变化广播事件
            registerReceiver(activeReceiver, intentFilter);

            myReceiver=new MyReceiver();
            IntentFilter appfilter = new IntentFilter();
            appfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            appfilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // package broadcasts carry a "package:" data URI
            appfilter.addDataScheme("package");
            registerReceiver(myReceiver, appfilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterReceivers() {
        try {
            // activeReceiver is still null when registerReceivers returned early below API 24, so
            // the check skips unregistering there.
            if(activeReceiver!=null){
                unregisterReceiver(activeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides nothing, so it keeps UiCallback's default behavior; initComponents hands this
     * instance to CommandDispatcher.
     */
    public UiCallback callback=new UiCallback()
    {
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
    // instance must be assigned before initServices, which passes it to scheduleJob.
    instance = this;
    packageName = getPackageName();
    initServices();
    initComponents();
    }



    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on devices the
        // receivers stay registered for the life of the process.
        super.onTerminate();
        unregisterReceivers();
    }



}
