/*
 * Exposes loaded app lists as LiveData. loadAppList runs an AppListLoader on the io scheduler and
 * delivers its list on the main thread through ListCallbackForwarder, whose callback posts it to
 * appListLive. statusTextLive is not written here.
 */
package app.applist2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppListViewModel extends AndroidViewModel {

    public MutableLiveData<List<AppInfo>> appListLive = new MutableLiveData<>();
    public MutableLiveData<String> statusTextLive = new MutableLiveData<>();
    public AppListConfig config;


    public AppListViewModel(Application application) {
        super(application);

        application.getApplicationContext();

        config = new AppListConfig();
    }

    /**
     * Each call starts a new subscription that is never disposed, so overlapping calls may post
     * their lists in either order.
     */
    public void loadAppList(boolean withClientInfo, String clientId, int pageNo, int pageSize, int columnId) {
        AppListConfig config = this.config;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object o) {
                List list = (List) o;
                appListLive.postValue(list);
            }
        };

        Observable.create(new AppListLoader(config, withClientInfo, clientId, pageNo, pageSize, columnId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListCallbackForwarder(config, callback));
    }


}
