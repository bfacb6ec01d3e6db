/*
 * Reports a RESULT_UNZIP / SUCCESS update with the time elapsed since startTime once the stored
 * package zip has been unpacked.
 */
package com.kwai.yoda.offline

import android.os.SystemClock
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.jvm.internal.Ref

internal class UnzipNetPackageZipResultConsumer(private val info: OfflinePackageRequestInfoDB,
                                                private val startTime: Ref.LongRef) : Consumer<File> {

  /**
   * The emitted folder is ignored. The duration is now minus startTime; for example, 8400 ms minus
   * 8000 ms gives 400 ms.
   */
  override fun accept(t: File?) {
    YodaLogger.reportOfflinePackageFileUpdateEventV2(OfflinePackageFileUpdateDimension
                                                         .createResultUpdate(info, "RESULT_UNZIP",
                                                             "SUCCESS",
                                                             SystemClock.elapsedRealtime() - startTime.element))
  }
}
