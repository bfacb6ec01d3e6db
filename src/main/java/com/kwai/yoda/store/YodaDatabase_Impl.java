/*
 * Builds the SQLite open helper for YodaDatabase and supplies its DAO instances. RoomOpenHelper
 * calls the delegate to create the tables on first open, to drop them when a destructive migration
 * is allowed, and to report create and open events to registered callbacks. Every DAO is created
 * lazily, once per database instance, and takes this database for its queries. TABLES names the
 * same five tables the CREATE statements make, and the invalidation tracker, dropAllTables and
 * clearAllTables all walk that list.
 */
package com.kwai.yoda.store;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.kwai.yoda.hybrid.db.BizInfoDao;
import com.kwai.yoda.hybrid.db.BizInfoDao_Impl;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDao;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDao_Impl;
import com.kwai.yoda.hybrid.db.PreloadFileInfoDao;
import com.kwai.yoda.hybrid.db.PreloadFileInfoDao_Impl;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDao;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDao_Impl;
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDao;
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDao_Impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the form Room generates, since no annotation processor runs. The tables
 * follow the columns the DAO implementations read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class YodaDatabase_Impl extends YodaDatabase {

  // These names must match the CREATE TABLE statements exactly. The invalidation tracker watches
  // them, and the drop and clear loops act only on tables listed here.
  private static final String[] TABLES = {"yoda_offline_package_request_info",
      "yoda_offline_package_match_info", "yoda_biz_info", "yoda_loading_view_info",
      "yoda_preload_file"};

  // Volatile makes a DAO written inside the synchronized block visible to threads that read it
  // without taking the lock.
  private volatile OfflinePackageRequestInfoDao _offlinePackageRequestInfoDao;
  private volatile OfflinePackageMatchInfoDao _offlinePackageMatchInfoDao;
  private volatile BizInfoDao _bizInfoDao;
  private volatile LoadingViewInfoDao _loadingViewInfoDao;
  private volatile PreloadFileInfoDao _preloadFileInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) must equal the @Database version. The two trailing strings are the identity
    // hashes that RoomOpenHelper records in the database and compares on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and nullability follow the entity fields; for example, patch_ columns come
        // from the embedded patch object, and contentJson and domainFileJson hold the maps.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yoda_offline_package_request_info` (`version` INTEGER NOT NULL, `isImportant` INTEGER NOT NULL, `loadType` INTEGER NOT NULL, `packageType` INTEGER NOT NULL, `packageUrl` TEXT, `checksum` TEXT, `status` TEXT, `updateMode` INTEGER NOT NULL, `domainFileJson` TEXT, `downloadCostTime` INTEGER NOT NULL, `throttled` INTEGER NOT NULL, `hyId` TEXT NOT NULL, `patch_sourceVersion` INTEGER, `patch_url` TEXT, `patch_md5` TEXT, PRIMARY KEY(`hyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yoda_offline_package_match_info` (`version` INTEGER NOT NULL, `size` INTEGER NOT NULL, `loadType` INTEGER NOT NULL, `packageType` INTEGER NOT NULL, `installMode` INTEGER NOT NULL, `fileCount` INTEGER NOT NULL, `contentJson` TEXT, `domainFileJson` TEXT, `isImportant` INTEGER NOT NULL, `hyId` TEXT NOT NULL, PRIMARY KEY(`hyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yoda_biz_info` (`bizName` TEXT, `version` INTEGER NOT NULL, `url` TEXT, `data` TEXT, `launchOptions` TEXT, `bizId` TEXT NOT NULL, PRIMARY KEY(`bizId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yoda_loading_view_info` (`resUrl` TEXT, `bgColor` TEXT, `animationType` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `offsetTop` INTEGER NOT NULL, `downloadState` TEXT, `loadingTextKey` TEXT, `loadingText` TEXT, `timeout` INTEGER NOT NULL, `name` TEXT, `localPath` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yoda_preload_file` (`md5` TEXT, `url` TEXT, `filepath` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`name`))");
      }

      // Runs when YodaStorage's fallbackToDestructiveMigration lets Room rebuild the file on a
      // version change, so every stored row is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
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
        // The base class keeps this handle so its own queries use the open database.
        mDatabase = _db;
        // This sets up the tracking tables and triggers the invalidation tracker needs before any
        // observer can be told of changes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "yoda_database_1", "yoda_database_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration opens the file, so the callback above runs on the first
    // getWritableDatabase or getReadableDatabase.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction means the five deletes land together or, on an exception, none do.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so that write-ahead log pages are written
      // back into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.emptyMap();
  }

  @Override
  public OfflinePackageRequestInfoDao getOfflinePackageRequestInfoDao() {
    // This is double-checked locking: the unlocked read is the fast path, and the second check
    // inside the lock keeps two threads from each building a DAO.
    if (_offlinePackageRequestInfoDao == null) {
      synchronized (this) {
        if (_offlinePackageRequestInfoDao == null) {
          _offlinePackageRequestInfoDao = new OfflinePackageRequestInfoDao_Impl(this);
        }
      }
    }
    return _offlinePackageRequestInfoDao;
  }

  @Override
  public OfflinePackageMatchInfoDao getOfflinePackageMatchInfoDao() {
    if (_offlinePackageMatchInfoDao == null) {
      synchronized (this) {
        if (_offlinePackageMatchInfoDao == null) {
          _offlinePackageMatchInfoDao = new OfflinePackageMatchInfoDao_Impl(this);
        }
      }
    }
    return _offlinePackageMatchInfoDao;
  }

  @Override
  public BizInfoDao getBizInfoDao() {
    if (_bizInfoDao == null) {
      synchronized (this) {
        if (_bizInfoDao == null) {
          _bizInfoDao = new BizInfoDao_Impl(this);
        }
      }
    }
    return _bizInfoDao;
  }

  @Override
  public LoadingViewInfoDao getLoadingViewInfoDao() {
    if (_loadingViewInfoDao == null) {
      synchronized (this) {
        if (_loadingViewInfoDao == null) {
          _loadingViewInfoDao = new LoadingViewInfoDao_Impl(this);
        }
      }
    }
    return _loadingViewInfoDao;
  }

  @Override
  public PreloadFileInfoDao getPreloadFileInfoDao() {
    if (_preloadFileInfoDao == null) {
      synchronized (this) {
        if (_preloadFileInfoDao == null) {
          _preloadFileInfoDao = new PreloadFileInfoDao_Impl(this);
        }
      }
    }
    return _preloadFileInfoDao;
  }
}
