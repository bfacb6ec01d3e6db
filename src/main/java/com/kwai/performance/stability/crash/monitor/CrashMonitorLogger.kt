/*
 * Reports exception events and custom stat events to MonitorLogger inside async blocks. Both
 * functions return at once on a null input, and any failure while reporting is logged as a custom
 * stat under REPORT_FAIL_KEY with the error's message.
 */
package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.ExceptionConstants
import com.kwai.apm.message.ExceptionMessage
import com.kwai.performance.monitor.base.MonitorLogger
import com.kwai.performance.monitor.base.async

/**
 * 上报 exception event
 */
fun logExceptionEvent(msg: ExceptionMessage?, exceptionType: Int) {
    if (null == msg) {
        return
    }
    async{
        kotlin.runCatching {
            val json = ExceptionConstants.RAW_GSON.toJson(msg)
            MonitorLogger.addExceptionEvent(json, exceptionType)
        }.onFailure {
            // This fallback runs outside runCatching, so if it fails too, the error escapes the
            // async block. It passes false for realtime reporting.
            MonitorLogger.addCustomStatEvent(REPORT_FAIL_KEY, it.message, false)
        }
    }
}


/**
 * 上报 custom stat event
 */
fun logCustomStatEvent(key: String?, value: String?, realtimeReport: Boolean = false) {
    if (null == key) {
        return
    }
    async {
        kotlin.runCatching {
            MonitorLogger.addCustomStatEvent(key, value, realtimeReport)
        }.onFailure {
            MonitorLogger.addCustomStatEvent(REPORT_FAIL_KEY, it.message)
        }
    }
}

private const val REPORT_FAIL_KEY = "exception_logger_init_error"
