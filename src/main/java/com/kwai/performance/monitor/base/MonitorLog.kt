package com.kwai.performance.monitor.base

import android.util.Log

/**
 * Logcat output of the monitors; debug lines only show in debug mode.
 */
object MonitorLog {
    @JvmStatic
    fun d(tag: String, msg: String) {
        if (MonitorManager.isDebugMode()) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
