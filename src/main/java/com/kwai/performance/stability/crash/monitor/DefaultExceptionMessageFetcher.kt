/*
 * Implements ExceptionMessageFetcher by filling crash reports with context from the monitor's
 * application and the optional callbacks on CrashMonitorConfig. fetchExceptionDetail edits the
 * given ExceptionMessage in place and returns that same instance. Each callback that is absent or
 * returns null leaves a fixed default instead. printActivityInfo separately dumps recent lifecycle
 * logs into a file.
 */
package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.ExceptionMessageFetcher
import com.kwai.apm.ExceptionUtil
import com.kwai.apm.LifecycleCallbacksHandler
import com.kwai.apm.message.ExceptionMessage
import com.kwai.performance.monitor.base.MonitorLog
import com.kwai.performance.monitor.base.MonitorManager
import com.kwai.performance.monitor.base.isForeground
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

class DefaultExceptionMessageFetcher(private val monitorConfig: CrashMonitorConfig) :
  ExceptionMessageFetcher {
  companion object {
    private const val ROBUST_ID = "robust_id"
    private const val ROBUST_PATCH_ID = "robust_patch_id"
    private const val ROBUST_PATCH_ID2 = "robust_patch_id2"
  }

  /**
   * Opening the stream replaces any existing file content; any failure is printed and not
   * rethrown.
   */
  override fun printActivityInfo(outputFile: File) {
    try {
      FileOutputStream(outputFile).use { fos ->
        // print activity recent steps
        fos.write("RecentLifeCycleLogs: \n".toByteArray())
        // Entries are written back to back with no separator added between them.
        for (activityLog in LifecycleCallbacksHandler.getRecentLifeCycleLogs()) {
          fos.write(activityLog.toByteArray())
        }
        fos.write("\n".toByteArray())
      }
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  /**
   * A null tag drops the log entirely, while a null log with a tag is logged as an empty string.
   */
  override fun updateDebugLog(tag: String?, log: String?) {
    if (tag != null) {
      MonitorLog.d(tag, log ?: "")
    }
  }

  override fun fetchExceptionDetail(e: Throwable?, message: ExceptionMessage): ExceptionMessage {
    ExceptionUtil.updateCrashStat(e, message, MonitorManager.getApplication())

    ExceptionUtil.updateDeviceStatus(
        message,
        MonitorManager.getApplication(),
        monitorConfig.socNameInvoker?.invoke() ?: "")

    // Background gives "App in background"; foreground with no tracked current activity gives
    // "Unknown".
    message.mCurrentActivity =
        if (isForeground(MonitorManager.getApplication())) {
          LifecycleCallbacksHandler.getCurrentActivity()?.localClassName ?: "Unknown"
        } else {
          "App in background"
        }
    message.mIsAppOnForeground =
        if (isForeground(MonitorManager.getApplication())) "Foreground" else "Background"
    // Custom params are looked up by exception type and copied entry by entry into JSON, e.g. a=1
    // becomes {"a":1}; a null result leaves mCustomMsg untouched.
    monitorConfig.customParamsInvoker?.invoke(ExceptionUtil.getExceptionType(message))?.let {
      val json = JSONObject()
      for (key in it.keys) {
        json.put(key, it.get(key))
      }
      message.mCustomMsg = json.toString()
    }

    // mRobustInfo is always set, to "{}" when none of the three IDs is available.
    val json = JSONObject()
    monitorConfig.robustIdInvoker?.invoke()?.let {
      json.put(
          ROBUST_ID,
          it
      )
    }
    monitorConfig.robustPatchIdInvoker?.invoke()?.let {
      json.put(
          ROBUST_PATCH_ID,
          it
      )
    }
    monitorConfig.robustPatchId2Invoker?.invoke()?.let {
      json.put(
          ROBUST_PATCH_ID2,
          it
      )
    }
    message.mRobustInfo = json.toString()
    // Without a launch callback or result this is "Unknown"; mUsageTimeMills below falls back to
    // -1.
    message.mLaunched = monitorConfig.launchedFinishedInvoker?.invoke()?.toString() ?: "Unknown"
    message.mUsageTimeMills = monitorConfig.usageTimeMillsInvoker?.invoke() ?: -1

    return message
  }
}
