/*
 * Shows a tab list driven by MainViewModel and lets the user change the device's default home
 * launcher. onCreate builds the views and observers, stores the activity in the static instance,
 * looks up ActivityManager.removeTask by reflection and fills the launcher lists through
 * refreshLauncherList. setLauncher relies on those lists and on instance: it refreshes them, moves
 * the preferred home activity to the chosen package, updates launcher system properties and
 * removes running launcher tasks. After a short delay it broadcasts the choice and opens the home
 * screen. State is shared through public fields and the static instance, so onCreate must run
 * before either launcher method.
 */
package com.valdetra.market.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;
import com.umeng.analytics.MobclickAgent;

import androidx.lifecycle.ViewModelProvider;

import j.f.a.net.ReportHelper;
import app.common.DeviceUtils;
import app.common.MainThreadExecutor;
import app.common.PackageUtils;
import app.databinding.HomeFragmentBinding;
import app.download.list.TabListAdapter;
import app.download.tasks.BaseActivity;
import app.main.listeners.CategoryListObserver;
import app.main.listeners.IsInstallClickListener;
import app.main.listeners.MainMarketListener;
import app.main.listeners.MainPageChangeListener;
import app.main.listeners.RetryClickListener;
import app.main.listeners.SetDefaultLauncherCallback;
import app.main.listeners.SubscribeDialogObserver;
import app.main.repository.MainViewModel;
import app.model.UpdateState;
import app.model2.ResultHolder;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import me.jessyan.autosize.AutoSizeConfig;

public class MainMarket extends BaseActivity {

    /**
     * Set near the end of onCreate; refreshLauncherList and setLauncher read the package manager
     * and application context through it.
     */
    public static MainMarket instance;
    /**
     * Home packages that are also installed and start with one of the two launcher prefixes;
     * setLauncher removes running tasks whose base package is in this list. A package with several
     * home activities is added once per activity.
     */
    public List<String> launcherPackages = new ArrayList<>();
    /**
     * Index-aligned with resolveInfos and passed whole to addPreferredActivity as the set of
     * competing home components; stays null until a refresh finds at least one home activity.
     */
    public ComponentName[] launcherComponents = null;
    /**
     * First declared ActivityManager method named removeTask, or null if none exists, in which
     * case setLauncher skips task removal.
     */
    public Method removeTaskMethod;

    public HomeFragmentBinding binding;

    public List<Fragment> fragments;
    public List<UpdateState> items;

    /**
     * Home activities from the last refresh; setLauncher reads the match value at the same index
     * as the matching entry in launcherComponents.
     */
    public List<ResolveInfo> resolveInfos;
    /**
     * Names of installed packages whose versionName is not null.
     */
    public ArrayList<String> installedPackages = new ArrayList<>();

    public IntentFilter homeFilter;
    public MainViewModel viewModel;
    public TabListAdapter adapter;

