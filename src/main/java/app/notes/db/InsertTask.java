package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Inserts appInfo without reading back a row id, and posts nothing to listeners.
 */
public final class InsertTask implements Runnable {

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().insert(appInfo);
    }

    public InsertTask(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public final AppInfo appInfo;
}
