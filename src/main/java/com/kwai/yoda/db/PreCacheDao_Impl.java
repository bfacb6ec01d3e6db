/*
 * Keeps cached HTTP responses in the SQLite table api_precache_response_data through Room, turning
 * each row into a PreCacheItem and back. Writes go through two adapters set up in the constructor:
 * one inserts with INSERT OR REPLACE, and one deletes by request_key. Each write runs inside its
 * own transaction. Each read takes a pooled RoomSQLiteQuery and binds its arguments in 1-based
 * order. It then runs the query through DBUtil.query, copies the columns by name into new
 * PreCacheItem objects, and closes the cursor and releases the statement in a finally block. Every
 * public method first calls assertNotSuspendingTransaction on the shared RoomDatabase before
 * touching it.
 */
package com.kwai.yoda.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PreCacheDao_Impl implements PreCacheDao {
  /**
   * The database that every statement and transaction in this class runs on; both adapters are
   * built against this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared insert; its bind method maps the 14 PreCacheItem fields onto the 14
   * placeholders in the column order of createQuery.
   */
  private final EntityInsertionAdapter<PreCacheItem> __insertionAdapterOfPreCacheItem;

  /**
   * Holds the prepared delete; only the item's requestKey is bound, so the other fields of a
   * passed item have no effect on which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<PreCacheItem> __deletionAdapterOfPreCacheItem;

  /**
   * The constructor only wires the two adapters to the database; no SQL runs until one of the
   * methods below is called.
   */
  public PreCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreCacheItem = new EntityInsertionAdapter<PreCacheItem>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder positions 1 to 14, and bind below must use the same
        // numbers, so adding or reordering a column means changing both. OR REPLACE makes SQLite
        // delete a row that breaks a uniqueness constraint and store the new one in its place,
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `api_precache_response_data` (`request_key`,`url`,`http_method`,`encoding`,`mime_type`,`http_code`,`http_msg`,`http_header_string`,`http_response_body_string`,`response_store_ts`,`expire_time`,`precache_version`,`precache_hyid`,`event_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreCacheItem value) {
        if (value.requestKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.requestKey);
        }
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.method == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.method);
        }
        if (value.encoding == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.encoding);
        }
        if (value.mimeType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mimeType);
        }
        // code, timestamp, expireTime and version are bound with bindLong and no null check. code
        // is stored as a 64-bit integer, but the queries below read it back with getInt.
        stmt.bindLong(6, value.code);
        if (value.msg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msg);
        }
        if (value.headerString == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.headerString);
        }
        if (value.bodyString == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.bodyString);
        }
        // Position 10 fills response_store_ts, which is the column the time-based queries below
        // compare against and sort by.
        stmt.bindLong(10, value.timestamp);
        stmt.bindLong(11, value.expireTime);
        stmt.bindLong(12, value.version);
        if (value.hyid == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.hyid);
        }
        if (value.eventKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.eventKey);
        }
      }
    };
    this.__deletionAdapterOfPreCacheItem = new EntityDeletionOrUpdateAdapter<PreCacheItem>(__db) {
      @Override
      public String createQuery() {
        // The match is on request_key alone, so every row holding that key is removed by one
        // execution.
        return "DELETE FROM `api_precache_response_data` WHERE `request_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreCacheItem value) {
        // A null requestKey binds NULL, and `request_key = NULL` is never true in SQL, so such an
        // item deletes no row.
        if (value.requestKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.requestKey);
        }
      }
    };
  }

  /**
   * Stores one item, replacing a conflicting row, in a transaction of its own.
   */
  @Override
  public void insertPreCacheItem(final PreCacheItem item) {
    // Stops this blocking call from running inside a suspending Room transaction before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
      // block rolls the transaction back and nothing is written.
      __insertionAdapterOfPreCacheItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run on every path, or the transaction would stay open on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows whose request_key matches each item in the list, all inside one transaction.
   */
  @Override
  public void deletePreCacheItems(final List<PreCacheItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element. If one fails, the whole call
      // rolls back, and an empty list commits with no change.
      __deletionAdapterOfPreCacheItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose request_key equals the argument, or null when no row matches.
   */
  @Override
  public PreCacheItem queryForPreCacheItem(final String requestKey) {
    final String _sql = "SELECT * FROM api_precache_response_data WHERE request_key = ?";
    // Takes a pooled query with one argument slot. It must be handed back with release, which the
    // finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which matches no row in `request_key = ?`, so the method then returns
    // null.
    if (requestKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly with no cancellation signal; false tells DBUtil not to copy the
    // cursor into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * returns them in the table's own order. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      final PreCacheItem _result;
      // Only the first row is read. The SQL has no ORDER BY, so if several rows share the key,
      // which one comes first is up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new PreCacheItem();
        _result.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.method = _cursor.getString(_cursorIndexOfMethod);
        _result.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        // The HTTP status is read with getInt, unlike the three long fields below, which are read
        // with getLong.
        _result.code = _cursor.getInt(_cursorIndexOfCode);
        _result.msg = _cursor.getString(_cursorIndexOfMsg);
        _result.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _result.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.version = _cursor.getLong(_cursorIndexOfVersion);
        _result.hyid = _cursor.getString(_cursorIndexOfHyid);
        _result.eventKey = _cursor.getString(_cursorIndexOfEventKey);
      } else {
        // A miss gives null rather than an empty item, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like queryForPreCacheItem, but the row is returned only if it was stored strictly after the
   * given time.
   */
  @Override
  public PreCacheItem queryForPreCacheItemWithCurrentTime(final String requestKey, final long time) {
    // The test is strictly greater. With time 1000, a row with response_store_ts 1000 gives null,
    // while one with 1001 is returned.
    final String _sql = "SELECT * FROM api_precache_response_data WHERE request_key = ? and response_store_ts > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (requestKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestKey);
    }
    // The second placeholder, response_store_ts, takes the time argument; the key was bound first
    // at index 1.
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      final PreCacheItem _result;
      if (_cursor.moveToFirst()) {
        _result = new PreCacheItem();
        _result.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.method = _cursor.getString(_cursorIndexOfMethod);
        _result.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _result.code = _cursor.getInt(_cursorIndexOfCode);
        _result.msg = _cursor.getString(_cursorIndexOfMsg);
        _result.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _result.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.version = _cursor.getLong(_cursorIndexOfVersion);
        _result.hyid = _cursor.getString(_cursorIndexOfHyid);
        _result.eventKey = _cursor.getString(_cursorIndexOfEventKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the expire_time of the first row matching the key, without building a PreCacheItem.
   */
  @Override
  public long queryExpireTimeForPreCacheItem(final String requestKey) {
    final String _sql = "SELECT expire_time FROM api_precache_response_data WHERE request_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (requestKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Index 0 is the single column named in the SELECT, so no name lookup is needed here.
        _result = _cursor.getLong(0);
      } else {
        // No matching row yields 0, which a caller cannot tell apart from a stored expire_time of
        // 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row stored strictly before the given time.
   */
  @Override
  public List<PreCacheItem> queryExpireItems(final long time) {
    // The filter uses response_store_ts, not the expire_time column, and is strictly less. With
    // time 5000, a row stored at 4999 is listed and one stored at 5000 is not.
    final String _sql = "SELECT * FROM api_precache_response_data WHERE response_store_ts < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      // The list is pre-sized to the row count. With no rows it comes back empty, never null.
      final List<PreCacheItem> _result = new ArrayList<PreCacheItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in no set
      // order because the SQL has no ORDER BY.
      while (_cursor.moveToNext()) {
        final PreCacheItem _item;
        _item = new PreCacheItem();
        _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.code = _cursor.getInt(_cursorIndexOfCode);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _item.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.version = _cursor.getLong(_cursorIndexOfVersion);
        _item.hyid = _cursor.getString(_cursorIndexOfHyid);
        _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows of one precache_hyid whose precache_version is strictly lower than the given
   * version.
   */
  @Override
  public List<PreCacheItem> queryOlderVersionItems(final long version, final String requestHyId) {
    // With version 3, rows at versions 1 and 2 are returned and version 3 is not. A null hyid
    // binds NULL, which matches no row, so the list is empty.
    final String _sql = "SELECT * FROM api_precache_response_data WHERE precache_version < ? and precache_hyid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The version goes in slot 1 and the hyid in slot 2, the order their placeholders appear in
    // the SQL.
    _statement.bindLong(_argIndex, version);
    _argIndex = 2;
    if (requestHyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestHyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      final List<PreCacheItem> _result = new ArrayList<PreCacheItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreCacheItem _item;
        _item = new PreCacheItem();
        _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.code = _cursor.getInt(_cursorIndexOfCode);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _item.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.version = _cursor.getLong(_cursorIndexOfVersion);
        _item.hyid = _cursor.getString(_cursorIndexOfHyid);
        _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows of one precache_hyid whose version differs from the given one, whether higher or
   * lower.
   */
  @Override
  public List<PreCacheItem> queryOtherVersionItems(final long version, final String requestHyId) {
    // != excludes only the exact version. With version 3, rows at 2 and 4 are both returned,
    // unlike queryOlderVersionItems, which would return only 2.
    final String _sql = "SELECT * FROM api_precache_response_data WHERE precache_version != ? and precache_hyid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    _argIndex = 2;
    // As in the other hyid queries, a null hyid matches nothing and the result is an empty list.
    if (requestHyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestHyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      final List<PreCacheItem> _result = new ArrayList<PreCacheItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreCacheItem _item;
        _item = new PreCacheItem();
        _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.code = _cursor.getInt(_cursorIndexOfCode);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _item.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.version = _cursor.getLong(_cursorIndexOfVersion);
        _item.hyid = _cursor.getString(_cursorIndexOfHyid);
        _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row whose precache_hyid equals the argument, in no set order.
   */
  @Override
  public List<PreCacheItem> queryHyIdItems(final String requestHyId) {
    final String _sql = "SELECT * FROM api_precache_response_data WHERE precache_hyid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hyid binds NULL, so rows whose precache_hyid is NULL are not found by this query.
    if (requestHyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestHyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      final List<PreCacheItem> _result = new ArrayList<PreCacheItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreCacheItem _item;
        _item = new PreCacheItem();
        _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.code = _cursor.getInt(_cursorIndexOfCode);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _item.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.version = _cursor.getLong(_cursorIndexOfVersion);
        _item.hyid = _cursor.getString(_cursorIndexOfHyid);
        _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to expandCount rows, the most recently stored first.
   */
  @Override
  public List<PreCacheItem> loadItems(final int expandCount) {
    // Rows are sorted by response_store_ts, newest first, and LIMIT cuts the list. In SQLite a
    // limit of 0 returns no rows and a negative limit returns all of them. Rows with equal
    // timestamps come in no set order.
    final String _sql = "SELECT * FROM api_precache_response_data ORDER BY response_store_ts DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int count is widened to long for the LIMIT placeholder.
    _statement.bindLong(_argIndex, expandCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
      final int _cursorIndexOfHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
      final int _cursorIndexOfBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
      final int _cursorIndexOfHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
      // With 10 rows stored and expandCount 3, getCount is 3, so the list is sized for exactly the
      // three newest rows.
      final List<PreCacheItem> _result = new ArrayList<PreCacheItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreCacheItem _item;
        _item = new PreCacheItem();
        _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.method = _cursor.getString(_cursorIndexOfMethod);
        _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
        _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
        _item.code = _cursor.getInt(_cursorIndexOfCode);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.headerString = _cursor.getString(_cursorIndexOfHeaderString);
        _item.bodyString = _cursor.getString(_cursorIndexOfBodyString);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.version = _cursor.getLong(_cursorIndexOfVersion);
        _item.hyid = _cursor.getString(_cursorIndexOfHyid);
        _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the precache_hyid of every row, one entry per row.
   */
  @Override
  public List<String> queryHyIdForPreCacheItem() {
    // There is no DISTINCT, so a hyid shared by several rows appears once per row. A NULL hyid
    // comes back as a null element.
    final String _sql = "SELECT precache_hyid FROM api_precache_response_data";
    // Zero argument slots, since the SQL has no placeholders; the query is still pooled and must
    // be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column selected, so the value is read by position.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a row throws, as in every
      // read method here.
      _cursor.close();
      _statement.release();
    }
  }
}
