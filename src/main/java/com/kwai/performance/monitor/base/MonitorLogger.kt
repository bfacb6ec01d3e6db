package com.kwai.performance.monitor.base

/**
 * Receives the monitors' events; CommonConfig.Builder.setLogger hands one in.
 */
interface Logger {
    fun addExceptionEvent(message: String, type: Int)

    fun addCustomStatEvent(key: String, value: String?, realtimeReport: Boolean)
}

/**
 * Sends monitor events to the logger of the common config; without one they only reach logcat.
 */
object MonitorLogger {
    private const val TAG = "MonitorLogger"

    @JvmStatic
    fun addExceptionEvent(message: String, type: Int) {
        MonitorLog.d(TAG, "exception event $type: $message")
        MonitorManager.commonConfigOrNull()?.logger?.addExceptionEvent(message, type)
    }

    @JvmStatic
    @JvmOverloads
    fun addCustomStatEvent(key: String, value: String?, realtimeReport: Boolean = false) {
        MonitorLog.d(TAG, "custom stat event $key: $value")
        MonitorManager.commonConfigOrNull()?.logger?.addCustomStatEvent(key, value, realtimeReport)
    }
}
