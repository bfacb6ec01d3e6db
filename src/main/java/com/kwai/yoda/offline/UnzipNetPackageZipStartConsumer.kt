/*
 * Stores the unzip start time in the shared holder and reports START_UNZIP when the stream for the
 * stored zip is subscribed.
 */
package com.kwai.yoda.offline

import android.os.SystemClock
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class UnzipNetPackageZipStartConsumer(private val startTime: Ref.LongRef,
                                               private val info: OfflinePackageRequestInfoDB) :
    Consumer<Disposable> {

  override fun accept(t: Disposable?) {
    // The result and error consumers subtract this value, so it must be written before either of
    // them runs; if it is never set it stays 0.
    startTime.element = SystemClock.elapsedRealtime()
    YodaLogger.reportOfflinePackageFileUpdateEventV2(
        OfflinePackageFileUpdateDimension.createStartUpdate(info, "START_UNZIP"))
  }
}
