/*
 * Room access to yoda_loading_view_info: getAll emits a Single, getById and both updates run
 * synchronously, and deleteById returns a Completable that runs when subscribed.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface LoadingViewInfoDao {

    @Query("Select * from ${LoadingViewInfoDB.TABLE_NAME}")
    fun getAll(): Single<List<LoadingViewInfoDB>>

    /**
     * Returns null when no row has this id.
     */
    @Query("Select * from ${LoadingViewInfoDB.TABLE_NAME} where id == :id limit 1")
    fun getById(id: String): LoadingViewInfoDB?

    @Update
    fun update(info: LoadingViewInfoDB)

    /**
     * Like update, this changes only rows whose id already exists.
     */
    @Update
    fun updateList(info: List<LoadingViewInfoDB>)

    /**
     * An empty ids list deletes nothing.
     */
    @Query("Delete from ${LoadingViewInfoDB.TABLE_NAME} where id IN (:ids)")
    fun deleteById(ids: List<String>): Completable
}
