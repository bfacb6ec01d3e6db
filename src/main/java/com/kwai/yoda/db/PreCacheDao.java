/*
 * Declares the Room queries on the prefetched-response table, which is keyed by request_key;
 * response_store_ts is the time until which a row is served.
 */
package com.kwai.yoda.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PreCacheDao {

  /**
   * A second insert with the same request key replaces the stored row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPreCacheItem(PreCacheItem item);

  /**
   * Rows are matched by their request key, the primary key.
   */
  @Delete
  void deletePreCacheItems(List<PreCacheItem> items);

  @Query("SELECT * FROM api_precache_response_data WHERE request_key = :requestKey")
  PreCacheItem queryForPreCacheItem(String requestKey);

  /**
   * Strictly after time, the opposite of queryExpireItems' strictly before, so a row stamped
   * exactly at time matches neither.
   */
  @Query("SELECT * FROM api_precache_response_data WHERE request_key = :requestKey and response_store_ts > :time")
  PreCacheItem queryForPreCacheItemWithCurrentTime(String requestKey, long time);

  @Query("SELECT expire_time FROM api_precache_response_data WHERE request_key = :requestKey")
  long queryExpireTimeForPreCacheItem(String requestKey);

  @Query("SELECT * FROM api_precache_response_data WHERE response_store_ts < :time")
  List<PreCacheItem> queryExpireItems(long time);

  /**
   * Only strictly lower versions, whereas queryOtherVersionItems also takes newer ones.
   */
  @Query("SELECT * FROM api_precache_response_data WHERE precache_version < :version and precache_hyid = :requestHyId")
  List<PreCacheItem> queryOlderVersionItems(long version, String requestHyId);

  @Query("SELECT * FROM api_precache_response_data WHERE precache_version != :version and precache_hyid = :requestHyId")
  List<PreCacheItem> queryOtherVersionItems(long version, String requestHyId);

  @Query("SELECT * FROM api_precache_response_data WHERE precache_hyid = :requestHyId")
  List<PreCacheItem> queryHyIdItems(String requestHyId);

  /**
   * Newest serve times first, at most expandCount rows, whether expired or not.
   */
  @Query("SELECT * FROM api_precache_response_data ORDER BY response_store_ts DESC limit :expandCount")
  List<PreCacheItem> loadItems(int expandCount);

  @Query("SELECT precache_hyid FROM api_precache_response_data")
  List<String> queryHyIdForPreCacheItem();
}
