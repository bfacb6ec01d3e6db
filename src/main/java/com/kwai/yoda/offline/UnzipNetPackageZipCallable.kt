/*
 * Unpacks the zip stored for the package's hyId, which is the same file PatchPackageZipCallable
 * patches in place, into the package's file folder and returns that folder. Existing folder
 * contents are cleared first. A failed unzip, or an empty or missing result, throws a YodaError
 * with code UNZIP_ERROR.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.utils.CompressUtils
import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import com.kwai.yoda.util.YodaLogUtil
import java.io.File
import java.util.concurrent.Callable

internal class UnzipNetPackageZipCallable(private val info: OfflinePackageRequestInfoDB) :
    Callable<File> {

  override fun call(): File {
    val packageZipFile = OfflinePackageHandler.getPackageZipFile(info.hyId)
    val packageFileFolder = OfflinePackageHandler.getPackageFileFolder(info.hyId)
    // Clearing the folder first keeps files from earlier contents out of the new unzip.
    if (packageFileFolder.exists()) {
      packageFileFolder.clear()
    }
    // The zip is read by path rather than from an asset stream, and it is not deleted here after
    // unpacking.
    val success = CompressUtils.unzipFolder(packageZipFile.absolutePath,
        packageFileFolder.absolutePath)
    if (!success) {
      YodaLogUtil.i("Unzip ${packageZipFile.name} fail.")
      throw YodaError("UNZIP_ERROR", "Unzip package fail.")
    } else if (!packageFileFolder.exists() || packageFileFolder.fileSize() <= 0L) {
      // The unzip reported success but left no folder, or a folder whose size is zero or less, so
      // this is treated as a failure too.
      YodaLogUtil.i("Unzip ${packageZipFile.name} fail.")
      throw YodaError("UNZIP_ERROR", "Unzip package fail.")
    } else {
      YodaLogUtil.i("Unzip ${packageZipFile.name} success.")
      return packageFileFolder
    }
  }
}
