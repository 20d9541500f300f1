package app.detail.viewmodel;

import android.app.Application;

import h.n.r;

import app.notes.db.AppInfo;

public class AppDetailViewModel extends h.n.a {
    public r<AppInfo> detailLiveData;
    public r<AppInfo> detailUpdateLiveData;
    public AppDetailRepository repository;

    public AppDetailViewModel(Application application) {
        super(application);
        this.detailLiveData = new r<>();
        this.detailUpdateLiveData = new r<>();
        application.getApplicationContext();
        this.repository = new AppDetailRepository();
    }
}
