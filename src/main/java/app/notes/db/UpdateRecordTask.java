package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Updates the stored row of appInfo, matched by its id, and posts nothing to listeners.
 */
public final class UpdateRecordTask implements Runnable {

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().update(appInfo);
    }

    public UpdateRecordTask(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public final AppInfo appInfo;
}
