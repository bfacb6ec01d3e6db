/*
 * Reports a RESULT_UNZIP update with code UNZIP_ERROR when unpacking a bundled package fails,
 * timed from the shared startTime holder.
 */
package com.kwai.yoda.offline

import android.os.SystemClock
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class UnzipLocalPackageZipErrorConsumer(private val info: OfflinePackageRequestInfoDB,
                                                 private val startTime: Ref.LongRef) :
    Consumer<Throwable> {

  /**
   * The Throwable is ignored, so any exception, including one that is not a YodaError, yields the
   * same error code.
   */
  override fun accept(t: Throwable?) {
    YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension
                                                         .createResultUpdate(info, "RESULT_UNZIP",
                                                             "UNZIP_ERROR",
                                                             SystemClock.elapsedRealtime() - startTime.element))
  }
}
