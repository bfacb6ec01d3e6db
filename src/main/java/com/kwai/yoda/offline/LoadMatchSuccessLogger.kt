/*
 * Reports a successful load as a RESULT_LOAD event with result SUCCESS. The time comes from the
 * LongRef set by LoadMatchStartLogger: a start at 5000 ms and success at 5300 ms report 300.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.middleware.leia.response.EmptyResponse
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class LoadMatchSuccessLogger(
    private val info: OfflinePackageRequestInfoDB,
    private val startTime: Ref.LongRef
) : Consumer<EmptyResponse> {
    override fun accept(t: EmptyResponse) {
        YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension.createResultUpdate(
            info, "RESULT_LOAD",
            "SUCCESS",
            SystemClock.elapsedRealtime() - startTime.element))
    }
}
