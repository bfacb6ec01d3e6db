/*
 * Passes exception events to every listener in exceptionListeners, a CopyOnWriteArrayList, so each
 * loop walks a snapshot while listeners are added or removed. For uploads, an existing log file or
 * directory is first copied into CrashFileManager.tempDir under message.mLogUUID and handed to
 * each listener. The whole tempDir is then cleaned, so listeners must finish with the file before
 * returning.
 */
package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.ExceptionListener
import com.kwai.apm.ExceptionUtil
import com.kwai.apm.message.ExceptionMessage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

var exceptionListeners: CopyOnWriteArrayList<ExceptionListener> = CopyOnWriteArrayList<ExceptionListener>()

fun onExceptionUpload(srcFile: File?, message: ExceptionMessage, type: Int) {
    if (exceptionListeners.isEmpty()) {
        return
    }
    val hasLogFile = srcFile != null && srcFile.exists()
    var outFile: File? = null
    if (hasLogFile) {
        //如果存在Log文件，则复制到临时目录
        outFile = File(CrashFileManager.tempDir, message.mLogUUID)
        try {
            // With overwrite set to false, an existing target makes the copy throw. The error is
            // only printed, and outFile is still passed to the listeners, possibly incomplete.
            srcFile?.copyRecursively(outFile, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    for (crashListener in exceptionListeners) {
        crashListener.onExceptionUpload(type, message, outFile)
    }

    if (hasLogFile) {
        ExceptionUtil.cleanDirectoryQuietly(CrashFileManager.tempDir)
    }
}

fun onExceptionHappened(message: ExceptionMessage, type: Int) {
    for (crashListener in exceptionListeners) {
        crashListener.onExceptionHappened(type, message)
    }
}
