package com.kwai.yoda.offline

/**
 * How far an offline package's download has come; stored by name.
 */
enum class OfflinePackageStatus {
    NONE, PENDING, DOWNLOADING, DOWNLOADED
}
