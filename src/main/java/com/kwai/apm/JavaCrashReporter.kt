/*
 * Rebuilds a Java crash's message from its folder and sends it through the shared upload path.
 * reportException hands each non-null folder to uploadExceptionEventAndLog with the same finish,
 * so finish runs once per folder. parseExceptionInfo prefers the message JSON and falls back to
 * the raw dump text. It then adds logcat, and the errors on the way end up in the message.
 */
package com.kwai.apm

import com.kwai.apm.message.ExceptionMessage
import com.kwai.apm.message.JavaExceptionMessage
import com.kwai.performance.stability.crash.monitor.CrashFileManager
import java.io.File

/**
 * Reports the dump folders written by JavaCrashHandler.
 */
class JavaCrashReporter : ExceptionReporter() {
  override val crashType: Int
    get() = ExceptionHandler.ExceptionType.CRASH.value

  override fun uploadRootDir(): File = CrashFileManager.getJavaCrashUploadDir()

  override fun reportException(dumpDirs: Array<File?>, finish: (() -> Unit)?) {
    for (dumpDir in dumpDirs) {
      if (dumpDir != null) {
        uploadExceptionEventAndLog(dumpDir, finish)
      }
    }
  }

  override fun parseExceptionInfo(
    dumpFile: File, messageFile: File?, logFile: File?, logcatFile: File?, dumpDir: File?
  ): ExceptionMessage {
    var message: JavaExceptionMessage? = null
    try {
      // A missing file, or JSON that parses to null, leaves message null.
      message = messageFile?.let {
        ExceptionConstants.RAW_GSON.fromJson(it.readText(), JavaExceptionMessage::class.java)
      }
    } catch (e: Exception) {
      // A read or parse error is recorded and the fallback below is used, so the report still goes
      // out.
      mErrorMessage += "$e\n"
    }
    // The fallback holds only the dump text and the folder name as uuid; every other field keeps
    // its default.
    val result = message ?: JavaExceptionMessage().also {
      if (dumpFile.exists()) {
        it.mCrashDetail = dumpFile.readText()
      }
      if (dumpDir != null) {
        it.mLogUUID = dumpDir.name
      }
    }
    try {
      if (logcatFile != null) {
        parseLogcat(logcatFile, result)
      }
    } catch (e: Exception) {
      mErrorMessage += "$e\n"
    }
    if (mErrorMessage.isNotEmpty()) {
      // Appends to the errors the message file already held: "x\n" stored and "y\n" new gives
      // "x\ny\n".
      result.mErrorMessage = result.mErrorMessage + mErrorMessage
    }
    return result
  }
}
