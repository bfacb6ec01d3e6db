/*
 * Room access to yoda_biz_info: getAll emits a Single, the lookups block, and update and delete
 * return Completables that run only when subscribed.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.kwai.yoda.model.biz.BizInfoRequestModel
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface BizInfoDao {
    @Query("Select * from ${BizInfoDB.TABLE_NAME}")
    fun getAll(): Single<List<BizInfoDB>>

    /**
     * Returns null when no row has this bizId.
     */
    @Query("Select * from ${BizInfoDB.TABLE_NAME} where bizId == :id limit 1")
    fun getByBizId(id: String): BizInfoDB?

    @Query("Select bizId, version from ${BizInfoDB.TABLE_NAME}")
    fun getAllVersion(): List<BizInfoRequestModel>

    @Update
    fun update(info: BizInfoDB): Completable

    @Update
    fun updateList(info: List<BizInfoDB>): Completable

    @Query("Delete from ${BizInfoDB.TABLE_NAME} where bizId IN (:ids)")
    fun deleteByBizId(ids: List<String>): Completable
}
