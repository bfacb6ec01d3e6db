/*
 * Stores and reads rows of the yoda_biz_info table through a Room database. The constructor builds
 * one insertion adapter that binds every BizInfoDB field to an INSERT OR REPLACE statement, using
 * the two converter fields to turn data and launchOptions into JSON text; the read paths use the
 * same converters to decode that text. update, updateList and deleteByBizId return Completables,
 * so nothing is written until they are subscribed, and each write runs in its own transaction.
 * getAll returns a Single built by RxRoom, while getAllVersion and getByBizId query at once on the
 * calling thread.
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

import com.kwai.yoda.model.biz.BizInfoRequestModel;
import com.kwai.yoda.util.BizDataConverter;
import com.kwai.yoda.util.LaunchOptionsConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BizInfoDao_Impl implements BizInfoDao {
  // Every query, compiled statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by update and updateList, so both use the same column
  // order and null handling.
  private final EntityInsertionAdapter<BizInfoDB> __insertionAdapterOfBizInfoDB;

  // Shared by bind and the read paths, so the JSON written for data is decoded by the same
  // converter when read back.
  private final BizDataConverter __bizDataConverter = new BizDataConverter();

  private final LaunchOptionsConverter __launchOptionsConverter = new LaunchOptionsConverter();

  public BizInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBizInfoDB = new EntityInsertionAdapter<BizInfoDB>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one on a unique key replaces it
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `yoda_biz_info` (`bizName`,`version`,`url`,`data`,`launchOptions`,`bizId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BizInfoDB value) {
        // Placeholder numbers follow the column list in createQuery (1 bizName, 2 version, 3 url,
        // 4 data, 5 launchOptions, 6 bizId), so a change to that list needs the same renumbering
        // here. A null string is bound as SQL NULL rather than passed to bindString.
        if (value.bizName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.bizName);
        }
        // version is a primitive int, so it needs no null check and is bound as a long.
        stmt.bindLong(2, value.version);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        final String _tmp;
        // data is stored as JSON text, and a null result from the converter becomes a NULL column.
        _tmp = __bizDataConverter.toJson(value.data);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __launchOptionsConverter.toJson(value.launchOptions);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.bizId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bizId);
        }
      }
    };
  }

  @Override
  public Completable update(final BizInfoDB info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction in the finally block rolls back unless setTransactionSuccessful was
        // reached, so a failed insert leaves no partial write.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBizInfoDB.insert(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateList(final List<BizInfoDB> info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All list elements are inserted in one transaction, so either every row is written or
          // none is.
          __insertionAdapterOfBizInfoDB.insert(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<BizInfoDB>> getAll() {
    final String _sql = "select * from yoda_biz_info";
    // The statement is acquired when getAll is called, but it is released only in finalize. The
    // callable can run again on each subscription, so the statement must outlive any single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BizInfoDB>>() {
      @Override
      public List<BizInfoDB> call() throws Exception {
        // The cursor is not copied and no cancellation signal is passed; the query runs each time
        // the Single is subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong slot.
          final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "bizName");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfLaunchOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "launchOptions");
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
          // The list is presized to the row count, so an empty table gives an empty list rather
          // than null.
          final List<BizInfoDB> _result = new ArrayList<BizInfoDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BizInfoDB _item;
            final String _tmpBizId;
            _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
            // bizId is the only value passed to the constructor; the other fields are assigned
            // after the object is built.
            _item = new BizInfoDB(_tmpBizId);
            final String _tmpBizName;
            _tmpBizName = _cursor.getString(_cursorIndexOfBizName);
            _item.bizName = _tmpBizName;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.version = _tmpVersion;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.url = _tmpUrl;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            _item.data = __bizDataConverter.fromJson(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLaunchOptions);
            _item.launchOptions = __launchOptionsConverter.fromJson(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to Room's pool only when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<BizInfoRequestModel> getAllVersion() {
    final String _sql = "select bizId, version from yoda_biz_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room checks before this blocking query that the call is not inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // Only bizId and version are selected, so only those two fields of each model are filled.
      final List<BizInfoRequestModel> _result = new ArrayList<BizInfoRequestModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BizInfoRequestModel _item;
        _item = new BizInfoRequestModel();
        final String _tmpBizId;
        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
        _item.bizId = _tmpBizId;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.version = _tmpVersion;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, this statement is used exactly once, so it is released here along with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public BizInfoDB getByBizId(String bizId) {
    final String _sql = "select * from yoda_biz_info where bizId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bizId binds NULL, and because "bizId = NULL" is never true in SQL, the method then
    // returns null.
    if (bizId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bizId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "bizName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLaunchOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "launchOptions");
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
      final BizInfoDB _result;
      // Only the first row is read; when no row matches, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpBizId;
        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
        _result = new BizInfoDB(_tmpBizId);
        final String _tmpBizName;
        _tmpBizName = _cursor.getString(_cursorIndexOfBizName);
        _result.bizName = _tmpBizName;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.version = _tmpVersion;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.url = _tmpUrl;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _result.data = __bizDataConverter.fromJson(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLaunchOptions);
        _result.launchOptions = __launchOptionsConverter.fromJson(_tmp_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Completable deleteByBizId(final List<String> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is built on each run because the IN list needs one placeholder per id. For ids
        // [a, b, c] it becomes "delete from yoda_biz_info where bizId in (?,?,?)", with a, b and c
        // bound to 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from yoda_biz_info where bizId in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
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
        // The statement is compiled and bound before the transaction starts, and only the delete
        // itself runs inside it.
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
