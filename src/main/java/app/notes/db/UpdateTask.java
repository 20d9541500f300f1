package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

import app.model2.ResultHolder;

import app.events.EventReporter;

/**
 * Updates the stored row for appInfo, then posts a ResultHolder with code 1700. Its data and index
 * stay unset.
 */
public final class UpdateTask implements Runnable {

    public UpdateTask(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().update(appInfo);
        ResultHolder h = new ResultHolder();
        h.code = 1700;
        EventReporter.postHolder(h);
    }

    public final AppInfo appInfo;
}
