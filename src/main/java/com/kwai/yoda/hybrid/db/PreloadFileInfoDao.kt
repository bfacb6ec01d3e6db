/*
 * Room access to yoda_preload_file: getAll emits a Single, getByName blocks and gives null when
 * missing, and insertOrReplace overwrites any row with the same name.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface PreloadFileInfoDao {
    @Query("Select * from ${PreloadFileItemDB.TABLE_NAME}")
    fun getAll(): Single<List<PreloadFileItemDB>>

    @Query("Select * from ${PreloadFileItemDB.TABLE_NAME} where name == :name limit 1")
    fun getByName(name: String): PreloadFileItemDB?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(item: PreloadFileItemDB)
}
