/*
 * Builds an AnrExceptionMessage from one ANR dump directory for upload. reportException passes
 * each non-null directory on to uploadExceptionEventAndLog. parseExceptionInfo starts from the
 * JSON message file, or from an empty message, and then adds the anr_reason text, the main thread
 * and per-thread backtraces parsed from the trace dump, logcat, and the meminfo dump. Read and
 * parse failures are added to mErrorMessage instead of being thrown, and that text is appended to
 * the message's own error text at the end.
 */
package com.kwai.apm

import com.google.gson.JsonSyntaxException
import com.kwai.apm.message.AnrExceptionMessage
import com.kwai.apm.message.Backtrace
import com.kwai.apm.message.ExceptionMessage
import com.kwai.apm.message.MemoryInfo
import com.kwai.apm.message.ThreadInfo
import com.kwai.apm.util.StringBuilderHolder
import com.kwai.performance.monitor.base.MonitorLog
import com.kwai.performance.stability.crash.monitor.CrashFileManager
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.regex.Pattern

class AnrReporter : ExceptionReporter() {
  override val crashType: Int
    get() = 3

  override fun uploadRootDir(): File = CrashFileManager.getAnrUploadDir()

  /**
   * Every non-null directory gets the same finish callback, and null entries are skipped.
   */
  override fun reportException(dumpDirs: Array<File?>, finish: (() -> Unit)?) {
    for (dumpDir in dumpDirs) {
      if (dumpDir != null) {
        uploadExceptionEventAndLog(dumpDir, finish)
      }
    }
  }

