/*
 * Room queries on the offline package request table, keyed by hyId, where an insert replaces any
 * row with the same hyId.
 */
package com.kwai.yoda.store.db.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OfflinePackageRequestInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(offlinePackageRequestInfoDB: OfflinePackageRequestInfoDB)

    /**
     * A hyId with no row deletes nothing.
     */
    @Query("delete from ${OfflinePackageRequestInfoDB.TABLE_NAME} where hyId = :hyId")
    fun deleteById(hyId: String)

    @Query("delete from ${OfflinePackageRequestInfoDB.TABLE_NAME}")
    fun deleteAll()

    @Query("select * from ${OfflinePackageRequestInfoDB.TABLE_NAME}")
    fun getAll(): List<OfflinePackageRequestInfoDB>
}
