/*
 * Unpacks a zip bundled in the app's assets, named after the package's hyId, into that package's
 * file folder and returns the folder. Existing folder contents are cleared first. A failed unzip,
 * or a result that is missing or has no size, throws a YodaError with code UNZIP_ERROR.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.utils.CompressUtils
import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import com.kwai.yoda.util.YodaLogUtil
import java.io.File
import java.util.concurrent.Callable

internal class UnzipLocalPackageZipCallable(private val info: OfflinePackageRequestInfoDB) : Callable<File> {

  override fun call(): File {
    val zipAssetName = "${info.hyId}.zip"
    // assets.open throws if no asset named hyId.zip exists, and that exception propagates instead
    // of a YodaError.
    val inputStream = Azeroth2.appContext.assets.open(zipAssetName)
    val packageFileFolder = OfflinePackageHandler.getPackageFileFolder(info.hyId)
    // Clearing the folder first keeps files from earlier contents out of the freshly unzipped
    // folder.
    if (packageFileFolder.exists()) {
      packageFileFolder.clear()
    }
    YodaLogUtil.i("Start to unzip $zipAssetName")
    val success = CompressUtils.unzipFolder(inputStream, packageFileFolder.absolutePath)
    if (!success) {
      YodaLogUtil.i("Unzip $zipAssetName fail.")
      throw YodaError("UNZIP_ERROR", "Unzip package fail.")
    } else if (!packageFileFolder.exists() || packageFileFolder.fileSize() <= 0L) {
      // The unzip reported success but left no folder, or a folder whose size is zero or less, so
      // this is treated as a failure too.
      YodaLogUtil.i("Unzip $zipAssetName fail.")
      throw YodaError("UNZIP_ERROR", "Unzip package fail.")
    } else {
      YodaLogUtil.i("Unzip $zipAssetName success.")
      return packageFileFolder
    }
  }
}
