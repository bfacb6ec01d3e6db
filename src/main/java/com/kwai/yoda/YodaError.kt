package com.kwai.yoda

import com.kwai.yoda.logger.ResultType

/**
 * A failure of the container's own work (downloads, unzipping, patching, ...), with its kind in
 * [type], such as "DOWNLOAD_ERROR" or "CANCEL".
 */
class YodaError(
    val type: String,
    override val message: String = "",
    override val cause: Throwable? = null
) : Throwable(message, cause) {

    /** The result type that the load logs report for this error. */
    @ResultType
    fun toResultType(): String = when (type) {
        ResultType.DOWNLOAD_ERROR, ResultType.UNZIP_ERROR, ResultType.PATCH_ERROR,
        ResultType.PARAMETER_ERROR, ResultType.ACTION_ERROR, ResultType.STATE_ERROR,
        ResultType.TIME_OUT, ResultType.NETWORK_ERROR -> type
        "CANCEL" -> ResultType.USER_CANCEL
        else -> ResultType.ERROR
    }
}
