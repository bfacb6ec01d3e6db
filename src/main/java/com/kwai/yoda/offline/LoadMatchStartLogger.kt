/*
 * Runs when the load stream is subscribed: it stores the current elapsedRealtime in the shared
 * LongRef, then reports a START_LOAD event.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class LoadMatchStartLogger(
    private val startTime: Ref.LongRef,
    private val info: OfflinePackageRequestInfoDB
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        // The success and error loggers subtract this value, so it must be written before either
        // of them runs.
        startTime.element = SystemClock.elapsedRealtime()
        YodaLogger.reportOfflinePackageFileUpdateEventV2(
            OfflinePackageFileUpdateDimension.createStartUpdate(info, "START_LOAD")
        )
    }
}
