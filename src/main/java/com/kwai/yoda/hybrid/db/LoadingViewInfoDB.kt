/*
 * Room entity for yoda_loading_view_info keyed by id: resource URL, size, top offset, background
 * colour, text or text key, animation type, timeout, local path and download state.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LoadingViewInfoDB.TABLE_NAME)
data class LoadingViewInfoDB(@PrimaryKey @JvmField var id: String) {
    @JvmField
    var resUrl: String = ""
    @JvmField
    var name: String? = null
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
    @JvmField
    var offsetTop: Int = 0
    @JvmField
    var bgColor: String? = null
    @JvmField
    var loadingText: String? = null
    @JvmField
    var loadingTextKey: String? = null
    @JvmField
    var animationType: String = ""
    /**
     * Used when no other timeout is set.
     */
    @JvmField
    var timeout: Int = 10000
    @JvmField
    var localPath: String? = null
    /**
     * New rows start in the "NONE" download state.
     */
    @JvmField
    var downloadState: String = "NONE"

    companion object {
        const val TABLE_NAME = "yoda_loading_view_info"
    }
}
