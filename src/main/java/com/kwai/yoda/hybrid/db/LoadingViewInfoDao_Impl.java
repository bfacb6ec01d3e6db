/*
 * Stores and reads rows of the yoda_loading_view_info table through a Room database. The
 * constructor builds one insertion adapter that maps the thirteen fields of LoadingViewInfoDB onto
 * an INSERT OR REPLACE statement; no converters are needed because every column is a plain string
 * or int. update and updateList write synchronously on the caller's thread, each in its own
 * transaction, while deleteById defers its work to a Completable that runs on subscription. getAll
 * returns a Single built by RxRoom, and getById queries immediately.
 */
package com.kwai.yoda.hybrid.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoadingViewInfoDao_Impl implements LoadingViewInfoDao {
  // Every query, compiled statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by update and updateList, so both writes bind columns
  // in the same order.
  private final EntityInsertionAdapter<LoadingViewInfoDB> __insertionAdapterOfLoadingViewInfoDB;

  public LoadingViewInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoadingViewInfoDB = new EntityInsertionAdapter<LoadingViewInfoDB>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, writing an entity whose key conflicts with an existing row overwrites
        // that row instead of failing. id is listed last, so it binds to placeholder 13.
        return "INSERT OR REPLACE INTO `yoda_loading_view_info` (`resUrl`,`bgColor`,`animationType`,`width`,`height`,`offsetTop`,`downloadState`,`loadingTextKey`,`loadingText`,`timeout`,`name`,`localPath`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadingViewInfoDB value) {
        // Each placeholder number matches the position of its column in createQuery, from resUrl
        // at 1 to id at 13. A null string is bound as SQL NULL rather than passed to bindString.
        if (value.resUrl == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.resUrl);
        }
        if (value.bgColor == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bgColor);
        }
        if (value.animationType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.animationType);
        }
        // width, height and offsetTop are primitive ints, so they are bound as longs with no null
        // check.
        stmt.bindLong(4, value.width);
        stmt.bindLong(5, value.height);
        stmt.bindLong(6, value.offsetTop);
        if (value.downloadState == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.downloadState);
        }
        if (value.loadingTextKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.loadingTextKey);
        }
        if (value.loadingText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loadingText);
        }
        // timeout is also a primitive, so it can never be stored as NULL.
        stmt.bindLong(10, value.timeout);
        if (value.name == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.name);
        }
        if (value.localPath == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.localPath);
        }
        // A null id is stored as NULL, and getById cannot fetch such a row because "id = NULL"
        // never matches in SQL.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
  }

  @Override
  public void update(LoadingViewInfoDB info) {
    // Unlike the Completable-based writes, this runs immediately on the caller's thread, so Room
    // first checks that it is not inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block rolls back unless setTransactionSuccessful was reached,
    // so a failed insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoadingViewInfoDB.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<LoadingViewInfoDB> info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements are written inside one transaction, so a failure on any element discards
      // the whole batch.
      __insertionAdapterOfLoadingViewInfoDB.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<LoadingViewInfoDB>> getAll() {
    final String _sql = "select * from yoda_loading_view_info";
    // The statement is acquired now but released only in finalize, because the callable can run
    // once per subscription and needs the statement each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LoadingViewInfoDB>>() {
      @Override
      public List<LoadingViewInfoDB> call() throws Exception {
        // The cursor is not copied and no cancellation signal is passed; the query runs when the
        // Single is subscribed, not when getAll is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All thirteen column indices are resolved by name once, before the loop. A missing
          // column throws instead of silently reading the wrong slot.
          final int _cursorIndexOfResUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resUrl");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
          final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(_cursor, "animationType");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfOffsetTop = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetTop");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfLoadingTextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingTextKey");
          final int _cursorIndexOfLoadingText = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingText");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count, so an empty table gives an empty list rather
          // than null.
          final List<LoadingViewInfoDB> _result = new ArrayList<LoadingViewInfoDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoadingViewInfoDB _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            // id is the only value passed to the constructor; every other field is assigned after
            // the object exists.
            _item = new LoadingViewInfoDB(_tmpId);
            final String _tmpResUrl;
            _tmpResUrl = _cursor.getString(_cursorIndexOfResUrl);
            _item.resUrl = _tmpResUrl;
            final String _tmpBgColor;
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            _item.bgColor = _tmpBgColor;
            final String _tmpAnimationType;
            _tmpAnimationType = _cursor.getString(_cursorIndexOfAnimationType);
            _item.animationType = _tmpAnimationType;
            final int _tmpWidth;
            // Integer columns are read with getInt, so a NULL in the table comes back as 0.
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.width = _tmpWidth;
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.height = _tmpHeight;
            final int _tmpOffsetTop;
            _tmpOffsetTop = _cursor.getInt(_cursorIndexOfOffsetTop);
            _item.offsetTop = _tmpOffsetTop;
            final String _tmpDownloadState;
            _tmpDownloadState = _cursor.getString(_cursorIndexOfDownloadState);
            _item.downloadState = _tmpDownloadState;
            final String _tmpLoadingTextKey;
            _tmpLoadingTextKey = _cursor.getString(_cursorIndexOfLoadingTextKey);
            _item.loadingTextKey = _tmpLoadingTextKey;
            final String _tmpLoadingText;
            _tmpLoadingText = _cursor.getString(_cursorIndexOfLoadingText);
            _item.loadingText = _tmpLoadingText;
            final int _tmpTimeout;
            _tmpTimeout = _cursor.getInt(_cursorIndexOfTimeout);
            _item.timeout = _tmpTimeout;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.name = _tmpName;
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.localPath = _tmpLocalPath;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LoadingViewInfoDB getById(String id) {
    final String _sql = "select * from yoda_loading_view_info where id = ?";
    // A single placeholder is reserved for the id argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because "id = NULL" never matches in SQL, the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resUrl");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(_cursor, "animationType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfOffsetTop = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetTop");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfLoadingTextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingTextKey");
      final int _cursorIndexOfLoadingText = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingText");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final LoadingViewInfoDB _result;
      // Only the first matching row is read; if there are none, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new LoadingViewInfoDB(_tmpId);
        final String _tmpResUrl;
        _tmpResUrl = _cursor.getString(_cursorIndexOfResUrl);
        _result.resUrl = _tmpResUrl;
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.bgColor = _tmpBgColor;
        final String _tmpAnimationType;
        _tmpAnimationType = _cursor.getString(_cursorIndexOfAnimationType);
        _result.animationType = _tmpAnimationType;
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.width = _tmpWidth;
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.height = _tmpHeight;
        final int _tmpOffsetTop;
        _tmpOffsetTop = _cursor.getInt(_cursorIndexOfOffsetTop);
        _result.offsetTop = _tmpOffsetTop;
        final String _tmpDownloadState;
        _tmpDownloadState = _cursor.getString(_cursorIndexOfDownloadState);
        _result.downloadState = _tmpDownloadState;
        final String _tmpLoadingTextKey;
        _tmpLoadingTextKey = _cursor.getString(_cursorIndexOfLoadingTextKey);
        _result.loadingTextKey = _tmpLoadingTextKey;
        final String _tmpLoadingText;
        _tmpLoadingText = _cursor.getString(_cursorIndexOfLoadingText);
        _result.loadingText = _tmpLoadingText;
        final int _tmpTimeout;
        _tmpTimeout = _cursor.getInt(_cursorIndexOfTimeout);
        _result.timeout = _tmpTimeout;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.localPath = _tmpLocalPath;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one call, so it is released together with the cursor in the finally
      // block.
      _statement.release();
    }
  }

  @Override
  public Completable deleteById(final List<String> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is rebuilt on each run because the IN list needs one placeholder per id. For ids
        // [x, y] it becomes "delete from yoda_loading_view_info where id in (?,?)", with x bound
        // to 1 and y to 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from yoda_loading_view_info where id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound outside the transaction, and only the delete itself
        // runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The delete runs in a transaction that commits only after executeUpdateDelete returns
        // without throwing.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
