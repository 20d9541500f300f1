/*
 * Stores and loads AppInfo records in the wql_note_data table through Room. Writes go through
 * three entity adapters and two reusable status statements. The adapters are insert-or-replace,
 * delete by id and full-row update by id. Each write runs in its own transaction on the shared
 * RoomDatabase, after checks on the calling context. Reads build a one-off RoomSQLiteQuery, map
 * columns looked up by name into fresh AppInfo objects, then close the cursor and release the
 * query. Any change to the column list must be made together in the insert SQL, the update SQL,
 * both bind() methods and both readers.
 */
package app.notes.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps AppInfo objects to rows of the wql_note_data table. In every adapter the column order in
 * the SQL and the bind positions in bind() must agree. Reads look columns up by name instead.
 */
public final class NoteDaoImpl implements AppDao {
  /**
   * Shared by every adapter and statement below. Each write method opens and ends its transaction
   * on it, and both readers query through it.
   */
  public final RoomDatabase database;

  /**
   * Used only by insertGetId. It binds all twenty columns in the order of its INSERT column list.
   */
  public final EntityInsertionAdapter<AppInfo> insertionAdapter;

  /**
   * Used only by delete, and keys on the id alone.
   */
  public final EntityDeletionOrUpdateAdapter<AppInfo> deletionAdapter;

  /**
   * Used only by update. It binds twenty columns, then the id a second time for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<AppInfo> updateAdapter;

  /**
   * Reused by updateAllStatus. It has one bind position, the new status, applied with no WHERE
   * clause.
   */
  public final SharedSQLiteStatement downloadStatusStatement;

  /**
   * Reused by updateStatus. Position 1 is the status and position 2 is the row id.
   */
  public final SharedSQLiteStatement downloadStatusByIdStatement;

