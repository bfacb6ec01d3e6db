/*
 * Stores and reads rows of the yoda_preload_file table through a Room database shared by all three
 * operations. A prepared insert adapter binds an item's md5, url, filepath and name, and each
 * insert runs in its own transaction. getByName queries synchronously on the calling thread and
 * returns the first matching row. getAll returns a Single that runs the full-table query each time
 * it is subscribed. Both read paths turn a row into an entity the same way: name goes to the
 * constructor and the other three columns are assigned afterwards.
 */
package com.kwai.yoda.hybrid.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreloadFileInfoDao_Impl implements PreloadFileInfoDao {
  private final RoomDatabase __db;

  // Compiles the insert statement once and reuses it; bind fills positions 1 to 4 in the column
  // order written in createQuery.
  private final EntityInsertionAdapter<PreloadFileItemDB> __insertionAdapterOfPreloadFileItemDB;

  public PreloadFileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreloadFileItemDB = new EntityInsertionAdapter<PreloadFileItemDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that breaks a uniqueness constraint replace the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `yoda_preload_file` (`md5`,`url`,`filepath`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreloadFileItemDB value) {
        // Each field is checked because bindString rejects null; a null field is stored as SQL
        // NULL instead.
        if (value.md5 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.md5);
        }
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.filepath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filepath);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
      }
    };
  }

  @Override
  public void insertOrReplace(PreloadFileItemDB item) {
    // Blocking writes must not run inside a suspending transaction, so this throws before the
    // insert is attempted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreloadFileItemDB.insert(item);
      // Without this mark, endTransaction in the finally block rolls the insert back, including
      // when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<PreloadFileItemDB>> getAll() {
    final String _sql = "select * from yoda_preload_file";
    // The pooled statement is not released after a query here, because the Single can be
    // subscribed again; it is released in the callable's finalize instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PreloadFileItemDB>>() {
      @Override
      public List<PreloadFileItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from the row count, so an empty table gives an empty list rather
          // than null.
          final List<PreloadFileItemDB> _result = new ArrayList<PreloadFileItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PreloadFileItemDB _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new PreloadFileItemDB(_tmpName);
            _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.filepath = _cursor.getString(_cursorIndexOfFilepath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PreloadFileItemDB getByName(String name) {
    final String _sql = "select * from yoda_preload_file where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Index 1 is the single placeholder; a null name binds NULL, and "name = NULL" matches no row,
    // so the method then returns null.
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final PreloadFileItemDB _result;
      // Only the first matching row is read; when nothing matches the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result = new PreloadFileItemDB(_tmpName);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.filepath = _cursor.getString(_cursorIndexOfFilepath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one synchronous query, so it goes back to the pool as soon as the
      // cursor is closed.
      _statement.release();
    }
  }
}
