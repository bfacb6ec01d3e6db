/*
 * Maps a finished download's cost time to the downloaded File, but only after the file passes an
 * MD5 check against the expected md5. A mismatch throws a YodaError with PARAMETER_ERROR, which
 * ends the stream.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.utils.MD5Utils
import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Function

import java.io.File

class DownloadZipFileChecker(
    private val targetFile: File,
    private val md5: String?,
    private val info: OfflinePackageRequestInfoDB
) : Function<Long, File> {
    override fun apply(t: Long): File {
        val zipName = targetFile.name
        if (MD5Utils.checkFileMD5(md5, targetFile).not()) {
            throw YodaError(
                "PARAMETER_ERROR",
                "The downloaded $zipName md5 check fail"
            )
        }
        YodaLogUtil.i("The download task $zipName cost $t")
        // Mutates the shared record: with t = 1200 the record's downloadCostTime becomes 1200
        // before the file is returned.
        info.downloadCostTime = t
        return targetFile
    }
}
