/*
 * Uploads a file in two requests: it fetches an upload token with the caller's params, then posts
 * the file as a multipart part, with every param (token included) sent as a text part. The
 * Observable emits true once the upload responds. False comes only from failures thrown while the
 * chain is being built, and those are also reported as a stat event carrying the stack trace.
 */
package com.kwai.performance.uploader.base

import com.kwai.performance.monitor.base.MonitorLogger
import com.kwai.performance.monitor.base.MonitorUploader
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MonitorFileUploader @JvmOverloads constructor(
    private val config: UploaderConfig = UploaderConfig()
) : MonitorUploader<Observable<Boolean>> {

    companion object {
        private const val UPLOAD_FILE_ERROR = "upload_file_error"
        private const val FILE_KEY = "file"
    }

    /**
     * Built once per uploader from the config, so the host and timeout stay fixed for the
     * uploader's lifetime.
     */
    private val mUploadService: UploadService = RetrofitManager.getRetrofit(config).create(UploadService::class.java)

    override fun uploadFile(params: MutableMap<String, Any>, file: File): Observable<Boolean> {
        return try {
            if (config.ignoreDeviceId && params.containsKey("did")) {
                params.remove("did")
            }

            // Both requests run on the io scheduler. Errors raised after subscription reach the
            // subscriber as onError, not as false.
            mUploadService.getUploadToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap { response ->
                    params["uploadToken"] = response.uploadToken
                    // A missing or non-string fileExtend becomes empty, and an empty or unknown
                    // extension falls back to multipart/form-data.
                    val fileExtend = params["fileExtend"] as? String ?: ""
                    mUploadService.commonFileUpload(
                        params.mapValues { RequestBody.create(TEXT_MEDIA_TYPE, it.value.toString()) },
                        MultipartBody.Part.createFormData(
                            FILE_KEY, file.name.encodeHeadInfo(), RequestBody.create(fileExtend.getMimeType(), file))
                    )
                }
                .flatMap { Observable.just(true) }
        } catch (throwable: Throwable) {
            tryReportError(throwable)
            Observable.just(false)
        }
    }

    private fun tryReportError(throwable: Throwable) {
        try {
            val exceptionInfo = StringWriter().use { errors ->
                throwable.printStackTrace(PrintWriter(errors))
                errors.toString()
            }
            MonitorLogger.addCustomStatEvent(UPLOAD_FILE_ERROR, exceptionInfo, false)
        } catch (ignored: IOException) {
            ignored.printStackTrace()
        }
    }

}
