package com.kwai.middleware.skywalker.log

import android.util.Log

/**
 * Debug log of the middleware libraries, under one tag.
 */
object DLog {
    private const val TAG = "Skywalker"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message ?: "", t)
    }
}
