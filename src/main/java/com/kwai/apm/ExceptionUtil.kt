/*
 * Fills an ExceptionMessage with the facts a report needs. printStackTrace takes the throwable and
 * the calling thread. updateCrashStat adds process, app-config and memory figures, and
 * updateDeviceStatus adds ROM, SoC and disk. The two helpers derive a type code and an index from
 * the message's kind and the folder name. Frames and memory figures are stored as JSON strings
 * made with RAW_GSON.
 */
package com.kwai.apm

import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.util.Log
import com.kwai.apm.message.AnrExceptionMessage
import com.kwai.apm.message.Backtrace
import com.kwai.apm.message.ExceptionMessage
import com.kwai.apm.message.MemoryInfo
import com.kwai.apm.util.RomInfoUtil
import com.kwai.apm.util.SystemUtil
import com.kwai.performance.monitor.base.MonitorManager
import java.io.File

object ExceptionUtil {
  /**
   * Integer division rounds down: 1,572,864 bytes gives 1 MB.
   */
  private const val MB = 1024 * 1024

  /**
   * Deletes what is inside the folder and keeps the folder; failures are ignored.
   */
  @JvmStatic
  fun cleanDirectoryQuietly(dir: File?) {
    // A null folder or a failed listing does nothing, and one failing entry does not stop the
    // rest.
    dir?.listFiles()?.forEach {
      try {
        it.deleteRecursively()
      } catch (ignored: Throwable) {
      }
    }
  }

  /**
   * Puts the throwable's text, thread and frames into the message.
   */
  @JvmStatic
  fun printStackTrace(e: Throwable, message: ExceptionMessage) {
    // Thread name, pid and tid describe the caller's thread, which need not be where e was
    // created.
    val thread = Thread.currentThread()
    message.mCrashDetail = Log.getStackTraceString(e)
    message.mReason = e.toString()
    message.mThreadName = thread.name
    message.mPid = Process.myPid()
    message.mTid = Process.myTid()
    message.mCurrentTimeStamp = System.currentTimeMillis()
    val backtrace = Backtrace()
    // Each frame is StackTraceElement.toString, such as "a.B.c(B.java:12)". Only e's own frames
    // are taken, not those of its cause.
    for (element in e.stackTrace) {
      backtrace.mFrames.add(element.toString())
    }
    message.mJavaBacktrace = ExceptionConstants.RAW_GSON.toJson(backtrace)
  }

  /**
   * Process, app and memory facts at the time of the exception.
   */
  @JvmStatic
  fun updateCrashStat(e: Throwable?, message: ExceptionMessage, context: Context) {
    message.mPid = Process.myPid()
    // When the process name cannot be found, the package name is used.
    message.mProcessName = SystemUtil.getProcessName(context) ?: context.packageName
    // Zero means unset; a time already set by printStackTrace is kept.
    if (message.mCurrentTimeStamp == 0L) {
      message.mCurrentTimeStamp = System.currentTimeMillis()
    }
    val commonConfig = MonitorManager.getCommonConfig()
    message.mVersionName = commonConfig.versionNameInvoker()
    message.mChannel = commonConfig.channelInvoker()

    val memoryInfo = MemoryInfo()
    val runtime = Runtime.getRuntime()
    // All MB figures round down; VSS and RSS stay in KB as the status gives them.
    memoryInfo.mTotalMB = SystemUtil.getRamTotalSize() / MB
    memoryInfo.mAvailableMB = SystemUtil.getRamAvailableSize(context) / MB
    memoryInfo.mJavaMaxMB = runtime.maxMemory() / MB
    memoryInfo.mJavaTotalMB = runtime.totalMemory() / MB
    memoryInfo.mJavaFreeMB = runtime.freeMemory() / MB
    val status = SystemUtil.getProcessMemoryUsage()
    memoryInfo.mVssKB = status.mVssKbSize
    memoryInfo.mRssKB = status.mRssKbSize
    memoryInfo.mThreadsCount = status.mThreadsCount
    // Open descriptors are counted as the entries under /proc/self/fd; the count is 0 when the
    // listing fails.
    memoryInfo.mFdCount = File("/proc/self/fd").list()?.size ?: 0
    message.mMemoryInfo = ExceptionConstants.RAW_GSON.toJson(memoryInfo)
    // The reason is filled only when printStackTrace has not already set it.
    if (e != null && message.mReason.isEmpty()) {
      message.mReason = e.toString()
    }
  }

  /**
   * ROM, SoC and disk facts of the device.
   */
  @JvmStatic
  fun updateDeviceStatus(message: ExceptionMessage, context: Context, socName: String) {
    message.mRom = MonitorManager.getCommonConfig().romInvoker() + " " + RomInfoUtil.romVersion
    message.mFingerprint = RomInfoUtil.fingerprint
    // An empty socName falls back to the ROM's CPU platform.
    message.mSocName = socName.ifEmpty { RomInfoUtil.cpuPlatform }
    // Any failure reading the data partition puts the error text in the field, so the method does
    // not throw here.
    message.mDiskInfo = try {
      val stat = StatFs(Environment.getDataDirectory().path)
      "available: ${stat.availableBytes / MB}MB, total: ${stat.totalBytes / MB}MB"
    } catch (t: Throwable) {
      t.toString()
    }
  }

  /**
   * 3 for an ANR, else the Java crash type.
   */
  @JvmStatic
  fun getExceptionType(message: ExceptionMessage): Int {
    // Every other message, a Java one included, gets CRASH's value 1.
    return if (message is AnrExceptionMessage) 3 else ExceptionHandler.ExceptionType.CRASH.value
  }

  /**
   * The number after the last '_' of a dump's uuid, or -1.
   */
  @JvmStatic
  fun getIndex(logUUID: String?): Int {
    if (logUUID == null) {
      return -1
    }
    // "dir_12" gives 12. With no '_' the text is "" and so -1, and "a_b" also gives -1.
    return logUUID.substringAfterLast('_', "").toIntOrNull() ?: -1
  }
}
