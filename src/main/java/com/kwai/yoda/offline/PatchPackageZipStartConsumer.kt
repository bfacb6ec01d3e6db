/*
 * On subscription, stores the current elapsed time in the shared holder and reports a START_PATCH
 * update for the package.
 */
package com.kwai.yoda.offline

import android.os.SystemClock
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class PatchPackageZipStartConsumer(private val startTime: Ref.LongRef,
                                            private val info: OfflinePackageRequestInfoDB) :
    Consumer<Disposable> {

  override fun accept(t: Disposable?) {
    // This has to run before the result or error consumer reads startTime, because both subtract
    // it from the current elapsed time.
    startTime.element = SystemClock.elapsedRealtime()
    YodaLogger.reportOfflinePackageFileUpdateEventV2(
        OfflinePackageFileUpdateDimension.createStartUpdate(info, "START_PATCH"))
  }
}
