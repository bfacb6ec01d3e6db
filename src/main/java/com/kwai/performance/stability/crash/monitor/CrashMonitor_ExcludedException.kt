/*
 * Installs a fixed set of version- and manufacturer-specific exception exclusions, each by
 * configuring a builder with an Android SDK range and optional manufacturer, building it and
 * calling workaround(). Before the bad token workaround is built, a listener is registered that
 * turns each bad token exception it receives into a logged exception event. Debug builds and
 * configs with isHuiDu set log every such exception, and other builds log only a random sample.
 */
package com.kwai.performance.stability.crash.monitor

import android.os.Build
import com.kwai.apm.ExceptionConstants
import com.kwai.apm.ExceptionUtil
import com.kwai.apm.excluded.ExcludedBadTokenException
import com.kwai.apm.excluded.ExcludedHwNsdImplNpe
import com.kwai.apm.excluded.ExcludedMainThread
import com.kwai.apm.excluded.ExcludedTimeout
import com.kwai.apm.message.ExceptionMessage
import com.kwai.apm.message.JavaExceptionMessage
import com.kwai.performance.monitor.base.MonitorBuildConfig
import com.kwai.performance.monitor.base.MonitorLogger
import com.kwai.performance.monitor.base.async
import java.util.Random

/**
 * Share of bad token exceptions logged outside debug and isHuiDu builds, compared against a
 * uniform draw below.
 */
private const val FAKE_REPORT_RATE = 0.1

internal fun excludedSpecialRomException(config: CrashMonitorConfig) {
  ExcludedTimeout.builder()
      .sdkVersion(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.R)
      .manufacturer(null)
      .build()
      .workaround()

  ExcludedMainThread.builder()
      .sdkVersion(Build.VERSION_CODES.O_MR1, Build.VERSION_CODES.O_MR1)
      .manufacturer("OPPO")
      .build()
      .workaround()

  ExcludedBadTokenException.setBadTokenExceptionListener(object :
      ExcludedBadTokenException.BadTokenExceptionListener {
    override fun onBadTokenHappened(e: Exception) {
      if (MonitorBuildConfig.DEBUG || config.isHuiDu) {
        loadAndReportBadTokenException(e)
      } else {
        // 10%上报
        val random = Random()
        val value = random.nextDouble()
        // nextDouble draws from [0.0, 1.0), so a draw of 0.07 is logged and 0.3 is dropped, about
        // one in ten on average.
        if (value < FAKE_REPORT_RATE) {
          loadAndReportBadTokenException(e)
        }
      }
    }

  })
  ExcludedBadTokenException.builder()
      .setForceExcludedBadTokenException(config.forceExcludedBadTokenException)
      .build()
      .workaround()

  ExcludedHwNsdImplNpe.builder()
      .manufacturer("HUAWEI")
      .sdkVersion(Build.VERSION_CODES.M, Build.VERSION_CODES.O)
      .build()
      .workaround()
}

/**
 * Captures the stack of a swallowed bad token exception and logs it as an exception event off the calling thread.
 */
private fun loadAndReportBadTokenException(exception: Exception) {
  val message: ExceptionMessage = JavaExceptionMessage()
  // The stack is copied into the message on the calling thread, and only the JSON serialization
  // and logging run asynchronously.
  ExceptionUtil.printStackTrace(exception, message)
  async {
    MonitorLogger.addExceptionEvent(ExceptionConstants.RAW_GSON.toJson(message), 2)
  }
}
