package com.valdetra.market.roomdatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.notes.db.AppDao;

/**
 * The app's Room database holding the wql_note_data table of download records. One instance is
 * shared by the whole process; every query runs on a worker thread.
 */
public abstract class AbstractRoomDataBase extends RoomDatabase {
    public static volatile AbstractRoomDataBase instance;

    public static AbstractRoomDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AbstractRoomDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AbstractRoomDataBase.class, "wql_note_data.db").build();
                }
            }
        }
        return instance;
    }

    public abstract AppDao getNoteDao();
}
