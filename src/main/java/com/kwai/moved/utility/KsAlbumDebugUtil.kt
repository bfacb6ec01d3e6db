/*
 * Sends errors to the crash stack-trace logger; the tag-and-message form first wraps them in a
 * RuntimeException.
 */
package com.kwai.moved.utility

import com.velbeno.utility.Log

/**
 * 调试工具类
 */
object KsAlbumDebugUtil {
    private const val LOG_PIXEL_SIZE = 5
    @JvmStatic
    fun logError(throwable: Throwable?) {
        Log.logCrashStackTrace(throwable)
    }

    fun logError(tag: String, msg: String) {
        logError(RuntimeException("$tag $msg"))
    }

}
