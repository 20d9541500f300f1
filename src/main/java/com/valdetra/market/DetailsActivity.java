/*
 * Shows the details screen for one app, chosen by an "appInfo" Serializable extra or by an "appId"
 * string extra. onCreate binds an AppViewModel to the layout, registers LiveData observers, and
 * loads the details on the RxJava io scheduler, with delivery on the main thread. Download events
 * come in through onMessageReceived as ResultHolder codes; each handler first checks that the
 * event is for the shown app, then keeps appInfo's status and button text in step with the bound
 * observables' state and label.
 */
package com.valdetra.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdetra.market.activity.MainMarket;

import app.events.EventReporter;

import com.bumptech.glide.Glide;

import app.details.actions.ApkStatusClickListener;
import app.details.actions.CloseClickListener;
import app.details.actions.DetailsBindingObserver;
import app.details.actions.DownloadClickListener;
import app.details.actions.DownloadServiceObserver;
import app.download.list.ImageListAdapter;
import app.download.tasks.BaseActivity;
import app.download.tasks.StopDownloadTask;
import app.model.AppViewModel;
import app.model2.ResultHolder;
import app.notes.db.AppInfo;
import app.common.DeviceUtils;
import app.databinding.ActivityDetailsBindingImpl;
import app.detail.viewmodel.AppDetailFetcher;
import app.detail.viewmodel.AppDetailRepository;
import app.detail.viewmodel.AppDetailViewModel;
import app.detail.viewmodel.DetailCallbackAdapter;
import app.detail.viewmodel.DetailResultConsumer;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {

    public ActivityDetailsBindingImpl binding;
    /**
     * Stays null when the screen is opened with only an "appId" extra, which is why each message
     * handler checks it before use.
     */
    public AppInfo appInfo;
    /**
     * Bound to the layout in onCreate; its state and label fields are the values that the download
     * button shows.
     */
    public AppViewModel observables = new AppViewModel();
    public static final int DEFAULT_MODE = 0;
    public AppDetailViewModel viewModel;
    public List<String> items = new ArrayList<>();
    public ImageListAdapter adapter;
    /**
     * Starts empty, then takes appInfo's id, and an "appId" extra then overrides it.
     */
    public String appId = "";
    public boolean hasAppIdExtra = false;

    /**
     * The AppInfo is sent as the "appInfo" extra and read back with getSerializableExtra, so it
     * must be Serializable.
     */
    public static void start(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("appInfo", appInfo);
        Log.e("DetailsActivity", "start appInfo = \n " + appInfo);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("zl", "==DetailsActivity==onDestroy==== ");

    }

    @Override
    public void onPause() {
        Log.i("zl", "===DetailsActivity===onPause==== ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("zl", "==DetailsActivity==onResume==== ");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.i("zl", "===DetailsActivity===onStart==== ");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.i("zl", "===DetailsActivity===onStop==== ");
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The data binding view has to be set before any binding field is used further down.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_details);
        
        viewModel = new ViewModelProvider(this).get(AppDetailViewModel.class);
        // The layout is bound to observables, not to the AppDetailViewModel fetched above.
        binding.setViewModel(observables);

        // 检查 Intent 是否包含 AppInfo
        Log.e("clickDownload", "appInfo hasExtra = " + (getIntent().hasExtra("appInfo")));
        if (getIntent().hasExtra("appInfo")) {
            appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
            if (appInfo != null) {
                appId = appInfo.getAppId();
            }
        }

        // 如果传入了 appId，优先使用
        if (getIntent().hasExtra("appId")) {
            appId = getIntent().getStringExtra("appId");
            hasAppIdExtra = true;
        }

        // 检查 appId 是否存在
        if (appInfo == null && TextUtils.isEmpty(appId)) {
            Log.e("clickDownload", "appInfo is null , appId is null");
            // With neither an appInfo nor an appId there is nothing to load, so the screen closes
            // and onCreate stops here.
            finish();
            return;
        }

        // Registered with this activity as lifecycle owner, so updates reach the observers only
        // while it is active.
        viewModel.detailLiveData.observe(this, new DownloadServiceObserver(this));
        viewModel.detailUpdateLiveData.observe(this, new DetailsBindingObserver(this));

        try {
            // If the screen was opened with only an appId, appInfo is null here and the
            // dereference throws; the catch only prints it, so no icon is loaded.
            Glide.with(StoreApplication.instance).load(appInfo.iconUrl).into(binding.iconImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built vertical and then set to horizontal, so the screenshot list scrolls horizontally.
        LinearLayoutManager desktopLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        desktopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(desktopLayoutManager);
        // The adapter shares the items list, which starts empty here.
        adapter = new ImageListAdapter(items);
        binding.recyclerView.setAdapter(adapter);

        // 使用 appId 加载应用详情
        AppDetailRepository repository = viewModel.repository;
        DetailCallbackAdapter callback = new DetailCallbackAdapter(viewModel);
        // AppDetailFetcher runs on an io thread with the resolved appId, and DetailResultConsumer
        // receives its result on the main thread through the callback that wraps the view model.
        io.reactivex.Observable.create(new AppDetailFetcher(repository, appId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DetailResultConsumer(repository, callback));

        // Each listener gets this activity, so it can read appInfo and observables at click time.
        binding.downloadButton.setOnClickListener(new DownloadClickListener(this));
        binding.apkStatusButton.setOnClickListener(new ApkStatusClickListener(this));
        binding.closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * 拦截Activity上的keyDown事件
     * @param keyCode 触发事件的键的索引值（哪个键被按下）
     * @param event 包含按键事件的详细值
     * @return 只要return false，那么这个事件就被系统处理。即处理活动窗口，执行按键默认行为；
     * 如果return true，该活动事件处理完成。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("zl", "onKeyDown======keyCode : " + keyCode+"==isMainShow==" + MainMarket.isRunning);
        // Back is handled only when appInfo is set; if MainMarket is not running it is started
        // with reorder-to-front and new-task flags, so there is a screen to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && appInfo != null) {
            if (!MainMarket.isRunning) {
                Intent intent = new Intent(this, MainMarket.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Reports event 17 with the app's title bar id and its AppInfo.
            EventReporter.reportEvent(17, appInfo.getTitleBarId(), appInfo);
        }
        // The super result is always returned, so the default back behaviour still runs after the
        // steps above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageReceived(ResultHolder holder) {
        // Codes 1, 9, 12, 13, 14, 15 and 16 go to their handlers; any other code is ignored.
        switch (holder.code){
            case 1:
                download_progress_back(holder);
                break;
            case 9:
                toast(holder);
                break;
            case 12:
                setDownloadFail(holder);
                break;
            case 13:
                downloadSuccessHomeListInfo(holder);
                break;
            case 14:
                install_success(holder);
                break;
            case 15:
                apk_Status(holder);
                break;
            case 16:
                setDownloadStop(holder);
                break;

        }
    }


    /**
     * 安装成功
     */
    private void install_success(ResultHolder holder){
        // Installs are matched by package name, because for this code holder.data is a String and
        // not an AppInfo.
        Log.i("zl","==Details==install_success===isFinishing="+isFinishing());
        if(isFinishing()){
            return;
        }
        String packageName = (String) holder.data;
        Log.i("zl","==Details==install_success===packageName="+packageName);
        if(appInfo == null || (!appInfo.pkgName.equals(packageName))){
            return;
        }
        // Moves to state 3002 with the status_delete label, and keeps appInfo in step.
        observables.state.set(3002);
        observables.label.set(getString(R.string.status_delete));

        appInfo.setApkDownloadStatus(3002);
        appInfo.setDownloadBtnText(getString(R.string.status_delete));

        // Deletes the downloaded package file only when a save path is recorded.
        if(!TextUtils.isEmpty(appInfo.getApkDownloadSavePath())){
            DeviceUtils.deleteFile(appInfo.getApkDownloadSavePath());
        }
    }

    /**
     * 安装文件状态
     */
    private void apk_Status(ResultHolder holder){
        if(isFinishing()){
            return;
        }
        // As with install success, holder.data is a package name String.
        String packageName = (String) holder.data;
        if(appInfo == null || (!appInfo.pkgName.equals(packageName))){

            return;
        }
        // Resets to state 0 with the status_download label in both observables and appInfo.
        observables.state.set(0);
        observables.label.set(getString(R.string.status_download));
        appInfo.setApkDownloadStatus(0);
        appInfo.setDownloadBtnText(getString(R.string.status_download));
    }

    /**
     * 停止下载下载按钮状态
     */
    private void setDownloadStop(ResultHolder holder){
        if(isFinishing()){
            return;
        }
        // For this code holder.data is an AppInfo; the event is dropped unless its appId matches
        // the shown app.
        if(appInfo == null || !((AppInfo) holder.data).getAppId().equals(appInfo.getAppId())){
            return;
        }
        AppInfo downloadInfo = (AppInfo) holder.data;
        try {
            if (observables != null){
                // The button shows status_pause at state 3001, and appInfo is kept in step.
                observables.state.set(3001);
                observables.label.set(getString(R.string.status_pause));
                appInfo.setDownloadBtnText(getString(R.string.status_pause));
                appInfo.setApkDownloadStatus(3001);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // initExecutor runs before executor is used so the executor exists when the stop task is
        // queued.
        EventReporter.initExecutor();
        EventReporter.executor.execute(new StopDownloadTask(downloadInfo));
    }



    /**
     * 异常信息
     */
    private void setDownloadFail(ResultHolder holder){
        if(appInfo == null){
            return;
        }
        // holder.data is logged before the finishing and id checks, so it is read even when the
        // event is later dropped.
        AppInfo reStartDownloadInfo = (AppInfo) holder.data;
        Log.e("detailsBinding"," homeListInfoFail \n " + reStartDownloadInfo.getApkDownloadStatus());
        if(isFinishing()){
            return;
        }
        if(!reStartDownloadInfo.getAppId().equals(appInfo.getAppId())){
            return;
        }

        Log.e("detailsBinding"," homeListInfoFail \n getId = " + reStartDownloadInfo.getAppId());
        // A failure moves to state 3000 with the status_download label, then a download_failed
        // toast is shown.
        appInfo.setApkDownloadStatus(3000);
        observables.state.set(3000);
        observables.label.set(getString(R.string.status_download));
        appInfo.setDownloadBtnText(getString(R.string.status_download));
        String reason  = getString(R.string.download_failed);

        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();

    }

    /**
     * 设置下载成功的流体信息
     */
    private void downloadSuccessHomeListInfo(ResultHolder holder){
        if(appInfo == null){
            return;
        }
        // The saved file path is copied into both observables and appInfo, so later installs and
        // deletes can find it.
        AppInfo homeListInfo = (AppInfo) holder.data;
        Log.e("detailsBinding","downloadSuccessHomeListInfo \n " + homeListInfo);
        if(!homeListInfo.appId.equals(appInfo.getAppId())){
            return;
        }
        observables.filePath.set(homeListInfo.getApkDownloadSavePath());
        appInfo.setApkDownloadSavePath(homeListInfo.getApkDownloadSavePath());

        // Progress is ((downloaded / d) * 100) / (size / d) in integer math. For example, with d =
        // 1024, a downloaded size of 5242880 and a size of 10485760 give 512000 / 10240 = 50. size
        // / d must not be 0, or the integer division throws ArithmeticException.
        long unitDivide = DeviceUtils.getUnitDivisor(homeListInfo.getApkSize());
        long temp2 = (homeListInfo.getApkDownloadSize() / unitDivide) * 100;
        long temp3 = (homeListInfo.getApkSize() / unitDivide);
        int progressNum = (int) (temp2 / temp3);
        observables.progress.set(progressNum);

        observables.downloadSize.set(homeListInfo.getApkDownloadSize());
        // The incoming status is copied to both observables and appInfo before the 1001 check
        // below.
        observables.state.set(homeListInfo.getApkDownloadStatus());
        appInfo.setApkDownloadStatus(homeListInfo.getApkDownloadStatus());
        // At status 1001 the button text becomes status_install.
        if (homeListInfo.getApkDownloadStatus() == 1001){
            try {
                observables.state.set(1001);
                observables.label.set(getString(R.string.status_install));
                appInfo.setDownloadBtnText(getString(R.string.status_install));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * 下载进度信息
     */
    private void download_progress_back(ResultHolder holder){
        if(appInfo == null){
            return;
        }
        AppInfo homeListInfo = (AppInfo) holder.data;

        // Events for other apps return early; here the id check runs before the finishing check.
        if(!homeListInfo.getAppId().equals(appInfo.getAppId())){
            return;
        }
        if(isFinishing()){
            return;
        }
        Log.e("detailsBinding","download_progress_back 2");
        // appInfo takes the incoming status before the label switch below, which reads it back.
        appInfo.setApkDownloadStatus(homeListInfo.getApkDownloadStatus());

        // Same integer progress formula as in downloadSuccessHomeListInfo, with the same need for
        // size / d to be non-zero.
        long unitDivide = DeviceUtils.getUnitDivisor(homeListInfo.getApkSize());
        long temp2 = (homeListInfo.getApkDownloadSize() / unitDivide) * 100;
        long temp3 = (homeListInfo.getApkSize() / unitDivide);
        int progressNum = (int) (temp2 / temp3);
        observables.progress.set(progressNum);
        Log.i("setDownloadData","progressNum = " + progressNum);
        int downloadStatus = appInfo.getApkDownloadStatus();
        Log.i("setDownloadData",downloadStatus+",downloadStatus = " + observables.state.get());
        // Picks the button text for the status: 3002 gives delete, 3001 pause, 3003 waiting, 1001
        // install, 3000 or 0 download; any other status keeps the previous text.
        switch (downloadStatus){
            case 3002:
                appInfo.setDownloadBtnText(getString(R.string.status_delete));
                break;
            case 3001:
                appInfo.setDownloadBtnText(getString(R.string.status_pause));
                break;
            case 3003:
                appInfo.setDownloadBtnText(getString(R.string.status_waiting));
                break;
            case 1001:
                appInfo.setDownloadBtnText(getString(R.string.status_install));
                break;
            case 3000:
            case 0:
                appInfo.setDownloadBtnText(getString(R.string.status_download));
        }
        // The text is set on the button directly as well as through observables.label.
        binding.downloadButton.setText(appInfo.getDownloadBtnText());
        observables.state.set(downloadStatus);
        observables.label.set(appInfo.getDownloadBtnText());
        //下载完成后的判断
        if (homeListInfo.getApkSize() <= ((homeListInfo.getApkDownloadSize()))) {
             try {
                 // Once the downloaded size reaches the total size, the bound state and label go
                 // to 1001 and install, while appInfo keeps the status set above.
                 observables.state.set(1001);
                 observables.label.set(getString(R.string.status_install));
             }catch (Exception e){
                 e.printStackTrace();
             }
        }
    }

    private void toast(ResultHolder holder){
        if(isFinishing()){
            return;
        }
        // For the toast code, holder.data is the message text as a String.
        String content = (String) holder.data;
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }
}
