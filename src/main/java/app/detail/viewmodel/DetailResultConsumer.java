/*
 * Rx Consumer that casts each emitted item to AppInfo and passes it to the stored ResultCallback.
 * An item that is not an AppInfo throws ClassCastException.
 */
package app.detail.viewmodel;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

public class DetailResultConsumer implements io.reactivex.functions.Consumer {
    public final ResultCallback callback;

    public DetailResultConsumer(AppDetailRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        this.callback.onResult((AppInfo) obj);
    }
}
