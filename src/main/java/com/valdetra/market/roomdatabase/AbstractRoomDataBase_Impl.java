package com.valdetra.market.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.db.AppDao;
import app.notes.db.NoteDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of AbstractRoomDataBase, written the way Room's compiler generates it:
 * Room.databaseBuilder loads this class by name. Version 1 holds the single table wql_note_data.
 */
public final class AbstractRoomDataBase_Impl extends AbstractRoomDataBase {
  private volatile AppDao _appDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wql_note_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titleBarId` INTEGER NOT NULL, `appName` TEXT, `appId` TEXT, `pkgName` TEXT, `iconUrl` TEXT, `apkSize` INTEGER NOT NULL, `apkDesc` TEXT, `apkFileUrl` TEXT, `apkVersionName` TEXT, `apkVersionCode` INTEGER NOT NULL, `appTypeName` TEXT, `appSystem` TEXT, `appScreenshot` TEXT, `updateTime` TEXT, `apkDownloadSize` INTEGER NOT NULL, `apkDownloadSavePath` TEXT, `apkDownloadStatus` INTEGER NOT NULL, `saveDate` TEXT, `fileName` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wql_note_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }
    }, "42841f8de8802f682daa40cb80194aa2", "42841f8de8802f682daa40cb80194aa2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wql_note_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wql_note_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao getNoteDao() {
    if (_appDao != null) {
      return _appDao;
    }
    synchronized (this) {
      if (_appDao == null) {
        _appDao = new NoteDaoImpl(this);
      }
      return _appDao;
    }
  }
}
