package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Sets the download status of every stored row to 3001 (paused) and takes no argument.
 */
public final class PauseAllTask implements Runnable {

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().updateAllStatus(3001);

    }
}
