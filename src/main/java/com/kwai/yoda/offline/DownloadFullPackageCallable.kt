/*
 * Returns the zip File that OfflinePackageHandler.getPackageZipFile gives for the record's hyId;
 * call() does not check whether that file exists.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import java.io.File
import java.util.concurrent.Callable

class DownloadFullPackageCallable(
    private val info: OfflinePackageRequestInfoDB
) : Callable<File> {

    override fun call(): File {
        return OfflinePackageHandler.getPackageZipFile(info.hyId)
    }

}
