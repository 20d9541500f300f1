package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Passes status and id unchanged to updateStatus. No result is posted afterwards.
 */
public final class UpdateStatusTask implements Runnable {
    public final int status;
    public final long id;

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().updateStatus(status, id);
    }

    public UpdateStatusTask(int status, long id) {
        this.status = status;
        this.id = id;
    }

}
