/*
 * Turns one dump folder into a logged event and an uploaded zip. uploadExceptionEventAndLog finds
 * which of the four files exist, has the subclass's parseExceptionInfo build the message, logs the
 * event, calls the upload hook, and then zips the folder into uploadRootDir for the file uploader.
 * The subclass supplies the type, the upload folder and the parsing, and the parse helpers give
 * subclasses one frame format. mErrorMessage is cleared at each call and collects the errors that
 * parsing appends.
 */
package com.kwai.apm

import com.kwai.apm.message.Backtrace
import com.kwai.apm.message.ExceptionMessage
import com.kwai.performance.monitor.base.MonitorLog
import com.kwai.performance.stability.crash.monitor.CrashMonitor
import com.kwai.performance.stability.crash.monitor.logExceptionEvent
import com.kwai.performance.stability.crash.monitor.onExceptionUpload
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Reads the dump folders of one exception type, logs each as an event and uploads it as a zip.
 * A folder is deleted once its upload succeeds, so a failed one is sent again on the next start.
 */
abstract class ExceptionReporter {
  /**
   * Shared state of this instance: calls on one instance from several threads would mix their
   * errors.
   */
  protected var mErrorMessage: String = ""

  /**
   * The type value given to the event log, the upload hook and the upload params.
   */
  abstract val crashType: Int

  abstract fun uploadRootDir(): File

  abstract fun reportException(dumpDirs: Array<File?>, finish: (() -> Unit)?)

  /**
   * The three optional files are null when absent; dumpFile is passed without an existence check.
   */
  abstract fun parseExceptionInfo(
    dumpFile: File, messageFile: File?, logFile: File?, logcatFile: File?, dumpDir: File?
  ): ExceptionMessage

  fun uploadExceptionEventAndLog(dumpDir: File, finish: (() -> Unit)?) {
    mErrorMessage = ""
    // takeIf turns a missing file into null, so the parser can tell an absent file from an empty
    // one.
    val messageFile = File(dumpDir, ExceptionConstants.MESSAGE_FILE).takeIf { it.exists() }
    val logFile = File(dumpDir, ExceptionConstants.LOG_FILE).takeIf { it.exists() }
    val logcatFile = File(dumpDir, ExceptionConstants.LOGCAT_FILE).takeIf { it.exists() }
    val message = parseExceptionInfo(
        File(dumpDir, ExceptionConstants.DUMP_FILE), messageFile, logFile, logcatFile, dumpDir)
    // The event and the hook run before zipping, so they happen even with no uploader or a failed
    // zip.
    logExceptionEvent(message, crashType)
    onExceptionUpload(logFile, message, crashType)

    val uploader = CrashMonitor.fileUploader()
    // Without an uploader the folder stays on disk, and finish still runs so a waiting caller goes
    // on.
    if (uploader == null) {
      finish?.invoke()
      return
    }
    // mkdirs creates the upload root if needed; a folder named "abc_2" becomes "abc_2.zip".
    val zipFile = File(uploadRootDir().apply { mkdirs() }, dumpDir.name + ".zip")
    try {
      zipDirectory(dumpDir, zipFile)
    } catch (e: Exception) {
      MonitorLog.e(TAG, "zip ${dumpDir.name} fail $e")
      finish?.invoke()
      return
    }
    val params = CrashMonitor.uploadParams(message.mLogUUID, crashType)
    // On both the result path and the error path the zip is deleted and finish runs once; only a
    // true result deletes the dump folder.
    uploader.uploadFile(params, zipFile).subscribe({ success ->
      if (success) {
        dumpDir.deleteRecursively()
      }
      zipFile.delete()
      MonitorLog.i(TAG, "upload ${dumpDir.name} $success")
      finish?.invoke()
    }, { error ->
      zipFile.delete()
      MonitorLog.e(TAG, "upload ${dumpDir.name} fail $error")
      finish?.invoke()
    })
  }

  fun parseLogcat(logcatFile: File, message: ExceptionMessage) {
    // Reads the whole file into memory as one string.
    message.mLogcat = logcatFile.readText()
  }

  /**
   * Keeps the frame from "#NN pc" on.
   */
  fun parseNativeBacktrace(line: String, backtrace: Backtrace) {
    // The first '#' starts the frame: "  #00 pc 0001 libc.so" keeps "#00 pc 0001 libc.so", and a
    // line with no '#' is only trimmed.
    val start = line.indexOf('#')
    backtrace.mFrames.add(if (start >= 0) line.substring(start) else line.trim())
  }

  /**
   * Keeps the frame after "at "; with isCrashThread the frame gets a marker.
   */
  fun parseJavaBacktrace(line: String, backtrace: Backtrace, isCrashThread: Boolean) {
    // "\tat a.B.c(B.java:1)" becomes "a.B.c(B.java:1)", or "* a.B.c(B.java:1)" for the crash
    // thread.
    val frame = line.trim().removePrefix("at ")
    backtrace.mFrames.add(if (isCrashThread) "* $frame" else frame)
  }

  private fun zipDirectory(dir: File, zipFile: File) {
    // Entry names start with the folder name, so unpacking recreates the folder. Only files are
    // added, so empty subfolders are left out. use closes the stream even if a copy throws.
    ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
      dir.walkTopDown().filter { it.isFile }.forEach { file ->
        zip.putNextEntry(ZipEntry(dir.name + "/" + file.relativeTo(dir).path))
        file.inputStream().use { it.copyTo(zip) }
        zip.closeEntry()
      }
    }
  }

  companion object {
    private const val TAG = "ExceptionReporter"
  }
}
