/*
 * Runs when the download stream is subscribed: it stores the current elapsedRealtime in the shared
 * LongRef and reports a START_DOWNLOAD event.
 */
package com.kwai.yoda.offline

import android.os.SystemClock

import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class DownloadZipFileStartLogger(
    private val startTime: Ref.LongRef,
    private val info: OfflinePackageRequestInfoDB
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        // This write must happen before any result logger reads the ref; otherwise they subtract
        // the ref's earlier value.
        startTime.element = SystemClock.elapsedRealtime()
        YodaLogger.reportOfflinePackageFileUpdateEventV2(
            OfflinePackageFileUpdateDimension.createStartUpdate(info, "START_DOWNLOAD")
        )
    }
}