    /**
     * True from onCreate until onDestroy.
     */
    public  static boolean isRunning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("zl", "MainMarket======onCreate : ");

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.home_fragment);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        ProgressBar loadingView = binding.loadingView;
        loadingView.setVisibility(View.VISIBLE);

        binding.emptyViewBinding.labelView.setOnClickListener(new RetryClickListener(this));
        binding.contentLayout.setOnClickListener(new IsInstallClickListener(this));

        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        isRunning = true;

        // Runs before the lists and observers are set up, so any download state it reports is read
        // later by the observers.
        DownloadService.queryAllDownloadTasks();

        fragments = new ArrayList<>();
        items = new ArrayList<>();

        ViewPager mainViewPage = binding.viewPager;

        MainPageChangeListener listener = new MainPageChangeListener(this);
        mainViewPage.addOnPageChangeListener(listener);



        Log.d("UmengUtils", "category3 = " + "available_size");
        try {

            // The formatter is shared through ReportHelper and created only once; the formatted
            // time here is discarded.
            if (ReportHelper.dateFormat == null) {
                ReportHelper.dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
            }
            ReportHelper.dateFormat.format(System.currentTimeMillis());

            // Reports the manufacturer and free storage as an analytics event; any exception is
            // printed and onCreate continues.
            HashMap<String, String> map = new HashMap<>();
            map.put("device", Build.MANUFACTURER);
            map.put("available", PackageUtils.getAvailableStorageSize(StoreApplication.instance));

            MobclickAgent.onEvent(StoreApplication.instance, "available_size", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

        subscribeWithMainViewModel(viewModel);

        initRecyclerView(items);

        // Must come before refreshLauncherList below, which reads the package manager through
        // instance; on a first launch it would otherwise be null.
        MainMarket.instance = this;

        initRemoveTaskMethod();

        refreshLauncherList();
    }

    @Override
    public void onMessageReceived(ResultHolder resultHolder) {
        Log.i("zl", "onNotifyMainThread==customMessageInfo== " + resultHolder.code);
    }

    private void subscribeWithMainViewModel(MainViewModel viewModel) {
        Log.i("zl", "========subscribeWithMainViewModel=========");
        viewModel.textData.observe(this, new SubscribeDialogObserver(this));

        viewModel.listData.observe(this, new CategoryListObserver(this));
    }


    private void initRecyclerView(List<UpdateState> items) {

        Log.e("zl", "initRecyclerView size = ");
        // The vertical orientation passed here is replaced on the next line, so the tab list
        // scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(manager);

        adapter = new TabListAdapter(items);
        binding.recyclerView.setAdapter(adapter);

        adapter.listener = new MainMarketListener(this);

        binding.emptyViewBinding.titleView.setVisibility(View.GONE);
    }

    /**
     * Returns the activity stored by onCreate; when none is stored it builds one with the plain
     * constructor, outside the activity lifecycle, and caches it.
     */
    public static MainMarket getInstance() {
        if (instance == null) {
            instance = new MainMarket();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    /**
     * Makes pkg the preferred home app: for every home component whose package equals pkg ignoring
     * case, it clears the current launcher's preferences, registers that component and removes
     * launcher tasks, then asks DeviceUtils to set the default as well.
     */
    public void setLauncher(String pkg) {
        refreshLauncherList();

        // Package recorded as the current launcher; its preferred activities are cleared and it is
        // passed as the old launcher to syncLauncherProperties.
        String curPackageName = DeviceUtils.getSystemProperty("persist.lsec.launcher");
        Log.i("zl", "==setLauncher=curPackageName===" + curPackageName + "===pkg===" + pkg);

        boolean launcherSet = false;
        for (int j = 0; j < launcherComponents.length; j++) {
            Log.i("zl", "==setLauncher=mSetUserLauncer[j]=" + j + "==mSetUserLauncer==" + launcherComponents[j]);
            if (pkg.equalsIgnoreCase(launcherComponents[j].getPackageName())) {
                // 找到要设置的launcher了

                ComponentName cn = launcherComponents[j];
                // Negative match values are clamped, so a match of -1 is passed as 0 to
                // addPreferredActivity.
                int defaultMatch = resolveInfos.get(j).match;
                defaultMatch = defaultMatch > 0 ? defaultMatch : 0;

                Log.i("zl", "==setLauncher=clearPackage=" + curPackageName);

                // A failure is printed and the switch still goes on.
                try {
                    this.getPackageManager().clearPackagePreferredActivities(curPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("zl", "==setLauncher=2222222222=");
                // Matches the same MAIN plus HOME intent that the launcher lists were resolved
                // from, with DEFAULT added.
                homeFilter = new IntentFilter();
                homeFilter.addAction("android.intent.action.MAIN");
                homeFilter.addCategory("android.intent.category.HOME");
                homeFilter.addCategory("android.intent.category.DEFAULT");

                if (cn != null) {
                    Log.i("zl", "==setLauncher=mSetUserLauncer==" + launcherComponents + "==cn==" + cn);
                    try {
                        // Runs before addPreferredActivity; if either throws, the property is not
                        // updated and launcherSet stays false, so no broadcast or home intent
                        // follows.
                        syncLauncherProperties(curPackageName, pkg);

                        this.getPackageManager().addPreferredActivity(homeFilter, defaultMatch, launcherComponents, cn);
                        DeviceUtils.setSystemPropertyShell("persist.lsec.launcher", pkg);
                        launcherSet = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                Log.i("zl", "==setLauncher=333333333==");
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Checks at most 10 running tasks; each task whose base package is in
                // launcherPackages gets one removeTask call, and the break stops the inner loop so
                // duplicate list entries do not remove it twice.
                List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
                Log.i("zl", "==setLauncher=packagename=44444444==");
                if (removeTaskMethod != null) {
                    for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                        for (int i = 0; i < launcherPackages.size(); i++) {
                            if (launcherPackages.get(i).equals(taskInfo.baseActivity.getPackageName())) {
                                try {
                                    Log.i("zl", "==setLauncher=packagename=5555555555==");
                                    removeTaskMethod.invoke(am, taskInfo.id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Runs even when no home component matched pkg; any exception here is dropped silently.
        try {

            Context appContext = MainMarket.instance.getApplicationContext();

            Executor executor = null;
            // Context.getMainExecutor exists only from API 28, so older devices use
            // MainThreadExecutor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                executor = appContext.getMainExecutor();
            } else {
                executor = new MainThreadExecutor();
            }
            Log.i("zl", "==setLauncher=pkg==" + pkg);
            DeviceUtils.setDefaultLauncher(MainMarket.instance.getApplicationContext(), pkg, executor, SetDefaultLauncherCallback.instance);

        } catch (Exception e) {
        }


        Log.i("zl", "==get=packagename=6666666==" + DeviceUtils.getSystemProperty("persist.lsec.launcher"));
        try {
            Log.i("zl", "==get=packagename=77777==" + launcherSet);
            // Copied into a final local so the anonymous Runnable can read it.
            boolean finalLauncherSet = launcherSet;
            // The Handler uses the calling thread's looper; after 400 ms, and only when a
            // preferred activity was added, it broadcasts the package with
            // FLAG_INCLUDE_STOPPED_PACKAGES so stopped apps also receive it, then starts the home
            // screen in a new task.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalLauncherSet) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.LAUNCHER.LauncherChoose");
                        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.putExtra("msg", pkg);
                        MainMarket.instance.getApplicationContext().sendBroadcast(intent);

                        Intent homeIntent = new Intent("android.intent.action.MAIN");
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 首页的标记位为： Intent.FLAG_ACTIVITY_NEW_TASK

                        homeIntent.addCategory("android.intent.category.HOME");
                        MainMarket.this.startActivity(homeIntent);

                    }
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRemoveTaskMethod() {
        // getDeclaredMethods returns methods in no fixed order, so with several removeTask
        // overloads the one picked is not fixed.
        Method[] allMethods = ActivityManager.class.getDeclaredMethods();
        for (Method method : allMethods) {
            if (method.getName().equals("removeTask")) {
                removeTaskMethod = method;
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("zl", "==Main==onDestroy==== ");
        isRunning = false;
    }

    @Override
    public void onPause() {
        Log.i("zl", "===Main===onPause==== ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("zl", "==Main===onResume==== ");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.i("zl", "===Main===onStart==== ");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.i("zl", "===Main===onStop==== ");
        super.onStop();
    }

    /**
     * Rebuilds installedPackages, launcherPackages, resolveInfos and launcherComponents from the
     * package manager; both list fields are cleared first, so repeated calls do not accumulate
     * entries.
     */
    public void refreshLauncherList() {
        Intent homeintent = new Intent();
        homeintent.setAction("android.intent.action.MAIN");
        homeintent.addCategory("android.intent.category.HOME");
        List<PackageInfo> packInfos = MainMarket.instance.getPackageManager().getInstalledPackages(0);
        installedPackages.clear();
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo info = packInfos.get(i);
            if (info.versionName != null) {
                installedPackages.add(info.packageName);
            }
        }

        launcherPackages.clear();
        ResolveInfo info = this.getPackageManager().resolveActivity(homeintent, PackageManager.MATCH_DEFAULT_ONLY);
        String currLauncher = info.activityInfo.packageName;

        // GET_RESOLVED_FILTER fills in each result's filter along with its match value, which
        // setLauncher reads.
        resolveInfos = this.getPackageManager().queryIntentActivities(homeintent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        // With no home activities found, launcherComponents keeps its previous value.
        if (resolveInfos != null && resolveInfos.size() > 0) {
            int count = resolveInfos.size();
            launcherComponents = new ComponentName[count];
            for (int i = 0; i < count; i++) {
                ResolveInfo resolver = resolveInfos.get(i);
                String pkgname = resolver.activityInfo.packageName;

                int size = installedPackages.size();
                for (int k = 0; k < size; k++) {
                    // Only installed packages under com.android.launcher or com.valdetra.launcher count
                    // as launchers whose tasks setLauncher may remove.
                    if (pkgname.equalsIgnoreCase(installedPackages.get(k)) && (pkgname.startsWith("com.android.launcher") || pkgname.startsWith("com.valdetra.launcher"))) {
                        launcherPackages.add(pkgname);
                    }
                }

                // Stored at index i, the same position as the resolver in resolveInfos.
                launcherComponents[i] = new ComponentName(resolver.activityInfo.packageName, resolver.activityInfo.name);
            }
        }
    }

    // 同步设置不同launcher的互不影响的配置属性
    public void syncLauncherProperties(String oldLauncher, String currLauncher) {
        Log.i("zl", "==setNewLauncher=oldLauncher===" + oldLauncher + "===currLauncher===" + currLauncher);
        // 获取原先的值
        String oldValue = null;
        // The property read depends on the old launcher's prefix; when it has neither prefix,
        // oldValue stays null.
        if (oldLauncher.startsWith("com.android")) {
            oldValue = DeviceUtils.getSystemProperty("persist.launcher.packagename");
        } else if (oldLauncher.startsWith("com.valdetra")) {
            oldValue = DeviceUtils.getSystemProperty("persist.launcher.embedded_pkg");
        }
        // A switch from com.android.* to com.valdetra.* copies the value into embedded_pkg and empties
        // packagename; the reverse switch does the opposite. A switch within one family leaves
        // both properties untouched.
        if (oldLauncher.startsWith("com.android") && currLauncher.startsWith("com.valdetra")) {
            DeviceUtils.setSystemPropertyShell("persist.launcher.embedded_pkg", oldValue);
            DeviceUtils.setSystemPropertyShell("persist.launcher.packagename", "");
        } else if (oldLauncher.startsWith("com.valdetra") && currLauncher.startsWith("com.android")) {
            DeviceUtils.setSystemPropertyShell("persist.launcher.embedded_pkg", "");
            DeviceUtils.setSystemPropertyShell("persist.launcher.packagename", oldValue);
        }
        // Cleared on every call, whatever the two prefixes are.
        DeviceUtils.setSystemPropertyShell("persist.launcher.toobar_height", "");
    }



}
