/*
 * Returns the record's patch info only when the package zip for the same hyId already exists and
 * info.patch is non-null; otherwise it throws.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackagePatchInfoDB
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import java.util.concurrent.Callable

class DownloadPatchPackageCallable(
    private val info: OfflinePackageRequestInfoDB
) : Callable<OfflinePackagePatchInfoDB> {

    override fun call(): OfflinePackagePatchInfoDB {
        val originalFile = OfflinePackageHandler.getPackageZipFile(info.hyId)
        // Read once into a local so that the null check and the returned value refer to the same
        // object.
        val patch = info.patch
        // Both failing cases raise the same PARAMETER_ERROR, so a caller cannot tell a missing zip
        // from missing patch info.
        if (originalFile.exists().not() || patch == null) {
            throw YodaError("PARAMETER_ERROR", "The patch file info is null or empty.")
        }

        return patch
    }
}
