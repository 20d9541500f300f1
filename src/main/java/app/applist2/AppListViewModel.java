package app.applist2;

import android.app.Application;

import h.n.r;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

import java.util.List;

import k.a.f;

public class AppListViewModel extends h.n.a {

    public r<List<AppInfo>> appListLive = new r<>();
    public r<String> statusTextLive = new r<>();
    public AppListConfig config;


    public AppListViewModel(Application application) {
        super(application);

        application.getApplicationContext();

        config = new AppListConfig();
    }

    public void loadAppList(boolean withClientInfo, String clientId, int pageNo, int pageSize, int columnId) {
        AppListConfig config = this.config;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object o) {
                List list = (List) o;
                appListLive.i(list);
            }
        };

        f.a(new AppListLoader(config, withClientInfo, clientId, pageNo, pageSize, columnId)).f(k.a.q.a.b_3).b(k.a.l.a.a.a()).c(new ListCallbackForwarder(config, callback));
    }


}
