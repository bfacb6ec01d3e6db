package com.kwai.performance.monitor.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import java.util.concurrent.Executors

private val defaultExecutor by lazy { Executors.newSingleThreadExecutor() }

/**
 * Runs the block on the common config's executor, or on a monitor thread when none is set.
 */
fun async(block: () -> Unit) {
    val executor = MonitorManager.commonConfigOrNull()?.executorServiceInvoker?.invoke()
        ?: defaultExecutor
    executor.execute(block)
}

/**
 * True while this process is the one the user sees.
 */
fun isForeground(application: Application): Boolean {
    val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        ?: return false
    val pid = Process.myPid()
    return manager.runningAppProcesses?.any {
        it.pid == pid &&
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false
}
