/*
 * Creates this directory with any missing parents if it is absent, logs any thrown failure, and
 * returns the same File so calls can be chained.
 */
package com.kwai.apm.util

import com.kwai.performance.monitor.base.MonitorLog
import java.io.File

fun File.safeMkdir(): File {

    runCatching {
        if (!exists()) {
            mkdirs()
        }
    }.onFailure {
        MonitorLog.e("CrashMonitor", "make dir fail $it")
    }

    return this
}
