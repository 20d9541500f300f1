/*
 * Applies each page of app records delivered by a LiveData to the shared state of an
 * ApkListFragment. For system apps, it first submits a config download for the first record. It
 * then ends the refresh and load-more animations and empties the fragment's lists on page 1. If
 * the page belongs to this fragment's list, it appends the records, builds one AppViewModel per
 * record with a download state, label and progress, and notifies the adapter. A page that is empty
 * or starts with the -1000 id rolls the page counter back and may show the empty view.
 */
package app.applist;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import androidx.lifecycle.Observer;
import app.events.EventReporter;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.download.tasks.ConfigDownloadTask;
import app.market.store.applist.ApkListFragment;
import app.model.AppViewModel;
import app.notes.db.AppInfo;

import java.util.List;

public class AppListDataObserver implements Observer<List<AppInfo>> {
    /**
     * The fragment whose binding, adapter, page counter, record list, row list and id map this
     * observer reads and changes.
     */
    public final ApkListFragment fragment;

    public AppListDataObserver(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<AppInfo> dataList) {
        Log.i("zl", "===1==isSystemApp===" + fragment.isSystemApp + "===mList=getValue==");
        // The new AppInfo carries only the first record's config MD5 and config link, and the link
        // also serves as its apk file URL; EventReporter.initExecutor() is called before the
        // shared executor field is read.
        if (fragment.isSystemApp) {
            AppInfo itemInfo = dataList.get(0);
            AppInfo newApkInfo = new AppInfo();
            newApkInfo.setConfigMd5(itemInfo.getConfigMd5());
            newApkInfo.setAppConfigLink(itemInfo.getAppConfigLink());
            newApkInfo.setApkFileUrl(itemInfo.getAppConfigLink());
            EventReporter.initExecutor();
            EventReporter.executor.execute(new ConfigDownloadTask(newApkInfo));
        }
        // The first record decides which list the page belongs to, through its title bar id, and
        // whether the page is a placeholder, through the id -1000; both are checked below.
        AppInfo firstInfo = dataList.get(0);
        int titleBarId = firstInfo.getTitleBarId();
        Context context = fragment.getContext();
        String canbusPkgName = "android.car.app.canbus";
        // The installed version code of the canbus package is read once per page and shown in the
        // header when that package appears among the rows.
        long installedCode = PackageUtils.getInstalledVersionCodeLong(context, "android.car.app.canbus");
        Log.i("zl", "==handleData===pkgName====android.car.app.canbus==code==" + installedCode);
        // finish the refresh, keeping it shown for at least one second
        try {
            SmartRefreshLayout refreshLayout = fragment.binding.refreshLayout;
            // Failures are only printed, so the list update still runs.
            refreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish the load-more, keeping it shown for at least one second
        try {
            SmartRefreshLayout refreshLayout = fragment.binding.refreshLayout;
            refreshLayout.finishLoadmore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("zl", "==handleData===pageNo====" + fragment.page);
        // Page 1 is a fresh load or refresh, so the kept records, row models and id map are
        // emptied before this page is added; later pages append.
        if (fragment.page == 1) {
            fragment.appInfos.clear();
            fragment.listItems.clear();
            fragment.appInfoById.clear();
        }
        // Only a non-empty page whose title bar id matches this fragment's list and whose first
        // record is not the -1000 placeholder is shown; a page for another list id fails both
        // branches and is ignored.
        if (dataList.size() > 0 && titleBarId == fragment.listId && firstInfo.getId() != -1000L) {
            fragment.binding.loadingView.setVisibility(View.GONE);
            fragment.binding.emptyViewBinding.contentLayout.setVisibility(View.GONE);
            // Row positions continue from the records already held: with 20 kept and 10 new, the
            // new rows get positions 20 to 29.
            int startPosition = fragment.appInfos.size();
            fragment.appInfos.addAll(dataList);
            // The whole kept list is put into the id map again, not only the new page; when an app
            // id repeats, the later record wins.
            for (AppInfo appInfo : fragment.appInfos) {
                fragment.appInfoById.put(appInfo.getAppId(), appInfo);
            }
            Log.i("zl", "==list====" + dataList.size() + "====mlist===" + fragment.appInfos.size());
            for (int i = 0; i < dataList.size(); i++) {
                AppInfo info = dataList.get(i);
                AppViewModel item = new AppViewModel();
                item.appInfoJson.set(DeviceUtils.toJson(info));
                item.position.set(startPosition + i);
                item.appId.set(info.getAppId());
                // For the canbus package, the header views show its package name, the installed
                // code read above and the code sent with this record.
                if (info.getPkgName().equals(canbusPkgName)) {
                    fragment.binding.titleView.setText("\u5305\u540d\uff1a" + info.getPkgName());
                    fragment.binding.subtitleView.setText("\u5df2\u5b89\u88c5\u7684Code\uff1a" + installedCode);
                    fragment.binding.actionView.setText("\u7f51\u7edc\u4e0b\u53d1\u7684Code\uff1a" + info.getApkVersionCode());
                }
                // 3002: installed and current, 3003: update available, 1001: downloaded, 0: not downloaded
                if (PackageUtils.isVersionInstalled(StoreApplication.instance, info.getApkVersionCode(), info.pkgName)) {
                    info.setApkDownloadStatus(3002);
                    Log.i("zl", i + "\u662f\u5426\u66f4\u65b0 : DownloadEvent.INSTALL_SUCCESS");
                } else if (!PackageUtils.isUpdateAvailable(StoreApplication.instance, info.getApkVersionCode(), info.pkgName)) {
                    // When the app is neither installed at this version nor updatable, the row
                    // counts as downloaded only if the cached apk exists and is a valid archive;
                    // the cached path is the cache dir plus the file name taken from the download
                    // URL. Otherwise any file at that path is deleted and the row is set to 0.
                    String filePath = DeviceUtils.getCacheDirPath(StoreApplication.instance)
                            + DeviceUtils.getFileNameFromUrl(info.getApkFileUrl());
                    if (DeviceUtils.fileExists(filePath) && DeviceUtils.isValidApkArchive(filePath)) {
                        info.setApkDownloadStatus(1001);
                    } else {
                        DeviceUtils.deleteFile(filePath);
                        info.setApkDownloadStatus(0);
                    }
                } else {
                    info.setApkDownloadStatus(3003);
                    Log.i("zl", i + "\u662f\u5426\u66f4\u65b0 :DownloadEventUPDATE : ");
                }
                int progress;
                // Progress is a whole percentage. Both sizes are first divided by the same unit
                // divisor, then downloaded*100/total is taken; for example, with a divisor of
                // 1024, 5120 of 20480 bytes gives 5*100/20 = 25. Zero downloaded bytes gives 0.
                if (info.getApkDownloadSize() > 0L) {
                    long sizeUnit = DeviceUtils.getUnitDivisor(info.getApkSize());
                    progress = (int) (info.getApkDownloadSize() / sizeUnit * 100L
                            / (info.getApkSize() / sizeUnit));
                } else {
                    progress = 0;
                }
                item.id.set(info.getId());
                item.progress.set(progress);
                item.state.set(info.getApkDownloadStatus());
                // Label choice: 3002 gives the launch label, or the launcher detail label for
                // launcher packages; 3001 gives paused; 0 or 3000 gives download; 1001 gives
                // install; 3003 gives update; any other status leaves the label unset.
                int status = item.state.get().intValue();
                if (status == 3002) {
                    String pkgName = info.getPkgName();
                    if (pkgName != null && (pkgName.contains("com.android.launcher") || pkgName.contains("com.valdetra.launcher"))) {
                        item.label.set(fragment.getString(R.string.detail_launcher));
                    } else {
                        item.label.set(fragment.getString(R.string.launch));
                    }
                } else if (status == 3001) {
                    item.label.set(fragment.getString(R.string.paused));
                } else if (status != 3000 && status != 0) {
                    if (status == 1001) {
                        item.label.set(fragment.getString(R.string.install));
                    } else if (status == 3003) {
                        item.label.set(fragment.getString(R.string.update));
                    }
                } else {
                    item.label.set(fragment.getString(R.string.download));
                }
                item.downloadSize.set(info.getApkDownloadSize());
                item.iconUrl.set(info.getIconUrl());
                item.installed.set(info.getApkDownloadStatus() == 3001);
                item.pkgName.set(info.getPkgName());
                // The file path joins the download save directory and the package name with a
                // slash.
                item.filePath.set(info.getApkDownloadSavePath() + "/" + info.getPkgName());
                item.configLink.set(info.getAppConfigLink());
                item.configMd5.set(info.getConfigMd5());
                fragment.listItems.add(item);
            }
            Log.i("zl", "==adapter==notifyDataSetChanged==");
            fragment.adapter.notifyDataSetChanged();
        } else if (titleBarId == fragment.listId) {
            // A matching page that is empty or a placeholder steps the page counter back, never
            // below 1, so the next load-more asks for the same page again: an empty page 3 sets
            // the counter to 2, and load-more raises it back to 3.
            int pageNo = fragment.page;
            if (pageNo > 1) {
                fragment.page = pageNo - 1;
            }
            Log.i("zl", "pageNo 2  = " + fragment.page);
            // The empty view appears only when no records are held at all; an empty later page
            // leaves the existing rows in place.
            if (fragment.appInfos.size() <= 0) {
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.emptyViewBinding.contentLayout.setVisibility(View.VISIBLE);
                fragment.binding.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
