package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

import app.events.EventReporter;

import java.util.List;

/**
 * Loads every AppInfo row and posts the list through postResult with code 2.
 */
public final class QueryAllTask implements Runnable {

    @Override
    public void run() {
        List<AppInfo> notes = AbstractRoomDataBase.getInstance(StoreApplication.instance).getNoteDao().getAll();
        EventReporter.postResult(2, notes);
    }
}
