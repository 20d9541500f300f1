/*
 * Loads main-screen data when it is created. CountryListSource fetches the column list on an io
 * thread, and ListResultConsumer delivers it on the main thread to the callback. The callback
 * saves the first column's clientNumber in ClientParams.extraQuery, queues ClientUrlTask on
 * ReportHelper's executor and posts the list to listData. The string that the task produces passes
 * through StringResultHandler and NonEmptyStringForwarder into textData, and null or empty strings
 * are dropped.
 */
package app.main.repository;

import android.app.Application;

import app.common.ClientParams;
import app.common.ResultCallback;
import app.http.ClientUrlTask;
import app.model.detail.AppFileInfo;
import j.f.a.net.ReportHelper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    public MutableLiveData<String> textData = new MutableLiveData<>();
    public MutableLiveData<List<AppFileInfo>> listData = new MutableLiveData<>();
    public DataSource dataSource;

    public MainViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        dataSource = new DataSource(application.getApplicationContext());
        // Called from the constructor, so the fetch starts as soon as the view model is built.
        loadData();
    }

    public void loadData() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                List<AppFileInfo> list = (List<AppFileInfo>) obj;
                if (list != null && list.size() > 0) {
                    // The first column's clientNumber becomes the static extraQuery. A null or empty list
                    // leaves the earlier value in place.
                    ClientParams.extraQuery = list.get(0).clientNumber;
                }
                StringResultHandler handler = new StringResultHandler(dataSource, new NonEmptyStringForwarder(MainViewModel.this));
                // ReportHelper.executor is read only after initExecutor has run, on every load.
                ReportHelper.initExecutor();
                ReportHelper.executor.execute(new ClientUrlTask(handler));
                // A null list from the consumer is posted unchanged, although CountryListSource
                // itself never emits null.
                listData.postValue(list);
            }
        };
        // subscribeOn moves the fetch off the main thread, and observeOn delivers the callback on
        // the main thread.
        Observable.create(new CountryListSource(dataSource)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListResultConsumer(dataSource, callback));
    }
}
