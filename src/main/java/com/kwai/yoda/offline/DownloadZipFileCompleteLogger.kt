/*
 * Reports a successful download as a RESULT_DOWNLOAD event with result SUCCESS. The duration is
 * read from a LongRef shared with DownloadZipFileStartLogger, which must set it first: a start at
 * 10000 ms and completion at 12500 ms report 2500.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.functions.Consumer

import java.io.File

import kotlin.jvm.internal.Ref

class DownloadZipFileCompleteLogger(
    private val info: OfflinePackageRequestInfoDB,
    private val startTime: Ref.LongRef
) : Consumer<File> {
    override fun accept(t: File) {
        YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension.createResultUpdate(
            info, "RESULT_DOWNLOAD",
            "SUCCESS",
            SystemClock.elapsedRealtime() - startTime.element))

    }
}
