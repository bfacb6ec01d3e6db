/*
 * Room entity for yoda_preload_file, one row per file name, keeping its download URL, md5 and
 * local file path.
 */
package com.kwai.yoda.hybrid.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.kwai.yoda.model.AppConfigParams
import kotlin.jvm.JvmStatic

@Entity(tableName = PreloadFileItemDB.TABLE_NAME)
data class PreloadFileItemDB(@PrimaryKey @JvmField val name: String) {
    @JvmField
    var url: String = ""
    @JvmField
    var md5: String = ""
    @JvmField
    var filepath: String = ""

    companion object {
        const val TABLE_NAME = "yoda_preload_file"

        /**
         * Copies only name, md5 and url from the config entry; filepath keeps its "" default.
         */
        @JvmStatic
        fun fromPreloadFileInfo(info: AppConfigParams.PreloadFileInfo): PreloadFileItemDB {
            return PreloadFileItemDB(info.mName).apply {
                this.md5 = info.mMd5
                this.url = info.mUrl
            }
        }
    }
}
