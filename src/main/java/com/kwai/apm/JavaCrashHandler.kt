package com.kwai.apm

import android.content.Context
import com.kwai.apm.message.ExceptionMessage
import com.kwai.performance.stability.crash.monitor.CrashFileManager
import com.kwai.performance.stability.crash.monitor.CrashMonitor
import com.kwai.performance.stability.crash.monitor.onExceptionHappened
import java.io.File

/**
 * Writes one Java exception into a new dump folder (dump, message, log, logcat), tells the
 * listeners, then reports the folder when the config asks for automatic upload.
 */
object JavaCrashHandler {
  @JvmStatic
  fun onException(
    ex: Throwable, message: ExceptionMessage, type: ExceptionHandler.ExceptionType,
    context: Context
  ) {
    val dumpDir = CrashFileManager.newJavaCrashDir()
    message.mLogUUID = dumpDir.name
    message.mIndex = ExceptionUtil.getIndex(dumpDir.name)
    message.mCrashType = type.name
    ExceptionUtil.printStackTrace(ex, message)
    val fetcher = CrashMonitor.exceptionMessageFetcher()
    fetcher.fetchExceptionDetail(ex, message)
    fetcher.printActivityInfo(File(dumpDir, ExceptionConstants.LOG_FILE))
    File(dumpDir, ExceptionConstants.DUMP_FILE).writeText(message.mCrashDetail)
    dumpLogcat(File(dumpDir, ExceptionConstants.LOGCAT_FILE))
    File(dumpDir, ExceptionConstants.MESSAGE_FILE)
        .writeText(ExceptionConstants.RAW_GSON.toJson(message))
    fetcher.updateDebugLog(TAG, "java crash dumped to ${dumpDir.name}")

    onExceptionHappened(message, type.value)
    if (CrashMonitor.autoReportExceptionFile()) {
      JavaCrashReporter().reportException(arrayOf(dumpDir), null)
    }
  }

  /**
   * The last lines of this process's logcat; nothing is written where logcat cannot be run.
   */
  private fun dumpLogcat(outputFile: File) {
    try {
      val process = ProcessBuilder("logcat", "-d", "-t", "500", "--pid",
          android.os.Process.myPid().toString()).redirectErrorStream(true).start()
      process.inputStream.use { input -> outputFile.outputStream().use { input.copyTo(it) } }
    } catch (e: Exception) {
      CrashMonitor.exceptionMessageFetcher().updateDebugLog(TAG, "logcat fail $e")
    }
  }

  private const val TAG = "JavaCrashHandler"
}
