package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Inserts appInfo. The row id returned by insertGetId is dropped, and appInfo.id is not changed
 * here.
 */
public final class InsertWithIdTask implements Runnable {

    public InsertWithIdTask(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().insertGetId(appInfo);

    }

    public final AppInfo appInfo;
}
