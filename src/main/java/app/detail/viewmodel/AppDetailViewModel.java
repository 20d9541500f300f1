/*
 * Android view model that keeps an AppDetailRepository and two LiveData holders of AppInfo.
 * DetailCallbackAdapter posts fetched details into detailUpdateLiveData. As an AndroidViewModel,
 * the instance outlives configuration changes.
 */
package app.detail.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.notes.db.AppInfo;

public class AppDetailViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<AppInfo> detailLiveData;
    public MutableLiveData<AppInfo> detailUpdateLiveData;
    public AppDetailRepository repository;

    public AppDetailViewModel(Application application) {
        super(application);
        this.detailLiveData = new MutableLiveData<>();
        this.detailUpdateLiveData = new MutableLiveData<>();
        application.getApplicationContext();
        this.repository = new AppDetailRepository();
    }
}
