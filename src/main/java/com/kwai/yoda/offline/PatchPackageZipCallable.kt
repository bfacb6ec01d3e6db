/*
 * Applies a BSDiff patch file to a package's stored zip in place, then checks the result against
 * the MD5 expected in the request info, and returns the patched zip or throws a YodaError with
 * code PATCH_ERROR. The three LongRef holders are filled in here with the old, patch and new
 * sizes. PatchPackageZipResultConsumer reads the same holders when it reports success, so both
 * must be given the same instances for the sizes to reach the report.
 */
package com.kwai.yoda.offline

import com.kwai.kdiff.BSDiff
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.utils.MD5Utils
import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import com.kwai.yoda.util.YodaLogUtil
import java.io.File
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class PatchPackageZipCallable(private val info: OfflinePackageRequestInfoDB,
                                       private val oldFileSize: Ref.LongRef,
                                       private val patchFileSize: Ref.LongRef,
                                       private val newFileSize: Ref.LongRef) :
    Callable<File> {

  override fun call(): File {
    val packageZipFile = OfflinePackageHandler.getPackageZipFile(info.hyId)
    val packageZipPatchFile = OfflinePackageHandler.getPackageZipPatchFile(info.hyId)
    val md5 = info.md5
    // Both sizes are captured before patching because the patch below overwrites the old zip.
    oldFileSize.element = packageZipFile.fileSize()
    patchFileSize.element = packageZipPatchFile.fileSize()
    YodaLogUtil.i("Start to patch ${info.hyId} with ${packageZipPatchFile.name}.")
    // The patched result is written over the old zip file.
    val patchResult = BSDiff.patch(packageZipFile.absolutePath,
        packageZipPatchFile.absolutePath,
        packageZipFile.absolutePath)
    // The patch file is cleared before the result is checked, so it is removed on failure as well
    // as on success.
    packageZipPatchFile.clear()
    // Any BSDiff status other than kBSDiffOk becomes a PATCH_ERROR whose message includes that
    // status code.
    if (patchResult != BSDiff.kBSDiffOk) {
      YodaLogUtil.i("Patch ${info.hyId} fail.")
      throw YodaError("PATCH_ERROR",
          "Patch ${info.hyId} fail $patchResult.")
    } else if (!MD5Utils.checkFileMD5(md5, packageZipFile)) {
      // The patch applied but the output does not match info.md5; the overwritten zip is left in
      // place when this error is thrown.
      YodaLogUtil.i("Patched ${info.hyId} md5 is invalid.")
      throw YodaError("PATCH_ERROR", "The new zip is invalid.")
    } else {
      YodaLogUtil.i("Patched ${info.hyId} success.")
      // newFileSize is set only on success, so on either error path it keeps whatever value it
      // held before.
      newFileSize.element = packageZipFile.fileSize()
      return packageZipFile
    }
  }
}
