package com.kwai.yoda.store.db.offline

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.kwai.yoda.offline.OfflinePackageStatus
import com.kwai.yoda.offline.model.CommonOfflinePackageInfo.LoadType
import com.kwai.yoda.offline.model.CommonOfflinePackageInfo.PackageType
import com.kwai.yoda.offline.model.CommonOfflinePackageInfo.UpdateMode
import com.kwai.yoda.offline.model.LocalOfflinePackageInfo
import com.kwai.yoda.offline.model.NetOfflinePackageInfo

/**
 * An offline package as the server (or the app, for a local one) describes it, and how far its
 * download has come.
 */
@Entity(tableName = OfflinePackageRequestInfoDB.TABLE_NAME)
class OfflinePackageRequestInfoDB(
    @PrimaryKey
    @JvmField
    var hyId: String
) {
    @JvmField
    var version: Int = 0

    @JvmField
    var isImportant: Boolean = false

    @JvmField
    var loadType: Int = LoadType.UNKNOWN

    @JvmField
    var packageType: Int = PackageType.UNKNOWN

    @JvmField
    var packageUrl: String = ""

    @JvmField
    @ColumnInfo(name = "checksum")
    var md5: String = ""

    @JvmField
    var status: String = OfflinePackageStatus.NONE.name

    @JvmField
    var updateMode: Int = UpdateMode.AFTER_DOWNLOAD

    /** File path to the CDN domain that serves it. */
    @JvmField
    @ColumnInfo(name = "domainFileJson")
    var domainFileMap: Map<String, String> = mutableMapOf()

    @JvmField
    var downloadCostTime: Long = 0

    @JvmField
    @ColumnInfo(name = "throttled")
    var isThrottled: Boolean = false

    @JvmField
    @Embedded(prefix = "patch_")
    var patch: OfflinePackagePatchInfoDB? = null

    fun isDownloading(): Boolean = status == OfflinePackageStatus.DOWNLOADING.name

    /** Fetched ahead of use: always for PRE, on Wi-Fi only for PRE_WIFI; not while fetching or done. */
    fun shouldPreDownload(isWifiConnected: Boolean): Boolean {
        if (status != OfflinePackageStatus.NONE.name) {
            return false
        }
        return loadType == LoadType.PRE || (loadType == LoadType.PRE_WIFI && isWifiConnected)
    }

    /** Fetched when a page first needs it. */
    fun shouldLazyLoad(): Boolean =
        loadType == LoadType.LOAD && status == OfflinePackageStatus.NONE.name

    /** The server names no package to fetch any more: the package is to be removed. */
    fun isDeprecated(): Boolean = packageUrl.isEmpty()

    fun shouldUpdateImmediately(): Boolean = updateMode == UpdateMode.IMMEDIATELY

    fun onlyWifi(): Boolean = loadType == LoadType.PRE_WIFI

    fun resetStatus() {
        status = OfflinePackageStatus.NONE.name
    }

    companion object {
        const val TABLE_NAME = "yoda_offline_package_request_info"

        @JvmStatic
        fun fromNet(info: NetOfflinePackageInfo): OfflinePackageRequestInfoDB =
            OfflinePackageRequestInfoDB(info.hyId).apply {
                version = info.version
                isImportant = info.isImportant
                loadType = info.loadType
                packageType = info.packageType
                packageUrl = info.packageUrl
                md5 = info.md5
                updateMode = info.updateMode
                domainFileMap = info.cdnFileMap
                isThrottled = info.isThrottled
                patch = info.patch?.takeIf { it.isValid() }?.let {
                    OfflinePackagePatchInfoDB(it.md5).apply {
                        sourceVersion = it.sourceVersion
                        patchPackageUrl = it.patchPackageUrl
                    }
                }
            }

        /** A package that ships with the app: its zip is at [LocalOfflinePackageInfo.filepath]. */
        @JvmStatic
        fun fromLocal(info: LocalOfflinePackageInfo): OfflinePackageRequestInfoDB =
            OfflinePackageRequestInfoDB(info.hyId).apply {
                version = info.version
                loadType = LoadType.LOCAL
                packageType = PackageType.FULL
                packageUrl = info.filepath
                md5 = info.md5
                domainFileMap = info.cdnFileMap
            }
    }
}
