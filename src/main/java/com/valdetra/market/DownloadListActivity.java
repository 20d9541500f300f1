/*
 * Shows a one-column list of download records and keeps it in step with ResultHolder messages
 * passed to onMessageReceived. onCreate queues a QueryAllTask on the EventReporter executor, and
 * code 2 carries a list of AppInfo records that become AppViewModel rows in downloadItems. Codes 1
 * and 12 update one row's progress and size, matched by record id. Code 10 flips a row's state and
 * sends a start or stop intent to DownloadService. Code 11 deletes a row and its stored record.
 * Codes 10 and 11 get a row position as a string, so they depend on the order of downloadItems.
 */
package com.valdetra.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valdetra.market.download.downloadservice.DownloadService;

import app.common.DeviceUtils;
import app.databinding.ListFragmentBinding;
import app.download.list.InstallListAdapter;
import app.download.tasks.BaseActivity;
import app.events.EventReporter;
import app.model.AppViewModel;
import app.model2.ResultHolder;
import app.notes.db.AppInfo;
import app.notes.db.InsertWithIdTask;
import app.notes.db.QueryAllTask;
import app.notes.db.DeleteRecordTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadListActivity extends BaseActivity {
    /**
     * Binding for list_fragment, set in onCreate; cases 2 reads recyclerView and emptyData through
     * it, so messages handled before onCreate would fail.
     */
    public ListFragmentBinding inits;

    /**
     * Rows are appended only in case 2 and removed only in case 11, and only those two cases
     * notify the adapter; cases 1, 10 and 12 change a row's fields in place through set.
     */
    public List<AppViewModel> downloadItems = new ArrayList<>();
    public InstallListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inits = DataBindingUtil.setContentView(this, R.layout.list_fragment);
        // initExecutor is called before each use of EventReporter.executor in this class, so the
        // executor exists before the query is queued.
        EventReporter.initExecutor();
        EventReporter.executor.execute(new QueryAllTask());
        // A span count of 1 makes the grid a single column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        inits.recyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter is built on downloadItems, which is still empty here; rows arrive only
        // through case 2.
        adapter = new InstallListAdapter(downloadItems);
        inits.recyclerView.setAdapter(adapter);
    }


    @Override
    public void onMessageReceived(ResultHolder result) {
        switch (result.code) {
            default:
                break;
            case 1:
                AppInfo appInfo = (AppInfo) result.data;
                // index stays -1 unless a row with this record id exists; it gates the save in the
                // completion branch below.
                int index = -1;
                for (int i = 0; i < downloadItems.size(); i++) {
                    // id holds the record id (set from getId() in case 2), so rows are
                    // matched by record.
                    if (appInfo.getId() == downloadItems.get(i).id.get()) {
                        index = i;
                        break;
                    }
                }
                for (int i = 0; i < downloadItems.size(); i++) {
                    if (appInfo.getId() == downloadItems.get(i).id.get()) {
                        // Once the activity is finishing, the update is dropped and the row is
                        // left as it was.
                        if (isFinishing()) {
                            break;
                        } else {
                            // Both sizes are scaled by the same divisor before taking the
                            // percentage. With a divisor of 1024, 5,242,880 of 10,485,760 bytes
                            // gives 5120 * 100 / 10240 = 50. apkSize must be at least the divisor,
                            // or total is 0 and the division throws.
                            long divisor = DeviceUtils.getUnitDivisor(appInfo.getApkSize());
                            long downloaded = appInfo.getApkDownloadSize() / divisor;
                            long total = appInfo.getApkSize() / divisor;
                            int mprogress = (int) (downloaded * 100 / total);
                            downloadItems.get(i).progress.set(mprogress);
                            downloadItems.get(i).downloadSize.set(appInfo.getApkDownloadSize());
                            // Equal sizes mark completion: the row's state becomes 1001, the
                            // AppInfo is saved with InsertWithIdTask, and the task is cancelled
                            // under the record id turned into a string, e.g. id 42 becomes "42".
                            if (appInfo.getApkSize() == appInfo.getApkDownloadSize()) {
                                // The try covers only the state change and the save, so cancelTask
                                // still runs if either throws.
                                try {
                                    if (index != -1) {
                                        downloadItems.get(i).state.set(1001);
                                        EventReporter.initExecutor();
                                        EventReporter.executor.execute(new InsertWithIdTask(appInfo));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //下载完成，移除任务
                                DownloadService.cancelTask(appInfo.getId() + "");
                            }
                        }
                        break;
                    }
                }

                break;
            case 2:
                // Unchecked cast; a null list leaves the rows, the empty view and the adapter
                // untouched.
                List<AppInfo> list = (List<AppInfo>) result.data;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        AppViewModel appViewModel = new AppViewModel();
                        // appInfoJson holds the whole AppInfo as JSON. Cases 10 and 11 rebuild the
                        // record from it with parseConfig.
                        appViewModel.appInfoJson.set(DeviceUtils.toJson(list.get(i)));
                        long downloaded = 0;
                        long total = 0;
                        int mprogress = 0;
                        // Records with no downloaded bytes skip the division and start at progress
                        // 0, whatever their apkSize.
                        if (list.get(i).getApkDownloadSize() > 0) {
                            long divisor = DeviceUtils.getUnitDivisor(list.get(i).getApkSize());
                            downloaded = (list.get(i).getApkDownloadSize()) / divisor;
                            total = (list.get(i).getApkSize()) / divisor;
                            mprogress = (int) (downloaded * 100 / total);
                        }
                        appViewModel.id.set(list.get(i).getId());
                        appViewModel.progress.set(mprogress);
                        appViewModel.state.set(list.get(i).getApkDownloadStatus());
                        appViewModel.downloadSize.set(list.get(i).getApkDownloadSize());
                        appViewModel.iconUrl.set(list.get(i).getIconUrl());
                        // installed is derived from the stored status here the same way case 10
                        // derives it after a toggle.
                        appViewModel.installed.set(list.get(i).getApkDownloadStatus() == 3001);
                        appViewModel.pkgName.set(list.get(i).getPkgName());
                        // filePath is the path of the finished file.
                        appViewModel.filePath.set(DeviceUtils.getCacheDirPath(this) + list.get(i).getFileName());
                        downloadItems.add(appViewModel);
                    }
                    // Checked after appending, so the count includes rows that were already in the
                    // list before this message.
                    if (downloadItems.size() > 0) {
                        inits.emptyData.contentLayout.setVisibility(View.GONE);
                    } else {
                        inits.emptyData.contentLayout.setVisibility(View.VISIBLE);
                        inits.emptyData.messageView.setText(getString(R.string.no_recently_download_info));
                    }
                    adapter.notifyDataSetChanged();
                }

                break;
            case 10:
                // toggle between start and stop
                try {
                    // result.data is the row position as a string, e.g. "3" selects the fourth
                    // row; a non-numeric string or a position outside the list throws and is
                    // caught below, leaving everything unchanged.
                    int pos = Integer.parseInt((String) result.data);
                    AppViewModel app = downloadItems.get(pos);
                    if (app == null) {
                        return;
                    }
                    // Only 1000 maps to 3001; a row in any other state, such as 1001 or 3001, goes
                    // to 1000, and 1000 then selects ACTION_START while 3001 selects ACTION_STOP.
                    if (downloadItems.get(pos).state.get() == 1000) {
                        downloadItems.get(pos).state.set(3001);
                    } else {
                        downloadItems.get(pos).state.set(1000);
                    }
                    downloadItems.get(pos).installed.set(downloadItems.get(pos).state.get() == 3001 ? true : false);
                    Intent intent = new Intent(this, DownloadService.class);
                    intent.setAction(1000 == downloadItems.get(pos).state.get() ? "ACTION_START" : "ACTION_STOP");
                    // The JSON is only written in case 2, so the rebuilt AppInfo is patched with
                    // the row's current state and downloaded size before it is sent.
                    AppInfo mAppInfo = DeviceUtils.parseConfig(app.appInfoJson.get());
                    mAppInfo.setApkDownloadStatus(app.state.get());
                    mAppInfo.setApkDownloadSize((app.downloadSize.get()));
                    // The state is reported under the record id.
                    EventReporter.updateDownloadState(app.id.get(), app.state.get());
                    intent.putExtra("fileInfo", mAppInfo);
                    startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 11:

                try {
                    int pos = Integer.parseInt((String) result.data);
                    // The record is rebuilt from JSON before the row is removed, because the
                    // delete task and cancelTask still need it afterwards; the task is cancelled
                    // under getAppId().
                    AppInfo currentAppInfo = DeviceUtils.parseConfig(downloadItems.get(pos).appInfoJson.get());
                    EventReporter.initExecutor();
                    EventReporter.executor.execute(new DeleteRecordTask(currentAppInfo));
                    downloadItems.remove(pos);
                    // Rows after pos shift down by one, so later code 10 or 11 positions must
                    // refer to the new order.
                    adapter.notifyItemRangeRemoved(pos, 1);
                    DownloadService.cancelTask(currentAppInfo.getAppId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                // Unlike case 1, this also copies the status from the message and shows the
                // rename_file toast, and it never saves the record or cancels the task.
                AppInfo failedInfo = (AppInfo) result.data;
                for (int i = 0; i < downloadItems.size(); i++) {
                    if (failedInfo.getId() == downloadItems.get(i).id.get()) {
                        if (isFinishing()) {
                            break;
                        } else {
                            long divisor = DeviceUtils.getUnitDivisor(failedInfo.getApkSize());
                            long downloaded = failedInfo.getApkDownloadSize() / divisor;
                            long total = failedInfo.getApkSize() / divisor;
                            int mprogress = (int) (downloaded * 100 / total);
                            downloadItems.get(i).progress.set(mprogress);
                            downloadItems.get(i).downloadSize.set(failedInfo.getApkDownloadSize());
                            downloadItems.get(i).state.set(failedInfo.getApkDownloadStatus());
                            Toast.makeText(DownloadListActivity.this, getString(R.string.rename_file), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
                break;
        }
    }
}
