package app.notes.db;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import h.r.j_2;
import h.r.l_2;
import h.r.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps AppInfo objects to rows of the wql_note_data table. In every adapter the column order in
 * the SQL and the bind positions in e() must agree. Reads look columns up by name instead.
 */
public final class NoteDaoImpl implements AppDao {
  public final j_2 database;

  public final h.r.f<AppInfo> insertionAdapter;

  public final h.r.e<AppInfo> deletionAdapter;

  public final h.r.e<AppInfo> updateAdapter;

  public final n_2 downloadStatusStatement;

  public final n_2 downloadStatusByIdStatement;

  public NoteDaoImpl(j_2 database) {
    this.database = database;
    this.insertionAdapter = new h.r.f<AppInfo>(database) {
      @Override
      public String c() {
        // nullif(?, 0) turns an id of 0 into NULL, so a row is never written with id 0 through
        // this statement. INSERT OR REPLACE lets a row whose key clashes take the place of the
        // existing one rather than failing.
        return "INSERT OR REPLACE INTO `wql_note_data` (`id`,`titleBarId`,`appName`,`appId`,`pkgName`,`iconUrl`,`apkSize`,`apkDesc`,`apkFileUrl`,`apkVersionName`,`apkVersionCode`,`appTypeName`,`appSystem`,`appScreenshot`,`updateTime`,`apkDownloadSize`,`apkDownloadSavePath`,`apkDownloadStatus`,`saveDate`,`fileName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(h.t.a.f statement, AppInfo entity) {
        // The long and int fields (id, titleBarId, apkSize, apkVersionCode, apkDownloadSize,
        // apkDownloadStatus) are bound with no null branch; only the String fields are checked.
        statement.q(1, entity.id);
        statement.q(2, entity.titleBarId);
        if (entity.appName == null) {
          statement.B(3);
        } else {
          statement.p(3, entity.appName);
        }
        if (entity.appId == null) {
          statement.B(4);
        } else {
          statement.p(4, entity.appId);
        }
        if (entity.pkgName == null) {
          statement.B(5);
        } else {
          statement.p(5, entity.pkgName);
        }
        if (entity.iconUrl == null) {
          statement.B(6);
        } else {
          statement.p(6, entity.iconUrl);
        }
        statement.q(7, entity.apkSize);
        if (entity.apkDesc == null) {
          statement.B(8);
        } else {
          statement.p(8, entity.apkDesc);
        }
        if (entity.apkFileUrl == null) {
          statement.B(9);
        } else {
          statement.p(9, entity.apkFileUrl);
        }
        if (entity.apkVersionName == null) {
          statement.B(10);
        } else {
          statement.p(10, entity.apkVersionName);
        }
        statement.q(11, entity.apkVersionCode);
        if (entity.appTypeName == null) {
          statement.B(12);
        } else {
          statement.p(12, entity.appTypeName);
        }
        if (entity.appSystem == null) {
          statement.B(13);
        } else {
          statement.p(13, entity.appSystem);
        }
        if (entity.appScreenshot == null) {
          statement.B(14);
        } else {
          statement.p(14, entity.appScreenshot);
        }
        if (entity.updateTime == null) {
          statement.B(15);
        } else {
          statement.p(15, entity.updateTime);
        }
        statement.q(16, entity.apkDownloadSize);
        if (entity.apkDownloadSavePath == null) {
          statement.B(17);
        } else {
          statement.p(17, entity.apkDownloadSavePath);
        }
        statement.q(18, entity.apkDownloadStatus);
        if (entity.saveDate == null) {
          statement.B(19);
        } else {
          statement.p(19, entity.saveDate);
        }
        if (entity.fileName == null) {
          statement.B(20);
        } else {
          statement.p(20, entity.fileName);
        }
      }
    };
    this.deletionAdapter = new h.r.e<AppInfo>(database) {
      @Override
      public String c() {
        return "DELETE FROM `wql_note_data` WHERE `id` = ?";
      }

      @Override
      public void e(h.t.a.f statement, AppInfo entity) {
        statement.q(1, entity.id);
      }
    };
    this.updateAdapter = new h.r.e<AppInfo>(database) {
      @Override
      public String c() {
        // This statement has 21 placeholders: 20 for the SET list in the same order as the insert,
        // plus one for the WHERE id. OR ABORT makes a constraint violation fail the statement
        // instead of replacing a row.
        return "UPDATE OR ABORT `wql_note_data` SET `id` = ?,`titleBarId` = ?,`appName` = ?,`appId` = ?,`pkgName` = ?,`iconUrl` = ?,`apkSize` = ?,`apkDesc` = ?,`apkFileUrl` = ?,`apkVersionName` = ?,`apkVersionCode` = ?,`appTypeName` = ?,`appSystem` = ?,`appScreenshot` = ?,`updateTime` = ?,`apkDownloadSize` = ?,`apkDownloadSavePath` = ?,`apkDownloadStatus` = ?,`saveDate` = ?,`fileName` = ? WHERE `id` = ?";
      }

      @Override
      public void e(h.t.a.f statement, AppInfo entity) {
        statement.q(1, entity.id);
        statement.q(2, entity.titleBarId);
        if (entity.appName == null) {
          statement.B(3);
        } else {
          statement.p(3, entity.appName);
        }
        if (entity.appId == null) {
          statement.B(4);
        } else {
          statement.p(4, entity.appId);
        }
        if (entity.pkgName == null) {
          statement.B(5);
        } else {
          statement.p(5, entity.pkgName);
        }
        if (entity.iconUrl == null) {
          statement.B(6);
        } else {
          statement.p(6, entity.iconUrl);
        }
        statement.q(7, entity.apkSize);
        if (entity.apkDesc == null) {
          statement.B(8);
        } else {
          statement.p(8, entity.apkDesc);
        }
        if (entity.apkFileUrl == null) {
          statement.B(9);
        } else {
          statement.p(9, entity.apkFileUrl);
        }
        if (entity.apkVersionName == null) {
          statement.B(10);
        } else {
          statement.p(10, entity.apkVersionName);
        }
        statement.q(11, entity.apkVersionCode);
        if (entity.appTypeName == null) {
          statement.B(12);
        } else {
          statement.p(12, entity.appTypeName);
        }
        if (entity.appSystem == null) {
          statement.B(13);
        } else {
          statement.p(13, entity.appSystem);
        }
        if (entity.appScreenshot == null) {
          statement.B(14);
        } else {
          statement.p(14, entity.appScreenshot);
        }
        if (entity.updateTime == null) {
          statement.B(15);
        } else {
          statement.p(15, entity.updateTime);
        }
        statement.q(16, entity.apkDownloadSize);
        if (entity.apkDownloadSavePath == null) {
          statement.B(17);
        } else {
          statement.p(17, entity.apkDownloadSavePath);
        }
        statement.q(18, entity.apkDownloadStatus);
        if (entity.saveDate == null) {
          statement.B(19);
        } else {
          statement.p(19, entity.saveDate);
        }
        if (entity.fileName == null) {
          statement.B(20);
        } else {
          statement.p(20, entity.fileName);
        }
        // The WHERE position gets the same id as SET position 1, so the row is matched by the
        // entity's id and its id value stays the same.
        statement.q(21, entity.id);
      }
    };
    this.downloadStatusStatement = new n_2(database) {
      @Override
      public String c() {
        // There is no WHERE clause, so this sets apkDownloadStatus on every row of the table at
        // once.
        return "update  wql_note_data set apkDownloadStatus =  ? ";
      }
    };
    this.downloadStatusByIdStatement = new n_2(database) {
      @Override
      public String c() {
        final StringBuilder _sql = new StringBuilder();
        // Parameter 1 is the status and parameter 2 is the row id; updateStatus binds them in that
        // order.
        _sql.append("update  wql_note_data set apkDownloadStatus =  ?  where id =  ?  ");
        return _sql.toString();
      }
    };
  }

