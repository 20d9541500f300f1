/*
 * ResultCallback that forwards each result into the view model's detailUpdateLiveData after
 * casting it to AppInfo.
 */
package app.detail.viewmodel;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

public class DetailCallbackAdapter implements ResultCallback {
    public final AppDetailViewModel viewModel;

    public DetailCallbackAdapter(AppDetailViewModel appDetailViewModel) {
        this.viewModel = appDetailViewModel;
    }

    @Override // app.common.ResultCallback
    public void onResult(Object result) {
        AppInfo appInfo = (AppInfo) result;
        // postValue is safe to call from a background thread. Observers receive the value on the
        // main thread, and only the latest of several rapid posts is delivered.
        this.viewModel.detailUpdateLiveData.postValue(appInfo);
    }
}
