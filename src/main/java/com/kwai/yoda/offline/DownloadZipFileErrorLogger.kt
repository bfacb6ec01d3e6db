/*
 * Reports a failed download as a RESULT_DOWNLOAD event, timed against the same shared LongRef that
 * DownloadZipFileStartLogger sets when the stream is subscribed.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.yoda.YodaError
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class DownloadZipFileErrorLogger(
    private val info: OfflinePackageRequestInfoDB,
    private val startTime: Ref.LongRef
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // A YodaError supplies its own result type through toResultType; any other Throwable, such
        // as an IOException, is reported as "ERROR".
        val resultType = if (t is YodaError) t.toResultType() else "ERROR"

        YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension.createResultUpdate(
            info,
            "RESULT_DOWNLOAD",
            resultType,
            SystemClock.elapsedRealtime() - startTime.element))
    }
}
