/*
 * Reports a failed load as a RESULT_LOAD event with the fixed result "ERROR", whatever the
 * Throwable is. The elapsed time is measured from the LongRef that LoadMatchStartLogger sets on
 * subscribe.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class LoadMatchErrorLogger(
    private val info: OfflinePackageRequestInfoDB,
    private val startTime: Ref.LongRef
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension.createResultUpdate(
            info,
            "RESULT_LOAD",
            "ERROR",
            SystemClock.elapsedRealtime() - startTime.element))
    }
}
