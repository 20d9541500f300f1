/*
 * Bridges RxJava to ResultCallback: each list the observable emits goes unchanged to the stored
 * callback, and the config argument is discarded.
 */
package app.applist2;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

import java.util.List;

public class ListCallbackForwarder implements io.reactivex.functions.Consumer<List<AppInfo>> {
    public final ResultCallback callback;

    public ListCallbackForwarder(AppListConfig config, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(List<AppInfo> appInfos) {
        this.callback.onResult(appInfos);
    }
}
