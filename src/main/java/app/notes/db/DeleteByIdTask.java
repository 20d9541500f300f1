package app.notes.db;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

/**
 * Always deletes the row with id 3001 and takes no argument.
 */
public final class DeleteByIdTask implements Runnable {

    @Override
    public void run() {
        AbstractRoomDataBase dataBase = AbstractRoomDataBase.getInstance(StoreApplication.instance);
        dataBase.getNoteDao().deleteById(3001);

    }
}
