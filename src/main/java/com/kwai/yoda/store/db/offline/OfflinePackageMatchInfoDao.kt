/*
 * Room queries on the offline package match table, keyed by hyId. Inserting a package whose hyId
 * already has a row replaces that row.
 */
package com.kwai.yoda.store.db.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OfflinePackageMatchInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(offlinePackageMatchInfoDB: OfflinePackageMatchInfoDB)

    @Query("delete from ${OfflinePackageMatchInfoDB.TABLE_NAME} where hyId = :hyId")
    fun deleteById(hyId: String)

    @Query("delete from ${OfflinePackageMatchInfoDB.TABLE_NAME}")
    fun deleteAll()

    @Query("select * from ${OfflinePackageMatchInfoDB.TABLE_NAME}")
    fun getAll(): List<OfflinePackageMatchInfoDB>

    /**
     * hyIds with no row are skipped, so the list can be shorter than the array.
     */
    @Query("select * from ${OfflinePackageMatchInfoDB.TABLE_NAME} where hyId in (:hyIds)")
    fun getInHyIds(hyIds: Array<String>): List<OfflinePackageMatchInfoDB>
}
