/*
 * Declares the Room schema as five entity tables at version 1, with one DAO accessor per table.
 * YodaDatabase_Impl supplies the accessors and the table definitions, and YodaStorage builds the
 * instance under NAME. The version here must match the one YodaDatabase_Impl passes to
 * RoomOpenHelper.
 */
package com.kwai.yoda.store;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.kwai.yoda.hybrid.db.BizInfoDB;
import com.kwai.yoda.hybrid.db.BizInfoDao;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDB;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDao;
import com.kwai.yoda.hybrid.db.PreloadFileInfoDao;
import com.kwai.yoda.hybrid.db.PreloadFileItemDB;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDao;
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB;
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDao;

/**
 * The container's database: offline packages, biz config, loading pages and preload files.
 */
@Database(entities = {OfflinePackageRequestInfoDB.class, OfflinePackageMatchInfoDB.class,
    BizInfoDB.class, LoadingViewInfoDB.class, PreloadFileItemDB.class}, version = 1,
    exportSchema = false)
public abstract class YodaDatabase extends RoomDatabase {

  // This is the file name YodaStorage hands to Room.databaseBuilder; changing it opens a
  // different, empty database.
  public static final String NAME = "yoda_database.db";

  public abstract OfflinePackageRequestInfoDao getOfflinePackageRequestInfoDao();

  public abstract OfflinePackageMatchInfoDao getOfflinePackageMatchInfoDao();

  public abstract BizInfoDao getBizInfoDao();

  public abstract LoadingViewInfoDao getLoadingViewInfoDao();

  public abstract PreloadFileInfoDao getPreloadFileInfoDao();
}
