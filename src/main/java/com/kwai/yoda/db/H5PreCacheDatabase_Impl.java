/*
 * Supplies the Room plumbing behind H5PreCacheDatabase. It provides an open helper that creates or
 * drops the single api_precache_response_data table, an invalidation tracker over that table,
 * clearing of all rows, and a lazily created PreCacheDao_Impl. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. Callers reach the table only through
 * getPreCacheDao.
 */
package com.kwai.yoda.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the form Room generates, since no annotation processor runs. The table
 * follows the columns PreCacheDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class H5PreCacheDatabase_Impl extends H5PreCacheDatabase {

  // Volatile so that another thread never sees a half-built DAO under the double-checked locking
  // in getPreCacheDao.
  private volatile PreCacheDao _preCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // request_key is the primary key, so there is at most one row per key; the INTEGER NOT
        // NULL columns need a value on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_precache_response_data` (`request_key` TEXT NOT NULL, `url` TEXT, `http_method` TEXT, `encoding` TEXT, `mime_type` TEXT, `http_code` INTEGER NOT NULL, `http_msg` TEXT, `http_header_string` TEXT, `http_response_body_string` TEXT, `response_store_ts` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `precache_version` INTEGER NOT NULL, `precache_hyid` TEXT, `event_key` TEXT, PRIMARY KEY(`request_key`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `api_precache_response_data`");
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
        // The database and invalidation tracker are set up before the registered callbacks run, so
        // those callbacks see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Any existing table is accepted as it is, without comparing its columns to the ones
        // createAllTables makes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "yoda_precache_1", "yoda_precache_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // PreCacheItem.TABLE_NAME must name the table created above, or observers of that table are
    // never notified.
    return new InvalidationTracker(this, PreCacheItem.TABLE_NAME);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `api_precache_response_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deleted pages leave the write-ahead
      // log. VACUUM is skipped inside an outer transaction because SQLite rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No type converters are needed, since every column is a plain text or integer.
    return Collections.emptyMap();
  }

  @Override
  public PreCacheDao getPreCacheDao() {
    // Double-checked locking: only the first caller takes the lock, and later calls return the
    // cached DAO.
    if (_preCacheDao == null) {
      synchronized (this) {
        if (_preCacheDao == null) {
          _preCacheDao = new PreCacheDao_Impl(this);
        }
      }
    }
    return _preCacheDao;
  }
}
