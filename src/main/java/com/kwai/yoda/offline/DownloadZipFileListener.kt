/*
 * Bridges download callbacks into an Rx ObservableEmitter of Long. Cancellation and failure become
 * YodaError errors on the emitter; completion emits the task's cost time, which is the Long that
 * DownloadZipFileChecker takes as input. onStart only logs.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.azeroth.download.DefaultKwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import com.kwai.yoda.YodaError
import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.ObservableEmitter

class DownloadZipFileListener(
    private val zipName: String,
    private val emitter: ObservableEmitter<Long>
) : DefaultKwaiDownloadListener() {

    override fun onStart(task: KwaiDownloadTask) {
        YodaLogUtil.i("Start to download $zipName file.")
    }

    override fun onCancel(task: KwaiDownloadTask) {
        YodaLogUtil.i("Download $zipName was canceled.")
        emitter.onError(
            YodaError(
                "CANCEL",
                "The download task $zipName canceled."
            )
        )
    }

    override fun onFail(task: KwaiDownloadTask, ex: Throwable?) {
        YodaLogUtil.i("Download $zipName was failed - ${ex?.message}.")
        // The failure message is parsed as an integer. A null exception or a non-numeric message
        // such as "timeout" gives null and falls through to DOWNLOAD_ERROR. The original exception
        // is kept as the cause in both branches.
        val error = when ((ex?.message ?: "").toIntOrNull()) {
            // Download failure code reported for network errors
            -1911 -> {
                YodaError(
                    "NETWORK_ERROR",
                    "The download task $zipName fail",
                    ex
                )
            }
            else -> {
                YodaError("DOWNLOAD_ERROR", "The download task $zipName fail", ex)
            }
        }
        emitter.onError(error)
    }

    override fun onComplete(task: KwaiDownloadTask) {
        YodaLogUtil.i("Download $zipName complete.")
        // Only onNext is called here; this listener never completes the emitter.
        emitter.onNext(task.costTime)
    }
}
