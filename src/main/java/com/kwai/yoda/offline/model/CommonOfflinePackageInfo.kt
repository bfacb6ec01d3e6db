/*
 * Extends the base package record with a load type, a package type, a checksum, a download status
 * and a domain-to-files map. The allowed values are integer and string constants grouped in
 * source-only annotation classes. cdnFileMap inverts domainMap on each read, so a caller can look
 * up a file's domain without scanning every list.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

open class CommonOfflinePackageInfo : BaseOfflinePackageInfo() {
    @SerializedName("loadType")
    @JvmField
    @LoadType
    var loadType: Int = LoadType.UNKNOWN

    @SerializedName("packageType")
    @JvmField
    @PackageType
    var packageType: Int = PackageType.UNKNOWN

    @SerializedName("checksum")
    @JvmField
    var md5 = ""
    @JvmField
    var status = Status.NONE

    @SerializedName("domainMapping")
    @JvmField
    var domainMap: Map<String, List<String>> = mutableMapOf()

    // Modify the map to be file -> domain, for easy search.
    val cdnFileMap: Map<String, String>
        get() {
            val fileMap = mutableMapOf<String, String>()
            // A new map is built on every call. If one file is listed under two domains, the
            // domain visited last wins: iterating {a:[x], b:[x]} in that order gives x -> b.
            domainMap.forEach { (domain, files) ->
                files.forEach { fileMap[it] = domain }
            }
            return fileMap
        }

    @Retention(AnnotationRetention.SOURCE)
    annotation class UpdateMode {
        companion object {
            const val AFTER_DOWNLOAD = 1
            const val IMMEDIATELY = 2
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadType {
        companion object {
            const val UNKNOWN = 0
            const val PRE = 1
            const val PRE_WIFI = 2
            const val LOAD = 3
            const val LOCAL = 4
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PackageType {
        companion object {
            const val UNKNOWN = 0
            const val FULL = 1
            const val INCREMENTAL = 2
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val NONE = "NONE"
            const val PENDING = "PENDING"
            const val DOWNLOADING = "DOWNLOADING"
            const val DOWNLOADED = "DOWNLOADED"
        }
    }
}