  /**
   * Only builds the adapters and statements. No SQL in any createQuery() runs until a DAO method
   * uses the adapter or acquires the statement.
   */
  public NoteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and keeps any other id, so 0 becomes NULL
        // and 42 stays 42. With OR REPLACE, a row that clashes on a unique or primary key is
        // deleted and the new row inserted, rather than the insert failing.
        return "INSERT OR REPLACE INTO `wql_note_data` (`id`,`titleBarId`,`appName`,`appId`,`pkgName`,`iconUrl`,`apkSize`,`apkDesc`,`apkFileUrl`,`apkVersionName`,`apkVersionCode`,`appTypeName`,`appSystem`,`appScreenshot`,`updateTime`,`apkDownloadSize`,`apkDownloadSavePath`,`apkDownloadStatus`,`saveDate`,`fileName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppInfo entity) {
        // id and titleBarId are primitives and are bound directly. Position 1 feeds the nullif
        // above, so an id of 0 reaches the table as NULL.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.titleBarId);
        // bindString is never handed null: each nullable string goes to bindNull at the same
        // position instead. The same pattern repeats for every String field below.
        if (entity.appName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.appName);
        }
        if (entity.appId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.appId);
        }
        if (entity.pkgName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.pkgName);
        }
        if (entity.iconUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.iconUrl);
        }
        // apkSize, apkVersionCode, apkDownloadSize and apkDownloadStatus are primitives. They are
        // bound with bindLong at positions 7, 11, 16 and 18, with no null branch.
        statement.bindLong(7, entity.apkSize);
        if (entity.apkDesc == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.apkDesc);
        }
        if (entity.apkFileUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.apkFileUrl);
        }
        if (entity.apkVersionName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.apkVersionName);
        }
        statement.bindLong(11, entity.apkVersionCode);
        if (entity.appTypeName == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.appTypeName);
        }
        if (entity.appSystem == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.appSystem);
        }
        if (entity.appScreenshot == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.appScreenshot);
        }
        if (entity.updateTime == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.updateTime);
        }
        statement.bindLong(16, entity.apkDownloadSize);
        if (entity.apkDownloadSavePath == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.apkDownloadSavePath);
        }
        statement.bindLong(18, entity.apkDownloadStatus);
        if (entity.saveDate == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.saveDate);
        }
        // Position 20 is the last ? in the VALUES list. Adding a column means extending the SQL
        // and this sequence together.
        if (entity.fileName == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.fileName);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        // Only the id is compared, so every other field of the passed AppInfo is ignored. If no
        // row has that id, nothing is removed.
        return "DELETE FROM `wql_note_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppInfo entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        // Writes every column of the row whose id equals the entity's id. OR ABORT makes a
        // constraint violation abort this statement and throw, leaving the row as it was. If no
        // row matches, nothing is written.
        return "UPDATE OR ABORT `wql_note_data` SET `id` = ?,`titleBarId` = ?,`appName` = ?,`appId` = ?,`pkgName` = ?,`iconUrl` = ?,`apkSize` = ?,`apkDesc` = ?,`apkFileUrl` = ?,`apkVersionName` = ?,`apkVersionCode` = ?,`appTypeName` = ?,`appSystem` = ?,`appScreenshot` = ?,`updateTime` = ?,`apkDownloadSize` = ?,`apkDownloadSavePath` = ?,`apkDownloadStatus` = ?,`saveDate` = ?,`fileName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppInfo entity) {
        // Positions 1 to 20 follow the same order and null handling as the insert binds, but the
        // id is bound without any nullif.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.titleBarId);
        if (entity.appName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.appName);
        }
        if (entity.appId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.appId);
        }
        if (entity.pkgName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.pkgName);
        }
        if (entity.iconUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.iconUrl);
        }
        statement.bindLong(7, entity.apkSize);
        if (entity.apkDesc == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.apkDesc);
        }
        if (entity.apkFileUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.apkFileUrl);
        }
        if (entity.apkVersionName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.apkVersionName);
        }
        statement.bindLong(11, entity.apkVersionCode);
        if (entity.appTypeName == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.appTypeName);
        }
        if (entity.appSystem == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.appSystem);
        }
        if (entity.appScreenshot == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.appScreenshot);
        }
        if (entity.updateTime == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.updateTime);
        }
        statement.bindLong(16, entity.apkDownloadSize);
        if (entity.apkDownloadSavePath == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.apkDownloadSavePath);
        }
        statement.bindLong(18, entity.apkDownloadStatus);
        if (entity.saveDate == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.saveDate);
        }
        if (entity.fileName == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.fileName);
        }
        // Position 21 is the WHERE id. It is the same value as position 1, so the id column keeps
        // its value and an update never moves a row to another id.
        statement.bindLong(21, entity.id);
      }
    };
    // acquire() hands out the cached compiled statement when it is free, and release() gives it
    // back. This lets repeated status updates reuse one statement.
    this.downloadStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of the table gets the same apkDownloadStatus.
        return "update  wql_note_data set apkDownloadStatus =  ? ";
      }
    };
    this.downloadStatusByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The StringBuilder only assembles a fixed string, so the query is identical on every
        // call.
        final StringBuilder _sql = new StringBuilder();
        _sql.append("update  wql_note_data set apkDownloadStatus =  ?  where id =  ?  ");
        return _sql.toString();
      }
    };
  }

  /**
   * Runs the full-row update in its own transaction. The context checks come first, so a misplaced
   * call throws before any transaction starts. The row count from handle() is dropped, so a call
   * that matches no row returns normally.
   */
  @Override
  public void update(final AppInfo appInfo) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(appInfo);
      // Success is marked only after handle() returns. If handle() throws, this is skipped and
      // endTransaction() rolls the update back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the rowid that executeInsert reports for the new row. _result is assigned inside the
   * try, so a value comes back only when no exception escaped the transaction.
   */
  @Override
  public long insertGetId(final AppInfo appInfo) {
    long _result;
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // With an id of 0 turned into NULL by the SQL, the returned rowid is the only place the
      // caller learns the key the row received.
      _result = this.insertionAdapter.insertAndReturnId(appInfo);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    // Reached only when no exception escaped, so _result has always been assigned by this point.
    return _result;
  }

  /**
   * Sets the given status on every row at once. For example, status 0 on a table of five rows
   * changes all five. The count of changed rows is not returned.
   */
  @Override
  public void updateAllStatus(final int status) {
    this.database.assertNotSuspendingTransaction();
    // The statement is obtained and its parameter bound before the transaction begins. It is
    // released only after endTransaction() has run in the finally block.
    final SupportSQLiteStatement _stmt = downloadStatusStatement.acquire();
    _stmt.bindLong(1, status);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // If the update throws, setTransactionSuccessful() is skipped but endTransaction() and the
      // release in the finally block still run.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Release comes after endTransaction(), so the statement is handed back for the next
      // acquire() only once the transaction is closed.
      downloadStatusStatement.release(_stmt);
    }
  }

  /**
   * Deletes by id inside its own transaction. As in update, the count of removed rows is
   * discarded.
   */
  @Override
  public void delete(final AppInfo appInfo) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(appInfo);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Sets the status on the row whose id matches. An id with no row leaves the table unchanged and
   * the call returns normally.
   */
  @Override
  public void updateStatus(final int status, final long id) {
    this.database.assertNotSuspendingTransaction();
    // As in updateAllStatus, binding happens before the transaction begins, and the release in the
    // finally block follows endTransaction().
    final SupportSQLiteStatement _stmt = downloadStatusByIdStatement.acquire();
    _stmt.bindLong(1, status);
    // The bind order must match the SQL: status first, id second. Swapping them would store the id
    // as a status and look up the row by the status value.
    _stmt.bindLong(2, id);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is discarded here.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      downloadStatusByIdStatement.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no transaction and returns a new list on each call. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<AppInfo> getAll() {
    final String _sql = "SELECT * FROM wql_note_data";
    // The second argument matches the number of ? in the SQL: 0 here, 1 in findByAppId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // false and null mean the cursor is used as returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved once by name, before the loop. getColumnIndexOrThrow throws
      // if a column is absent from the result, so a table lacking any of these twenty columns
      // fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleBarId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleBarId");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfApkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "apkSize");
      final int _cursorIndexOfApkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDesc");
      final int _cursorIndexOfApkFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apkFileUrl");
      final int _cursorIndexOfApkVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "apkVersionName");
      final int _cursorIndexOfApkVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "apkVersionCode");
      final int _cursorIndexOfAppTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "appTypeName");
      final int _cursorIndexOfAppSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "appSystem");
      final int _cursorIndexOfAppScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "appScreenshot");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfApkDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadSize");
      final int _cursorIndexOfApkDownloadSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadSavePath");
      final int _cursorIndexOfApkDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadStatus");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      // getCount() only sizes the list's capacity. Rows are appended in the order the cursor
      // returns them.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        // Primitive columns are read without an isNull check, so a NULL cell in one of them is
        // read as 0 rather than skipped.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.titleBarId = _cursor.getInt(_cursorIndexOfTitleBarId);
        // Nullable string columns are checked first so that a NULL cell becomes a null field. The
        // same check repeats for each String column below.
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _item.appId = null;
        } else {
          _item.appId = _cursor.getString(_cursorIndexOfAppId);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.apkSize = _cursor.getLong(_cursorIndexOfApkSize);
        if (_cursor.isNull(_cursorIndexOfApkDesc)) {
          _item.apkDesc = null;
        } else {
          _item.apkDesc = _cursor.getString(_cursorIndexOfApkDesc);
        }
        if (_cursor.isNull(_cursorIndexOfApkFileUrl)) {
          _item.apkFileUrl = null;
        } else {
          _item.apkFileUrl = _cursor.getString(_cursorIndexOfApkFileUrl);
        }
        if (_cursor.isNull(_cursorIndexOfApkVersionName)) {
          _item.apkVersionName = null;
        } else {
          _item.apkVersionName = _cursor.getString(_cursorIndexOfApkVersionName);
        }
        _item.apkVersionCode = _cursor.getInt(_cursorIndexOfApkVersionCode);
        if (_cursor.isNull(_cursorIndexOfAppTypeName)) {
          _item.appTypeName = null;
        } else {
          _item.appTypeName = _cursor.getString(_cursorIndexOfAppTypeName);
        }
        if (_cursor.isNull(_cursorIndexOfAppSystem)) {
          _item.appSystem = null;
        } else {
          _item.appSystem = _cursor.getString(_cursorIndexOfAppSystem);
        }
        if (_cursor.isNull(_cursorIndexOfAppScreenshot)) {
          _item.appScreenshot = null;
        } else {
          _item.appScreenshot = _cursor.getString(_cursorIndexOfAppScreenshot);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.apkDownloadSize = _cursor.getLong(_cursorIndexOfApkDownloadSize);
        if (_cursor.isNull(_cursorIndexOfApkDownloadSavePath)) {
          _item.apkDownloadSavePath = null;
        } else {
          _item.apkDownloadSavePath = _cursor.getString(_cursorIndexOfApkDownloadSavePath);
        }
        _item.apkDownloadStatus = _cursor.getInt(_cursorIndexOfApkDownloadStatus);
        if (_cursor.isNull(_cursorIndexOfSaveDate)) {
          _item.saveDate = null;
        } else {
          _item.saveDate = _cursor.getString(_cursorIndexOfSaveDate);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws, so neither is left
      // open after an error.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose appId equals the argument, or null when none matches. Only
   * moveToFirst() is used, so if several rows share an appId the rest are ignored. With no ORDER
   * BY, SQLite decides which of them comes first.
   */
  @Override
  public AppInfo findByAppId(final String appId) {
    final String _sql = "select * from wql_note_data where appId =  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId is bound as NULL. In SQL, appId = NULL is never true, so a null argument always
    // leads to a null result.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleBarId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleBarId");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfApkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "apkSize");
      final int _cursorIndexOfApkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDesc");
      final int _cursorIndexOfApkFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apkFileUrl");
      final int _cursorIndexOfApkVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "apkVersionName");
      final int _cursorIndexOfApkVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "apkVersionCode");
      final int _cursorIndexOfAppTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "appTypeName");
      final int _cursorIndexOfAppSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "appSystem");
      final int _cursorIndexOfAppScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "appScreenshot");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfApkDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadSize");
      final int _cursorIndexOfApkDownloadSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadSavePath");
      final int _cursorIndexOfApkDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadStatus");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final AppInfo _result;
      // An empty cursor takes the else branch and yields null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new AppInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.titleBarId = _cursor.getInt(_cursorIndexOfTitleBarId);
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _result.appName = null;
        } else {
          _result.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _result.appId = null;
        } else {
          _result.appId = _cursor.getString(_cursorIndexOfAppId);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _result.pkgName = null;
        } else {
          _result.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _result.iconUrl = null;
        } else {
          _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _result.apkSize = _cursor.getLong(_cursorIndexOfApkSize);
        if (_cursor.isNull(_cursorIndexOfApkDesc)) {
          _result.apkDesc = null;
        } else {
          _result.apkDesc = _cursor.getString(_cursorIndexOfApkDesc);
        }
        if (_cursor.isNull(_cursorIndexOfApkFileUrl)) {
          _result.apkFileUrl = null;
        } else {
          _result.apkFileUrl = _cursor.getString(_cursorIndexOfApkFileUrl);
        }
        if (_cursor.isNull(_cursorIndexOfApkVersionName)) {
          _result.apkVersionName = null;
        } else {
          _result.apkVersionName = _cursor.getString(_cursorIndexOfApkVersionName);
        }
        _result.apkVersionCode = _cursor.getInt(_cursorIndexOfApkVersionCode);
        if (_cursor.isNull(_cursorIndexOfAppTypeName)) {
          _result.appTypeName = null;
        } else {
          _result.appTypeName = _cursor.getString(_cursorIndexOfAppTypeName);
        }
        if (_cursor.isNull(_cursorIndexOfAppSystem)) {
          _result.appSystem = null;
        } else {
          _result.appSystem = _cursor.getString(_cursorIndexOfAppSystem);
        }
        if (_cursor.isNull(_cursorIndexOfAppScreenshot)) {
          _result.appScreenshot = null;
        } else {
          _result.appScreenshot = _cursor.getString(_cursorIndexOfAppScreenshot);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _result.updateTime = null;
        } else {
          _result.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _result.apkDownloadSize = _cursor.getLong(_cursorIndexOfApkDownloadSize);
        if (_cursor.isNull(_cursorIndexOfApkDownloadSavePath)) {
          _result.apkDownloadSavePath = null;
        } else {
          _result.apkDownloadSavePath = _cursor.getString(_cursorIndexOfApkDownloadSavePath);
        }
        _result.apkDownloadStatus = _cursor.getInt(_cursorIndexOfApkDownloadStatus);
        if (_cursor.isNull(_cursorIndexOfSaveDate)) {
          _result.saveDate = null;
        } else {
          _result.saveDate = _cursor.getString(_cursorIndexOfSaveDate);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // As in getAll, the finally block closes and releases on the found path, the not-found path
      // and any error while mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
