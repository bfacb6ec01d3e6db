package com.kwai.yoda.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The prefetched API responses of offline package pages.
 */
@Database(entities = {PreCacheItem.class}, version = 1, exportSchema = false)
public abstract class H5PreCacheDatabase extends RoomDatabase {

  public static final String NAME = "yoda_precache.db";

  public abstract PreCacheDao getPreCacheDao();
}
