package app.detail.viewmodel;

import app.common.ResultCallback;
import app.notes.db.AppInfo;

public class DetailResultConsumer implements k.a.o.c {
    public final ResultCallback callback;

    public DetailResultConsumer(AppDetailRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    @Override // k.a.o.c
    public void accept(Object obj) {
        this.callback.onResult((AppInfo) obj);
    }
}