  override fun parseExceptionInfo(
    dumpFile: File, messageFile: File?, logFile: File?, logcatFile: File?,
    dumpDir: File?
  ): ExceptionMessage {
    val message =
      parseMessageFile(messageFile)
    try {
      // The ANR detail that is collected is the main thread's, so the thread name is set to "main"
      // before parsing.
      message.mThreadName = "main"
      message.mReason = parseReasonFile(dumpDir)
      parseDumpFile(message, dumpFile)
      // On Linux the main thread's tid equals the process pid, so the pid is copied into mTid.
      message.mTid = message.mPid
      parseLogcat(logcatFile!!, message)
      MonitorLog.i(
        TAG, "$ANR_REPORT_BEGIN$dumpFile\n${message.mCrashDetail}"
      )
      val dumpsysMemInfo = File(dumpDir, "meminfo")
      if (dumpsysMemInfo.exists()) {
        message.mDumpsys = dumpsysMemInfo.readText()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Any exception in these steps, including a null logcatFile, stops the rest of them, but the
      // partly filled message is still returned.
      mErrorMessage += "$e\n"
    }
    if (mErrorMessage.isNotEmpty()) {
      message.mErrorMessage = message.mErrorMessage + mErrorMessage
    }
    return message
  }

  /**
   * Returns an empty string if anr_reason is missing or can't be read.
   */
  private fun parseReasonFile(dumpDir: File?): String {
    var reasonFileContent = ""
    val reasonFile = File(dumpDir, "anr_reason")

    if (reasonFile.exists()) {
      try {
        reasonFileContent = reasonFile.readText()
      } catch (e: IOException) {
        mErrorMessage += "$e\n"
      }
    }
    return reasonFileContent
  }

  private fun parseMessageFile(messageFile: File?): AnrExceptionMessage {
    var messageFileContent: String? = null
    if (messageFile != null) {
      try {
        messageFileContent = messageFile.readText()
      } catch (e: IOException) {
        mErrorMessage += "$e\n"
      }
    }

    var message: AnrExceptionMessage? = null
    if (messageFileContent != null) {
      try {
        message = ExceptionConstants.RAW_GSON.fromJson(messageFileContent, AnrExceptionMessage::class.java)
      } catch (e: JsonSyntaxException) {
        mErrorMessage += "$e\n"
      }
    }

    // Falls back to an empty message when the file is null, unreadable or not valid JSON.
    return message ?: AnrExceptionMessage()
  }

  private fun parseDumpFile(message: AnrExceptionMessage, dumpFile: File) {
    val logDir: File? = dumpFile.parentFile
    // The "Unknown" placeholder UUID is replaced by the name of the dump's parent directory.
    if ("Unknown" == message.mLogUUID && logDir != null) {
      message.mLogUUID = logDir.name
    }

    message.mIndex = ExceptionUtil.getIndex(message.mLogUUID)
    var mainThreadDetail = StringBuilderHolder.getGlobal()
    var javaBacktrace = Backtrace()
    var nativeBacktrace = Backtrace()

    val anrThreadDetail = StringBuilderHolder().get()
    val allThreads: MutableList<ThreadInfo> = ArrayList()
    try {
      BufferedReader(FileReader(dumpFile)).use { reader ->
        var line: String? = null
        // Set once the main thread header has been seen; never cleared
        var isMainThread = false
        // Set while the lines of the main thread block are being read
        var readMainThread = false
        // Set while inside a thread block, until the closing empty line
        var readThread = false
        var currentThreadInfo = ThreadInfo()
        var newJavaBacktrace = Backtrace()
        var newNativeBacktrace = Backtrace()
        var traceIndex = 0
        while (reader.readLine().also {
            line = it
          } != null) {
          // A logcat section marks the end of the thread dump.
          if (line!!.startsWith(LOGCAT_PREFIX)) {
            break
          }

          // Once the main thread has been seen, a later "Cmd line:" header starts another section
          // of the dump, so reading stops there.
          if (isMainThread && line!!.startsWith(CMD_LINE_PREFIX)) {
            break
          }

          val matcher = ANR_BACKTRACE_HEADER_PATTERN.matcher(line!!)
          // A header is only matched outside a block; for example, "main" prio=5 tid=1 Native
          // gives name main, tid 1 and status Native.
          if (!readThread && matcher.lookingAt()) {
            readThread = true
            currentThreadInfo.mName = matcher.group(1)
            // traceIndex numbers the headers in file order, starting at 0.
            currentThreadInfo.mIndex = traceIndex++
            val tid: String? = matcher.group(2)
            if (!tid.isNullOrEmpty()) {
              try {
                currentThreadInfo.mTid = tid.toInt()
              } catch (e: NumberFormatException) {
                e.printStackTrace()
              }
            }

            // Only the first thread named main is treated as the main thread.
            if (!isMainThread && "main" == currentThreadInfo.mName) {
              isMainThread = true
              readMainThread = true
              anrThreadDetail.append(line).append('\n')
              message.mThreadStatus = matcher.group(3)
            }
          } else if (readThread) {
            // The block's backtraces are stored as JSON on the thread, and fresh holders are
            // created for the next block.
            if (line!!.isEmpty()) {
              // An empty line closes the current thread block
              readThread = false
              currentThreadInfo.mJavaBacktrace = ExceptionConstants.RAW_GSON.toJson(newJavaBacktrace)
              currentThreadInfo.mNativeBacktrace = ExceptionConstants.RAW_GSON.toJson(newNativeBacktrace)
              allThreads.add(currentThreadInfo)
              if (readMainThread) {
                readMainThread = false
                // The main thread's backtraces become the message-level backtraces.
                javaBacktrace = newJavaBacktrace
                nativeBacktrace = newNativeBacktrace
              }
              currentThreadInfo = ThreadInfo()
              newJavaBacktrace = Backtrace()
              newNativeBacktrace = Backtrace()
            } else {
              if (readMainThread) {
                // Main-thread attribute lines starting with "  |" go only to the thread detail,
                // and continue skips the frame parsing for them.
                if (line!!.startsWith("  |")) {
                  anrThreadDetail.append(line).append('\n')
                  continue
                }
                mainThreadDetail.append(line).append('\n')
              }

              if (line!!.matches(Regex(NATIVE_TRACE_PATTERN))) {
                parseNativeBacktrace(line!!, newNativeBacktrace)
              } else if (line!!.startsWith(JAVA_TRACE_PREFIX)) {
                parseJavaBacktrace(line!!, newJavaBacktrace, false)
              }
            }
          }
        }
      }
    } catch (e: FileNotFoundException) {
      mErrorMessage += "$e\n"
    } catch (e: IOException) {
      mErrorMessage += "$e\n"
    }

    message.mJavaBacktrace = ExceptionConstants.RAW_GSON.toJson(javaBacktrace)
    message.mNativeBacktrace = ExceptionConstants.RAW_GSON.toJson(nativeBacktrace)

    // Drops the trailing newline, and a lone newline leaves the field unchanged.
    if (mainThreadDetail.length > 1) {
      message.mCrashDetail = mainThreadDetail.substring(0, mainThreadDetail.length - 1)
    }
    if (anrThreadDetail.length > 1) {
      message.mThreadDetail = anrThreadDetail.substring(0, anrThreadDetail.length - 1)
    }

    // The memory info JSON is decoded, gets the list of all parsed threads, and is encoded again.
    val memoryInfo = ExceptionConstants.RAW_GSON.fromJson(message.mMemoryInfo, MemoryInfo::class.java)
    memoryInfo.mAllThreads = allThreads
    message.mMemoryInfo = ExceptionConstants.RAW_GSON.toJson(memoryInfo)
  }

  companion object {
    private const val TAG: String = "AnrReporter"

    @JvmField
    val ANR_BACKTRACE_HEADER_PATTERN: Pattern = Pattern.compile(
      "\"(.*)\".*tid=(\\d+)\\s+(\\w+)",
      Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    )

    private const val LOGCAT_PREFIX: String = "--------- beginning of"

    private const val CMD_LINE_PREFIX: String = "Cmd line:"

    /**
     * Matches native frames such as "  native: #00 pc 0001a2b4 /system/lib/libc.so".
     */
    private const val NATIVE_TRACE_PATTERN: String = ".*#\\d+\\s+pc.*"

    private const val JAVA_TRACE_PREFIX: String = "  at "

    private const val ANR_REPORT_BEGIN: String = "------ ANR Report Begin ------\n"
  }
}
