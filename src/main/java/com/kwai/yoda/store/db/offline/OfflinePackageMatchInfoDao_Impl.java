/*
 * Stores and loads match-info records in the yoda_offline_package_match_info SQLite table through
 * Room. The constructor builds one insertion adapter and two reusable delete statements against
 * the given RoomDatabase, and every later call reuses them. Each write runs in its own
 * transaction. Each read borrows a pooled query, walks the cursor and rebuilds one
 * OfflinePackageMatchInfoDB per row. The two map fields go through the JSON converters in both
 * directions, so the stored text and the object maps must stay readable by the same converters.
 */
package com.kwai.yoda.store.db.offline;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.yoda.util.ManifestContentConverter;
import com.kwai.yoda.util.StringMapConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflinePackageMatchInfoDao_Impl implements OfflinePackageMatchInfoDao {
  // Database that every statement is compiled against and every transaction is opened on; it is
  // supplied by the caller.
  private final RoomDatabase __db;

  // Built once; its insert call compiles the INSERT OR REPLACE statement, fills it through bind
  // below and executes it.
  private final EntityInsertionAdapter<OfflinePackageMatchInfoDB> __insertionAdapterOfOfflinePackageMatchInfoDB;

  // Cached compiled statement: acquire hands it out, and every acquire must be paired with release
  // in a finally block so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns contentMap into the text of the contentJson column and back; one instance serves both
  // writes and reads.
  private final ManifestContentConverter __manifestContentConverter = new ManifestContentConverter();

  // Turns domainFileMap into the text of the domainFileJson column and back.
  private final StringMapConverter __stringMapConverter = new StringMapConverter();

  public OfflinePackageMatchInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflinePackageMatchInfoDB = new EntityInsertionAdapter<OfflinePackageMatchInfoDB>(__db) {
      @Override
      public String createQuery() {
        // On a unique or primary key conflict, SQLite deletes the existing row and inserts this
        // one instead of failing, so insertOrReplace acts as an upsert.
        return "INSERT OR REPLACE INTO `yoda_offline_package_match_info` (`version`,`size`,`loadType`,`packageType`,`installMode`,`fileCount`,`contentJson`,`domainFileJson`,`isImportant`,`hyId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflinePackageMatchInfoDB value) {
        // Placeholder positions follow the column list above, from 1 for version to 10 for hyId;
        // adding or reordering a column means changing both together.
        stmt.bindLong(1, value.version);
        stmt.bindLong(2, value.size);
        stmt.bindLong(3, value.loadType);
        stmt.bindLong(4, value.packageType);
        stmt.bindLong(5, value.installMode);
        stmt.bindLong(6, value.fileCount);
        final String _tmp;
        // When the converter returns null, the column is stored as SQL NULL rather than as text.
        _tmp = __manifestContentConverter.toJson(value.contentMap);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringMapConverter.toJson(value.domainFileMap);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read methods treat any
        // nonzero value as true.
        _tmp_2 = value.isImportant ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.hyId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.hyId);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from yoda_offline_package_match_info where hyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no where clause, so this removes every row of the table.
        final String _query = "delete from yoda_offline_package_match_info";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(OfflinePackageMatchInfoDB offlinePackageMatchInfoDB) {
    // Room check that refuses a blocking call made from inside a suspending transaction; it runs
    // before any statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflinePackageMatchInfoDB.insert(offlinePackageMatchInfoDB);
      // Only a completed insert marks the transaction successful; if insert throws, endTransaction
      // in the finally block rolls the transaction back.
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
    // A null hyId binds NULL, and "hyId = NULL" is never true, so the call deletes nothing.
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
      // The statement is released only after the transaction ends, even on failure, so the cached
      // statement can be handed out again.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method drops.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<OfflinePackageMatchInfoDB> getAll() {
    final String _sql = "select * from yoda_offline_package_match_info";
    // The query has no arguments; the pooled object it borrows must go back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, so rows are read from the open cursor before it is
    // closed; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "loadType");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
      final int _cursorIndexOfInstallMode = CursorUtil.getColumnIndexOrThrow(_cursor, "installMode");
      final int _cursorIndexOfFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCount");
      final int _cursorIndexOfContentMap = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      final int _cursorIndexOfDomainFileMap = CursorUtil.getColumnIndexOrThrow(_cursor, "domainFileJson");
      final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
      final int _cursorIndexOfHyId = CursorUtil.getColumnIndexOrThrow(_cursor, "hyId");
      // The list is sized to the row count, so it never has to grow; an empty table gives an empty
      // list, not null.
      final List<OfflinePackageMatchInfoDB> _result = new ArrayList<OfflinePackageMatchInfoDB>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflinePackageMatchInfoDB _item;
        final String _tmpHyId;
        _tmpHyId = _cursor.getString(_cursorIndexOfHyId);
        // hyId is passed to the constructor, and every other column is assigned to a field
        // afterward.
        _item = new OfflinePackageMatchInfoDB(_tmpHyId);
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.loadType = _cursor.getInt(_cursorIndexOfLoadType);
        _item.packageType = _cursor.getInt(_cursorIndexOfPackageType);
        _item.installMode = _cursor.getInt(_cursorIndexOfInstallMode);
        _item.fileCount = _cursor.getLong(_cursorIndexOfFileCount);
        final String _tmpContentMap;
        _tmpContentMap = _cursor.getString(_cursorIndexOfContentMap);
        // The contentJson text is turned back into the map by the same converter that wrote it.
        _item.contentMap = __manifestContentConverter.fromJson(_tmpContentMap);
        final String _tmpDomainFileMap;
        _tmpDomainFileMap = _cursor.getString(_cursorIndexOfDomainFileMap);
        _item.domainFileMap = __stringMapConverter.fromJson(_tmpDomainFileMap);
        final int _tmpIsImportant;
        _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
        _item.isImportant = _tmpIsImportant != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OfflinePackageMatchInfoDB> getInHyIds(String[] hyIds) {
    // The IN list is built at run time because its length follows the array. For {"a","b"}, the
    // SQL becomes "select * from yoda_offline_package_match_info where hyId in (?,?)", with "a"
    // bound at 1 and "b" at 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from yoda_offline_package_match_info where hyId in (");
    // A null array throws NullPointerException here.
    final int _inputSize = hyIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : hyIds) {
      // A null element is bound as NULL, which equals no hyId, so it matches nothing. Duplicate
      // ids still return each matching row once, because IN only tests membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // From here on, the read path matches getAll: columns are found by name, rows are converted
    // one by one, and the cursor and query are released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "loadType");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
      final int _cursorIndexOfInstallMode = CursorUtil.getColumnIndexOrThrow(_cursor, "installMode");
      final int _cursorIndexOfFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCount");
      final int _cursorIndexOfContentMap = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      final int _cursorIndexOfDomainFileMap = CursorUtil.getColumnIndexOrThrow(_cursor, "domainFileJson");
      final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
      final int _cursorIndexOfHyId = CursorUtil.getColumnIndexOrThrow(_cursor, "hyId");
      final List<OfflinePackageMatchInfoDB> _result = new ArrayList<OfflinePackageMatchInfoDB>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfflinePackageMatchInfoDB _item_1;
        final String _tmpHyId;
        _tmpHyId = _cursor.getString(_cursorIndexOfHyId);
        _item_1 = new OfflinePackageMatchInfoDB(_tmpHyId);
        _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
        _item_1.size = _cursor.getLong(_cursorIndexOfSize);
        _item_1.loadType = _cursor.getInt(_cursorIndexOfLoadType);
        _item_1.packageType = _cursor.getInt(_cursorIndexOfPackageType);
        _item_1.installMode = _cursor.getInt(_cursorIndexOfInstallMode);
        _item_1.fileCount = _cursor.getLong(_cursorIndexOfFileCount);
        final String _tmpContentMap;
        _tmpContentMap = _cursor.getString(_cursorIndexOfContentMap);
        _item_1.contentMap = __manifestContentConverter.fromJson(_tmpContentMap);
        final String _tmpDomainFileMap;
        _tmpDomainFileMap = _cursor.getString(_cursorIndexOfDomainFileMap);
        _item_1.domainFileMap = __stringMapConverter.fromJson(_tmpDomainFileMap);
        final int _tmpIsImportant;
        _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
        _item_1.isImportant = _tmpIsImportant != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a converter throws
      // partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
