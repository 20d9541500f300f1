/*
 * Shows one app list as a three-column grid and keeps each row's download and install state in
 * step with events. onCreateView registers a package receiver, reads the list id, clientId and
 * title from the arguments, asks AppListViewModel for the first page, and then initView wires the
 * adapter, refresh listeners and LiveData observers. Two parallel lists are the shared state:
 * appInfos holds the row data and listItems holds the AppViewModel rows given to the adapter, both
 * indexed by row position. onMessageReceived updates both lists by event code, and onDestroy
 * unregisters the receiver.
 */
package app.market.store.applist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.applist2.AppListViewModel;
import app.applist.AppListDataObserver;
import app.applist.DetailOpenListener;
import app.applist.DetailOpenListenerAlt;
import app.applist.EmptyViewRefreshListener;
import app.applist.InstallReceiver;
import app.applist.LoadMoreListener;
import app.applist.RefreshListener;
import app.applist.UnitTypeObserver;
import app.common.DeviceUtils;
import app.databinding.RefreshListBinding;
import app.notes.db.AppInfo;
import app.model2.ResultHolder;
import app.download.list.DownloadListAdapter;
import app.model.AppViewModel;
import app.download.tasks.BaseFragment;
import app.download.tasks.StartDownloadTask;
import app.download.tasks.StopDownloadTask;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import app.events.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 应用列表页：按列表 id 加载应用，并随下载、安装事件更新每一项的状态
public class ApkListFragment extends BaseFragment {

    /**
     * Built in initView over listItems itself, so the rows that onMessageReceived changes are the
     * same objects the adapter was given.
     */
    public DownloadListAdapter adapter;
    public RefreshListBinding binding;

    public BroadcastReceiver packageReceiver;

    /**
     * Stays 0 unless the arguments carry an "id"; codes 7 and 8 in onMessageReceived are ignored
     * unless event.listId equals this value.
     */
    public int listId = 0;
    public int page = 1;  //从1开始
    public int pageSize = 20;
    /**
     * Row data kept parallel to listItems: index i in both lists must describe the same app,
     * because onMessageReceived finds a row in one list and writes the other at the same index.
     */
    public List<AppInfo> appInfos = new ArrayList<>();

    public List<AppViewModel> listItems = new ArrayList<>();
    /**
     * Checked before the row search for codes 12, 13, 1 and 16; if an event's app id is not a key
     * here, those events change nothing.
     */
    public Map<String, AppInfo> appInfoById = new HashMap<>();
    public AppListViewModel viewModel;
    public String clientId = "";
    public String title = "";
    /**
     * Set from the title in onCreateView and passed as the first argument of loadAppList.
     */
    public boolean isSystemApp = false;


    /**
     * Fragments need a public no-argument constructor so the system can re-create them; values
     * reach the fragment through newInstance's arguments instead.
     */
    public ApkListFragment() {

    }

    /**
     * The keys written here must match the keys read back in onCreateView. A missing key leaves the field
     * default: list id 0, empty clientId and title.
     */
    public static ApkListFragment newInstance(int id, String clientId, String title) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("clientId", clientId);
        args.putString("title", title);
        Log.i("zl", "===newInstance===args=====" + args.toString());
        ApkListFragment fragment = new ApkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Log.i("zl", "onCreateView======");
        if (packageReceiver != null) {
            getContext().unregisterReceiver(packageReceiver);
        }
        packageReceiver = new InstallReceiver(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        myIntentFilter.addDataScheme("package");
        // The receiver is registered each time the view is built, replacing the one of an earlier view,
        // and unregistered in onDestroy. It only listens for package added and replaced broadcasts, which
        // use the "package" data scheme.
        getContext().registerReceiver(packageReceiver, myIntentFilter);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apk_list, container, false);
        // ViewModelProvider(this) scopes the model to the fragment, so a rebuilt view gets back
        // the same AppListViewModel instance rather than a new one.
        viewModel = new ViewModelProvider(this).get(AppListViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 这里是获取传来的参数
            if (bundle.containsKey("id")) {
                listId = bundle.getInt("id", 0);
            }
            if (bundle.containsKey("clientId")) {
                clientId = bundle.getString("clientId");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                // A case-sensitive substring match: "system apps" or "主题推荐" sets the flag,
                // "System" does not. Nothing here sets it back to false, so once true it stays
                // true for this fragment instance.
                if (title.contains("系统") || title.contains("system") || title.contains("theme") || title.contains("主题")) {
                    isSystemApp = true;
                }
            }
        }
        // The screen starts in the loading state, with the empty view hidden, while the request
        // below is made.
        binding.emptyViewBinding.contentLayout.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        appInfos.clear();
        Log.i("zl", "===0==isSystemApp===" + isSystemApp + "==id==" + listId);
        // Uses the current page field, which nothing in this method resets to 1, so a rebuilt view
        // asks for whatever page the field last held.
        viewModel.loadAppList(isSystemApp, clientId, page, pageSize, listId);
        // Must run after binding and viewModel are assigned and the arguments are read, since it
        // uses all three.
        initView();

