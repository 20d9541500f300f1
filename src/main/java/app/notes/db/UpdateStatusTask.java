package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Passes id and timestamp unchanged to updateStatus. No result is posted afterwards.
 */
public final class UpdateStatusTask implements Runnable {
    public final int id;
    public final long timestamp;

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().updateStatus(id, timestamp);
    }

    public UpdateStatusTask(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

}
