/*
 * Wraps the Room database built once in the constructor and forwards each call to the DAO for its
 * table. It reads and writes offline package match rows, removes offline package request rows, and
 * reads and writes loading view rows.
 */
package com.kwai.yoda.store;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.room.Room;

import com.kwai.yoda.hybrid.db.LoadingViewInfoDB;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB;

import java.util.List;

/**
 * The container's stored records. Calls block on the database, so callers run them off the main
 * thread.
 */
public class YodaStorage {

  private final YodaDatabase mDatabase;

  public YodaStorage(Context context) {
    // The application context keeps the database from holding an activity. On a schema version
    // change without a migration, Room drops and recreates the tables through dropAllTables.
    mDatabase = Room.databaseBuilder(context.getApplicationContext(), YodaDatabase.class,
        YodaDatabase.NAME).fallbackToDestructiveMigration().build();
  }

  public YodaDatabase getDatabase() {
    return mDatabase;
  }

  public List<OfflinePackageMatchInfoDB> getAllOfflinePackageMatchInfo() {
    return mDatabase.getOfflinePackageMatchInfoDao().getAll();
  }

  public void updateOfflinePackageMatchInfoDB(OfflinePackageMatchInfoDB info) {
    // A row with the same hyId is replaced as a whole, so fields left at their defaults overwrite
    // stored values.
    mDatabase.getOfflinePackageMatchInfoDao().insertOrReplace(info);
  }

  public void removeOfflinePackageMatchInfoByHyId(String hyId) {
    // Deleting a hyId that has no row changes nothing.
    mDatabase.getOfflinePackageMatchInfoDao().deleteById(hyId);
  }

  public void removeAllOfflinePackageMatchInfo() {
    mDatabase.getOfflinePackageMatchInfoDao().deleteAll();
  }

  public void removeOfflinePackageRequestInfoByHyId(String hyId) {
    mDatabase.getOfflinePackageRequestInfoDao().deleteById(hyId);
  }

  public void removeAllOfflinePackageRequestInfo() {
    mDatabase.getOfflinePackageRequestInfoDao().deleteAll();
  }

  @Nullable
  public LoadingViewInfoDB getLoadingViewInfoById(String id) {
    // Null when no row has this id.
    return mDatabase.getLoadingViewInfoDao().getById(id);
  }

  public void updateLoadingViewInfo(LoadingViewInfoDB info) {
    mDatabase.getLoadingViewInfoDao().update(info);
  }

  public void updateLoadingViewInfoList(List<LoadingViewInfoDB> infoList) {
    mDatabase.getLoadingViewInfoDao().updateList(infoList);
  }
}