        return binding.getRoot();
    }

    private void initView() {
        // The adapter gets listItems itself plus the list id read from the arguments.
        adapter = new DownloadListAdapter(listItems, listId);
        // Three columns per grid row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);

        Log.i("zl", "initView===getWidth = " + binding.recyclerView.getWidth() + "=====getHeight==" + binding.recyclerView.getHeight());
        adapter.listener = new DetailOpenListener(this);
        adapter.listener = new DetailOpenListenerAlt(this);
        final SmartRefreshLayout smartRefreshLayout = binding.refreshLayout;
        // Pull-to-refresh and load-more are both enabled; each listener is handed this fragment to
        // act on.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        smartRefreshLayout.setOnLoadmoreListener(new LoadMoreListener(this));
        binding.emptyViewBinding.labelView.setOnClickListener(new EmptyViewRefreshListener(this));

        // 观察数据变化（视图生命周期所有者为空时抛出异常）
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.appListLive.observe(owner, new AppListDataObserver(this));
        // 获取状态变化
        LifecycleOwner statusOwner = getViewLifecycleOwner();
        viewModel.statusTextLive.observe(statusOwner, new UnitTypeObserver(this));
    }


    @Override
    public void onDestroy() {
        // Unregisters with the same context used to register it in onCreateView.
        super.onDestroy();
        if (packageReceiver != null) {
            getContext().unregisterReceiver(packageReceiver);
        }
        Log.i("zl", "==APKListFragment==onDestroy==== ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("zl", "===APKListFragment===onPause==== ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("zl", "===APKListFragment===onStart==== ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("zl", "===APKListFragment===onStop==== ");
    }

    @Override
    public void onResume() {
        Log.i("zl", "==APKListFragment==onDestroy==== ");
        super.onResume();
    }

    @Override
    public void onMessageReceived(ResultHolder event) {
        Log.i("zl", " onNotifyMainThread= " + event.code);
        // Loop index shared by the package-name searches in codes 14 and 15.
        int i;
        switch (event.code) {
            // Sets the matching row to state 3000 with the download label and, while the activity
            // is not finishing, shows the download-failed toast.
            case 12:
                AppInfo info = (AppInfo) event.data;
                try {
                    if (appInfoById.containsKey(info.getAppId())) {
                        for (AppViewModel item : listItems) {
                            // Only the first row with that app id is
                            // updated, because of the break.
                            if (item.appId.get().equals(info.getAppId())) {
                                Log.e("apkListBinding", " homeListInfoFail \n getId = " + info.getAppId());
                                // The item's position indexes
                                // both appInfos and listItems. The two lists must therefore stay
                                // in the same order and length, or the wrong row is updated or an
                                // IndexOutOfBounds is caught and ignored.
                                appInfos.get(item.position.get()).setApkDownloadStatus(3000);
                                listItems.get(item.position.get()).state.set(3000);
                                listItems.get(item.position.get()).label.set(getString(R.string.download));
                                appInfos.get(item.position.get()).setDownloadBtnText(getString(R.string.download));
                                if (!getActivity().isFinishing()) {
                                    Toast.makeText(getContext(), getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Copies the saved file path, progress, downloaded size and status from the event onto
            // the matching row; status 1001 also switches the label to install.
            case 13:
                try {
                    AppInfo appInfo = (AppInfo) event.data;
                    Log.i("apkListBinding", "downloadSuccessHomeListInfo \n " + appInfo);
                    if (appInfoById.containsKey(appInfo.getAppId())) {
                        for (AppViewModel item : listItems) {
                            if (item.appId.get().equals(appInfo.getAppId())) {
                                listItems.get(item.position.get()).filePath.set(appInfo.getApkDownloadSavePath());
                                appInfos.get(item.position.get()).setApkDownloadSavePath(appInfo.getApkDownloadSavePath());
                                long divisor = DeviceUtils.getUnitDivisor(appInfo.getApkSize());
                                // Both sizes are divided by the same unit divisor before the
                                // percentage, with integer division at each step: with a divisor
                                // of 1024, 1500 of 10240 bytes gives 1500/1024 = 1, 1 * 100 = 100,
                                // 10240/1024 = 10, and 100 / 10 = 10 rather than 14. A size below
                                // the divisor makes the denominator 0, and the ArithmeticException
                                // is caught below after the file path has already been stored.
                                int currentProgress = (int) (appInfo.getApkDownloadSize() / divisor * 100
                                        / (appInfo.getApkSize() / divisor));
                                listItems.get(item.position.get()).progress.set(currentProgress);
                                listItems.get(item.position.get()).downloadSize.set(appInfo.getApkDownloadSize());
                                listItems.get(item.position.get()).state.set(appInfo.getApkDownloadStatus());
                                appInfos.get(item.position.get()).setApkDownloadStatus(appInfo.getApkDownloadStatus());
                                if (appInfo.getApkDownloadStatus() == 1001) {
                                    try {
                                        listItems.get(item.position.get()).state.set(1001);
                                        listItems.get(item.position.get()).label.set(getString(R.string.install));
                                        appInfos.get(item.position.get()).setDownloadBtnText(getString(R.string.install));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Shows the event data, which must be a String, as a short toast, but only for events
            // tagged with this list id.
            case 8:
                if (event.listId != listId)
                    return;

                if (!getActivity().isFinishing()) {
                    String json = (String) event.data;
                    Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                }
                break;

            // Progress update using the same percentage arithmetic as code 13, but it stores no
            // file path and changes no label.
            case 1:
                AppInfo appInfo = (AppInfo) event.data;
                try {
                    if (appInfoById.containsKey(appInfo.getAppId())) {
                        for (AppViewModel item : listItems) {
                            if (item.appId.get().equals(appInfo.getAppId())) {
                                long divisor = DeviceUtils.getUnitDivisor(appInfo.getApkSize());
                                int currentProgress = (int) (appInfo.getApkDownloadSize() / divisor * 100
                                        / (appInfo.getApkSize() / divisor));
                                listItems.get(item.position.get()).progress.set(currentProgress);
                                listItems.get(item.position.get()).downloadSize.set(appInfo.getApkDownloadSize());
                                listItems.get(item.position.get()).state.set(appInfo.getApkDownloadStatus());
                                appInfos.get(item.position.get()).setApkDownloadStatus(appInfo.getApkDownloadStatus());

                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Queues a StartDownloadTask for the event's AppInfo on the EventReporter executor,
            // only for events tagged with this list id; no row is changed here.
            case 7:
                if (event.listId != listId)
                    return;

                AppInfo startInfo = (AppInfo) event.data;
                // initExecutor() runs before executor is used, and both calls happen under the EventReporter.class lock.
                synchronized (EventReporter.class) {
                    Log.e("handleStartClick", StoreApplication.packageName + "，handleStartClick");
                    EventReporter.initExecutor();
                    EventReporter.executor.execute(new StartDownloadTask(startInfo));
                }
                break;

            // Marks the matching row with state 3001 and the paused label first, then queues a
            // StopDownloadTask for the same AppInfo on the EventReporter executor.
            case 16:
                try {
                    AppInfo pausedInfo = (AppInfo) event.data;
                    Log.e("apkListBinding", " download_pause getFlag = " + event.listId);
                    if (appInfoById.containsKey(pausedInfo.getAppId())) {
                        for (AppViewModel item : listItems) {
                            if (item.appId.get().equals(pausedInfo.getAppId())) {
                                listItems.get(item.position.get()).state.set(3001);
                                listItems.get(item.position.get()).label.set(getString(R.string.paused));
                                appInfos.get(item.position.get()).setApkDownloadStatus(3001);
                                appInfos.get(item.position.get()).setDownloadBtnText(getString(R.string.paused));
                                Log.e("apkListBinding", " download_pause getFlag end = " + event.listId);
                                EventReporter.initExecutor();
                                EventReporter.executor.execute(new StopDownloadTask(pausedInfo));

                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Only logs; no row or list changes.
            case 17:
                try {
                    Log.e("apkListBinding", "detail_back_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Finds the first row whose pkgName equals event.data, sets state 3002 with the launch
            // label, and deletes the saved APK when a path is recorded. The appInfos index i is
            // applied unchanged to listItems.
            case 14:
                try {
                    String packageName = (String) event.data;
                    Log.i("zl", "==ApkListFragment==install_success==packageName==" + packageName);
                    for (i = 0; i < appInfos.size(); i++) {
                        if (appInfos.get(i).pkgName.equals(packageName)) {
                            Log.i("zl", "==ApkListFragment==install_success==2==" + packageName);
                            listItems.get(i).state.set(3002);
                            listItems.get(i).label.set(getString(R.string.launch));
                            appInfos.get(i).setApkDownloadStatus(3002);
                            appInfos.get(i).setDownloadBtnText(getString(R.string.launch));
                            if (!TextUtils.isEmpty(appInfos.get(i).getApkDownloadSavePath()))
                                DeviceUtils.deleteFile(appInfos.get(i).getApkDownloadSavePath());
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Resets the first row with the event's package name to state 0 and the download
            // label; unlike code 14, it deletes no file.
            case 15:
                try {
                    String packageName = (String) event.data;
                    for (i = 0; i < appInfos.size(); i++) {
                        if (appInfos.get(i).pkgName.equals(packageName)) {
                            listItems.get(i).state.set(0);
                            listItems.get(i).label.set(getString(R.string.download));
                            appInfos.get(i).setApkDownloadStatus(0);
                            appInfos.get(i).setDownloadBtnText(getString(R.string.download));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;


        }
    }

}
