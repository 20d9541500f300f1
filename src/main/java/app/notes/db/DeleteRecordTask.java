package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

import app.model2.ResultHolder;

import app.events.EventReporter;

/**
 * Deletes the stored row of appInfo, then posts a ResultHolder with code 1700. Its data and index
 * stay unset.
 */
public final class DeleteRecordTask implements Runnable {

    public DeleteRecordTask(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().delete(appInfo);
        ResultHolder h = new ResultHolder();
        h.code = 1700;
        EventReporter.postHolder(h);
    }

    public final AppInfo appInfo;
}
