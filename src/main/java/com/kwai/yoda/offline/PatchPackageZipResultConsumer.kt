/*
 * Reports a successful patch as a RESULT_PATCH / SUCCESS update that carries the duration and the
 * three file sizes that PatchPackageZipCallable stored in the shared LongRef holders.
 */
package com.kwai.yoda.offline

import android.os.SystemClock
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.jvm.internal.Ref

internal class PatchPackageZipResultConsumer(private val info: OfflinePackageRequestInfoDB,
                                             private val startTime: Ref.LongRef,
                                             private val oldFileSize: Ref.LongRef,
                                             private val patchFileSize: Ref.LongRef,
                                             private val newFileSize: Ref.LongRef) : Consumer<File> {

  /**
   * The emitted File is ignored. The duration is now minus startTime; for example, a start of 1000
   * ms and a current time of 1350 ms give 350 ms.
   */
  override fun accept(t: File?) {
    val resultUpdate = OfflinePackageFileUpdateDimension.createResultUpdate(info, "RESULT_PATCH",
        "SUCCESS", SystemClock.elapsedRealtime() - startTime.element)
    // The sizes are read after the callable has finished, so they describe the zip before
    // patching, the patch file, and the patched zip.
    resultUpdate.recordFileSize(oldFileSize.element, patchFileSize.element, newFileSize.element)
    YodaLogger.reportOfflinePackageFileUpdateEventV2(resultUpdate)
  }
}
