/*
 * Room entity for the yoda_biz_info table, one row per bizId, holding a name, URL, version,
 * free-form data and launch options.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.kwai.yoda.model.LaunchOptionParams

@Entity(tableName = BizInfoDB.TABLE_NAME)
data class BizInfoDB(@PrimaryKey @ColumnInfo(name = "bizId") @JvmField val bizId: String) {
    companion object {
        const val TABLE_NAME = "yoda_biz_info"
    }

    @JvmField
    var bizName: String = ""
    @JvmField
    var url: String = ""
    @JvmField
    var version: Int = 0
    @JvmField
    var data: Any? = null
    @JvmField
    var launchOptions: LaunchOptionParams? = null
}