  @Override
  public void insert(final AppInfo tes) {
    this.database.b();
    this.database.a();
    this.database.g();
    try {
      this.updateAdapter.f(tes);
      this.database.k();
    } finally {
      this.database.h();
    }
  }

  @Override
  public long insertGetId(final AppInfo tes) {
    long _result;
    this.database.b();
    this.database.a();
    this.database.g();
    try {
      final h.t.a.f _stmt = this.insertionAdapter.a();
      try {
        this.insertionAdapter.e(_stmt, tes);
        // This value is what insertGetId returns, and it is only assigned when binding and
        // execution both succeed.
        _result = _stmt.I();
      } catch (Throwable t) {
        // On failure the statement goes to d() and the throwable is rethrown, so k() is skipped
        // while the outer finally still runs h().
        this.insertionAdapter.d(_stmt);
        throw t;
      }
      // release the shared statement
      if (_stmt == this.insertionAdapter.c) {
        this.insertionAdapter.a.set(false);
      }
      this.database.k();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public void deleteById(final int status) {
    this.database.b();
    // The statement is obtained and its parameter bound before a() and g(). The flag on this
    // adapter is reset only after h() has run in the finally block.
    final h.t.a.f _stmt = downloadStatusStatement.a();
    _stmt.q(1, status);
    this.database.a();
    this.database.g();
    try {
      // If u() throws, k() is skipped but h() and the flag reset in the finally block still run.
      _stmt.u();
      this.database.k();
    } finally {
      this.database.h();
      // release the shared statement
      if (_stmt == downloadStatusStatement.c) {
        downloadStatusStatement.a.set(false);
      }
    }
  }

  @Override
  public void update(final AppInfo tes) {
    this.database.b();
    this.database.a();
    this.database.g();
    try {
      this.deletionAdapter.f(tes);
      this.database.k();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void updateStatus(final int status, final long id) {
    this.database.b();
    // As in deleteById, binding happens before a() and g(), and the reset in the finally block
    // follows h().
    final h.t.a.f _stmt = downloadStatusByIdStatement.a();
    _stmt.q(1, status);
    _stmt.q(2, id);
    this.database.a();
    this.database.g();
    try {
      _stmt.u();
      this.database.k();
    } finally {
      this.database.h();
      // release the shared statement
      if (_stmt == downloadStatusByIdStatement.c) {
        downloadStatusByIdStatement.a.set(false);
      }
    }
  }

  @Override
  public List<AppInfo> getAll() {
    final String _sql = "SELECT * FROM wql_note_data";
    // The second argument matches the number of ? in the SQL: 0 here, 1 in findByPkg.
    final l_2 _statement = l_2.T(_sql, 0);
    this.database.b();
    final Cursor _cursor = h.r.p.b.a(database, _statement, false, null);
    try {
      // Column indices are resolved once before the loop and reused for every row, so the order of
      // columns returned by SELECT * does not matter here.
      final int _cursorIndexOfId = AppCompatDelegateImpl.i_2.D(_cursor, "id");
      final int _cursorIndexOfTitleBarId = AppCompatDelegateImpl.i_2.D(_cursor, "titleBarId");
      final int _cursorIndexOfAppName = AppCompatDelegateImpl.i_2.D(_cursor, "appName");
      final int _cursorIndexOfAppId = AppCompatDelegateImpl.i_2.D(_cursor, "appId");
      final int _cursorIndexOfPkgName = AppCompatDelegateImpl.i_2.D(_cursor, "pkgName");
      final int _cursorIndexOfIconUrl = AppCompatDelegateImpl.i_2.D(_cursor, "iconUrl");
      final int _cursorIndexOfApkSize = AppCompatDelegateImpl.i_2.D(_cursor, "apkSize");
      final int _cursorIndexOfApkDesc = AppCompatDelegateImpl.i_2.D(_cursor, "apkDesc");
      final int _cursorIndexOfApkFileUrl = AppCompatDelegateImpl.i_2.D(_cursor, "apkFileUrl");
      final int _cursorIndexOfApkVersionName = AppCompatDelegateImpl.i_2.D(_cursor, "apkVersionName");
      final int _cursorIndexOfApkVersionCode = AppCompatDelegateImpl.i_2.D(_cursor, "apkVersionCode");
      final int _cursorIndexOfAppTypeName = AppCompatDelegateImpl.i_2.D(_cursor, "appTypeName");
      final int _cursorIndexOfAppSystem = AppCompatDelegateImpl.i_2.D(_cursor, "appSystem");
      final int _cursorIndexOfAppScreenshot = AppCompatDelegateImpl.i_2.D(_cursor, "appScreenshot");
      final int _cursorIndexOfUpdateTime = AppCompatDelegateImpl.i_2.D(_cursor, "updateTime");
      final int _cursorIndexOfApkDownloadSize = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadSize");
      final int _cursorIndexOfApkDownloadSavePath = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadSavePath");
      final int _cursorIndexOfApkDownloadStatus = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadStatus");
      final int _cursorIndexOfSaveDate = AppCompatDelegateImpl.i_2.D(_cursor, "saveDate");
      final int _cursorIndexOfFileName = AppCompatDelegateImpl.i_2.D(_cursor, "fileName");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        // id, titleBarId, apkSize, apkVersionCode, apkDownloadSize and apkDownloadStatus are read
        // without an isNull check. Only the String columns map SQL NULL to Java null.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.titleBarId = _cursor.getInt(_cursorIndexOfTitleBarId);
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
      // The cursor is closed and U() is called even when mapping a row throws, so neither is left
      // open after an error.
      _cursor.close();
      _statement.U();
    }
  }

  @Override
  public AppInfo findByPkg(final String pkgName) {
    final String _sql = "select * from wql_note_data where appId =  ? ";
    final l_2 _statement = l_2.T(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound at position 1 as well. In SQL, "appId = NULL" is never true, so a
    // null argument finds no row and the method returns null.
    if (pkgName == null) {
      _statement.B(_argIndex);
    } else {
      _statement.p(_argIndex, pkgName);
    }
    this.database.b();
    final Cursor _cursor = h.r.p.b.a(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = AppCompatDelegateImpl.i_2.D(_cursor, "id");
      final int _cursorIndexOfTitleBarId = AppCompatDelegateImpl.i_2.D(_cursor, "titleBarId");
      final int _cursorIndexOfAppName = AppCompatDelegateImpl.i_2.D(_cursor, "appName");
      final int _cursorIndexOfAppId = AppCompatDelegateImpl.i_2.D(_cursor, "appId");
      final int _cursorIndexOfPkgName = AppCompatDelegateImpl.i_2.D(_cursor, "pkgName");
      final int _cursorIndexOfIconUrl = AppCompatDelegateImpl.i_2.D(_cursor, "iconUrl");
      final int _cursorIndexOfApkSize = AppCompatDelegateImpl.i_2.D(_cursor, "apkSize");
      final int _cursorIndexOfApkDesc = AppCompatDelegateImpl.i_2.D(_cursor, "apkDesc");
      final int _cursorIndexOfApkFileUrl = AppCompatDelegateImpl.i_2.D(_cursor, "apkFileUrl");
      final int _cursorIndexOfApkVersionName = AppCompatDelegateImpl.i_2.D(_cursor, "apkVersionName");
      final int _cursorIndexOfApkVersionCode = AppCompatDelegateImpl.i_2.D(_cursor, "apkVersionCode");
      final int _cursorIndexOfAppTypeName = AppCompatDelegateImpl.i_2.D(_cursor, "appTypeName");
      final int _cursorIndexOfAppSystem = AppCompatDelegateImpl.i_2.D(_cursor, "appSystem");
      final int _cursorIndexOfAppScreenshot = AppCompatDelegateImpl.i_2.D(_cursor, "appScreenshot");
      final int _cursorIndexOfUpdateTime = AppCompatDelegateImpl.i_2.D(_cursor, "updateTime");
      final int _cursorIndexOfApkDownloadSize = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadSize");
      final int _cursorIndexOfApkDownloadSavePath = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadSavePath");
      final int _cursorIndexOfApkDownloadStatus = AppCompatDelegateImpl.i_2.D(_cursor, "apkDownloadStatus");
      final int _cursorIndexOfSaveDate = AppCompatDelegateImpl.i_2.D(_cursor, "saveDate");
      final int _cursorIndexOfFileName = AppCompatDelegateImpl.i_2.D(_cursor, "fileName");
      final AppInfo _result;
      // Only the first matching row is read. Any further matches are ignored, and no match yields
      // null.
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
      _cursor.close();
      _statement.U();
    }
  }
}
