/*
 * Puts crash reporting in front of whatever default uncaught exception handler existed when this
 * instance was built: the first uncaught exception is reported to JavaCrashHandler as a crash,
 * then forwarded to that earlier handler.
 */
package com.kwai.performance.stability.crash.monitor

import android.content.Context
import com.kwai.apm.ExceptionHandler
import com.kwai.apm.JavaCrashHandler
import com.kwai.apm.message.JavaExceptionMessage
import com.kwai.performance.monitor.base.MonitorBuildConfig

class DefaultUncaughtExceptionHandler(private val context: Context) :
        Thread.UncaughtExceptionHandler {
    private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()
    @Volatile
    private var mCrashing = false

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Once set, every later exception on any thread returns here without reaching the earlier
        // handler.
        if (mCrashing) {
            return
        }
        try {
            mCrashing = true
            JavaCrashHandler.onException(ex, JavaExceptionMessage(), ExceptionHandler.ExceptionType.CRASH, context)
        } catch (innerEx: Throwable) {
            // Only debug builds forward and then rethrow a reporting failure; release builds
            // swallow it and forward below.
            if (MonitorBuildConfig.DEBUG) {
                defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
                throw innerEx
            }
        }
        defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
    }
}
