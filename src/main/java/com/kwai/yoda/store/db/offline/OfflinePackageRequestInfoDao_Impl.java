/*
 * Stores and loads download-request records in the yoda_offline_package_request_info table through
 * Room. The constructor creates an INSERT OR REPLACE adapter and two reusable delete statements
 * once, and every call shares them; each write runs in its own transaction. The optional patch
 * object is flattened into three patch_ columns on write and rebuilt from them on read.
 * domainFileMap goes through StringMapConverter as JSON text in both directions.
 */
package com.kwai.yoda.store.db.offline;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.yoda.util.StringMapConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflinePackageRequestInfoDao_Impl implements OfflinePackageRequestInfoDao {
  // Database that all statements are compiled against and all transactions are opened on.
  private final RoomDatabase __db;

  // Built once; insert compiles the statement below, fills it through bind and executes it.
  private final EntityInsertionAdapter<OfflinePackageRequestInfoDB> __insertionAdapterOfOfflinePackageRequestInfoDB;

  // Cached delete statement, handed out by acquire; each acquire must be paired with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns domainFileMap into the domainFileJson column text and back, for both writes and reads.
  private final StringMapConverter __stringMapConverter = new StringMapConverter();

  public OfflinePackageRequestInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflinePackageRequestInfoDB = new EntityInsertionAdapter<OfflinePackageRequestInfoDB>(__db) {
      @Override
      public String createQuery() {
        // There are fifteen placeholders in column order, and the last three columns hold the
        // flattened patch. Field and column names differ in places: md5 goes to checksum, and
        // isThrottled goes to throttled.
        return "INSERT OR REPLACE INTO `yoda_offline_package_request_info` (`version`,`isImportant`,`loadType`,`packageType`,`packageUrl`,`checksum`,`status`,`updateMode`,`domainFileJson`,`downloadCostTime`,`throttled`,`hyId`,`patch_sourceVersion`,`patch_url`,`patch_md5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflinePackageRequestInfoDB value) {
        stmt.bindLong(1, value.version);
        final int _tmp;
        // The flag is stored as 1 or 0; getAll reads any nonzero value back as true.
        _tmp = value.isImportant ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.loadType);
        stmt.bindLong(4, value.packageType);
        if (value.packageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.packageUrl);
        }
        // The md5 field fills placeholder 6, the checksum column.
        if (value.md5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.md5);
        }
        if (value.status == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.status);
        }
        stmt.bindLong(8, value.updateMode);
        final String _tmp_1;
        _tmp_1 = __stringMapConverter.toJson(value.domainFileMap);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.downloadCostTime);
        final int _tmp_2;
        // isThrottled is stored as 1 or 0 in the throttled column.
        _tmp_2 = value.isThrottled ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.hyId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.hyId);
        }
        // A present patch always writes sourceVersion as a number, so column 13 is non-null. A
        // missing patch writes NULL to all three columns, and getAll uses this to tell the two
        // cases apart.
        final OfflinePackagePatchInfoDB _tmpPatch = value.patch;
        if (_tmpPatch != null) {
          stmt.bindLong(13, _tmpPatch.sourceVersion);
          if (_tmpPatch.patchPackageUrl == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpPatch.patchPackageUrl);
          }
          if (_tmpPatch.md5 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpPatch.md5);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from yoda_offline_package_request_info where hyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from yoda_offline_package_request_info";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(OfflinePackageRequestInfoDB offlinePackageRequestInfoDB) {
    // Refuses a blocking call made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflinePackageRequestInfoDB.insert(offlinePackageRequestInfoDB);
      // If insert throws, the transaction is not marked successful, so endTransaction rolls it
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String hyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null hyId binds NULL, which matches no row, so nothing is deleted.
    if (hyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of the table; the returned count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<OfflinePackageRequestInfoDB> getAll() {
    final String _sql = "select * from yoda_offline_package_request_info";
    // Borrows a pooled query with no arguments; it goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied; rows are read directly before the cursor is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
      final int _cursorIndexOfLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "loadType");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
      final int _cursorIndexOfPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUrl");
      // The md5 field is read from the checksum column.
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateMode = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMode");
      final int _cursorIndexOfDomainFileMap = CursorUtil.getColumnIndexOrThrow(_cursor, "domainFileJson");
      final int _cursorIndexOfDownloadCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCostTime");
      final int _cursorIndexOfIsThrottled = CursorUtil.getColumnIndexOrThrow(_cursor, "throttled");
      final int _cursorIndexOfHyId = CursorUtil.getColumnIndexOrThrow(_cursor, "hyId");
      final int _cursorIndexOfPatchSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_sourceVersion");
      final int _cursorIndexOfPatchPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_url");
      final int _cursorIndexOfPatchMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "patch_md5");
      // The list is sized to the row count; an empty table yields an empty list.
      final List<OfflinePackageRequestInfoDB> _result = new ArrayList<OfflinePackageRequestInfoDB>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflinePackageRequestInfoDB _item;
        final OfflinePackagePatchInfoDB _tmpPatch;
        // The patch is rebuilt unless all three patch columns are NULL. A record written with a
        // patch of sourceVersion 0, a null url and a null md5 stores 0, NULL, NULL. Column 13 is
        // not NULL, so that patch comes back with sourceVersion 0 and null url and md5, while a
        // record written with no patch reads back with patch null.
        if (! (_cursor.isNull(_cursorIndexOfPatchSourceVersion) && _cursor.isNull(_cursorIndexOfPatchPackageUrl) && _cursor.isNull(_cursorIndexOfPatchMd5))) {
          final String _tmpPatchMd5;
          _tmpPatchMd5 = _cursor.getString(_cursorIndexOfPatchMd5);
          // The patch md5 goes through the constructor, and sourceVersion and the URL are assigned
          // afterward.
          _tmpPatch = new OfflinePackagePatchInfoDB(_tmpPatchMd5);
          _tmpPatch.sourceVersion = _cursor.getInt(_cursorIndexOfPatchSourceVersion);
          _tmpPatch.patchPackageUrl = _cursor.getString(_cursorIndexOfPatchPackageUrl);
        } else {
          _tmpPatch = null;
        }
        final String _tmpHyId;
        _tmpHyId = _cursor.getString(_cursorIndexOfHyId);
        // hyId goes through the constructor, and the remaining columns are set as fields.
        _item = new OfflinePackageRequestInfoDB(_tmpHyId);
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpIsImportant;
        _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
        _item.isImportant = _tmpIsImportant != 0;
        _item.loadType = _cursor.getInt(_cursorIndexOfLoadType);
        _item.packageType = _cursor.getInt(_cursorIndexOfPackageType);
        _item.packageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.updateMode = _cursor.getInt(_cursorIndexOfUpdateMode);
        final String _tmpDomainFileMap;
        _tmpDomainFileMap = _cursor.getString(_cursorIndexOfDomainFileMap);
        // The stored JSON text is rebuilt into the map by the same converter that wrote it.
        _item.domainFileMap = __stringMapConverter.fromJson(_tmpDomainFileMap);
        _item.downloadCostTime = _cursor.getLong(_cursorIndexOfDownloadCostTime);
        final int _tmpIsThrottled;
        _tmpIsThrottled = _cursor.getInt(_cursorIndexOfIsThrottled);
        _item.isThrottled = _tmpIsThrottled != 0;
        // The patch was decoded before the item existed and is attached here; it is null when all
        // three patch columns were NULL.
        _item.patch = _tmpPatch;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if a row fails to convert.
      _cursor.close();
      _statement.release();
    }
  }
}
