package com.kwai.yoda.store.db.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.kwai.yoda.offline.model.ManifestContentParam

/**
 * An installed offline package: what its manifest holds, so requests can be matched to its files.
 */
@Entity(tableName = OfflinePackageMatchInfoDB.TABLE_NAME)
class OfflinePackageMatchInfoDB(
    @PrimaryKey
    @JvmField
    var hyId: String
) {
    @JvmField
    var version: Int = 0

    /** Bytes on disk. */
    @JvmField
    var size: Long = 0

    @JvmField
    var loadType: Int = 0

    @JvmField
    var packageType: Int = 0

    /** 1 for a full install, 2 for a patch install. */
    @JvmField
    var installMode: Int = 0

    @JvmField
    var fileCount: Long = 0

    /** File path in the package to its manifest entry (mime type, headers). */
    @JvmField
    @ColumnInfo(name = "contentJson")
    var contentMap: Map<String, ManifestContentParam> = mutableMapOf()

    @JvmField
    @ColumnInfo(name = "domainFileJson")
    var domainFileMap: Map<String, String> = mutableMapOf()

    @JvmField
    var isImportant: Boolean = false

    companion object {
        const val TABLE_NAME = "yoda_offline_package_match_info"

        @JvmStatic
        fun fromRequestInfo(info: OfflinePackageRequestInfoDB): OfflinePackageMatchInfoDB =
            OfflinePackageMatchInfoDB(info.hyId).apply {
                version = info.version
                loadType = info.loadType
                packageType = info.packageType
                domainFileMap = info.domainFileMap
                isImportant = info.isImportant
            }
    }
}
