/*
 * Handles crashes and ANRs as a single object configured by CrashMonitorConfig. init sets the
 * message fetcher and exception listener and registers lifecycle callbacks. Depending on the
 * config flags, it also applies the ROM workarounds, installs the default uncaught-exception
 * handler and loads the native handler library. After the application's onCreate, it hands
 * leftover Java crash and ANR dump folders to their reporters on a background executor. The static
 * accessors read monitorConfig, so they need init to have run first.
 */
package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.AnrReporter
import com.kwai.apm.ExceptionMessageFetcher
import com.kwai.apm.JavaCrashReporter
import com.kwai.apm.LifecycleCallbacksHandler
import com.kwai.performance.monitor.base.CommonConfig
import com.kwai.performance.monitor.base.Monitor
import com.kwai.performance.monitor.base.MonitorLog
import com.kwai.performance.monitor.base.MonitorManager
import com.kwai.performance.monitor.base.MonitorUploader
import com.kwai.performance.monitor.base.async
import io.reactivex.Observable

/**
 * The crash and ANR monitor: installs the Java crash handler and the ROM workarounds when its
 * config is added, and once the app is created reports the dump folders left by earlier runs.
 * Native crashes need the native handler library, which is loaded through the common config.
 */
object CrashMonitor : Monitor<CrashMonitorConfig>() {
  private const val TAG = "CrashMonitor"
  /**
   * Short library name passed to the common config's loadSoInvoker; the default invoker hands it
   * to System.loadLibrary.
   */
  private const val NATIVE_CRASH_LIBRARY = "exception-handler"

  private var mExceptionMessageFetcher: ExceptionMessageFetcher? = null

  override fun init(commonConfig: CommonConfig, monitorConfig: CrashMonitorConfig) {
    super.init(commonConfig, monitorConfig)
    // Assigned on every init, so the fetcher of the most recently added config is the one in
    // effect.
    mExceptionMessageFetcher =
        monitorConfig.exceptionMessageFetcher ?: DefaultExceptionMessageFetcher(monitorConfig)
    monitorConfig.exceptionListener?.let { exceptionListeners.add(it) }
    LifecycleCallbacksHandler.init(commonConfig.application)

    if (monitorConfig.excludedSpecialRomException) {
      excludedSpecialRomException(monitorConfig)
    }
    if (monitorConfig.enableJavaCrashMonitor && !monitorConfig.disableUncaughtException) {
      // Replaces whatever default handler was set before; disableUncaughtException keeps the
      // existing handler even with Java crash monitoring on.
      Thread.setDefaultUncaughtExceptionHandler(
          DefaultUncaughtExceptionHandler(commonConfig.application))
    }
    if (monitorConfig.enableNativeCrashMonitor) {
      try {
        commonConfig.loadSoInvoker(NATIVE_CRASH_LIBRARY)
      } catch (t: Throwable) {
        // A failed load is only logged, so init still completes and the Java handler stays
        // installed.
        MonitorLog.e(TAG, "native crash monitor unavailable $t")
      }
    }
  }

  override fun onApplicationPostCreate() {
    if (!monitorConfig.autoReportExceptionFile) {
      // With auto-report off, dump folders left on disk are not reported here.
      return
    }
    // Runs on the common config's executor or the default single thread, keeping folder scanning
    // off the onCreate path.
    async {
      if (monitorConfig.enableJavaCrashMonitor) {
        JavaCrashReporter().reportException(CrashFileManager.dumpDirs(CrashFileManager.getJavaCrashDir()), null)
      }
      if (monitorConfig.enableAnrMonitor) {
        AnrReporter().reportException(CrashFileManager.dumpDirs(CrashFileManager.getAnrDir()), null)
      }
    }
  }

  @JvmStatic
  fun exceptionMessageFetcher(): ExceptionMessageFetcher =
      mExceptionMessageFetcher ?: DefaultExceptionMessageFetcher(monitorConfig).also {
        mExceptionMessageFetcher = it
      }

  @JvmStatic
  fun autoReportExceptionFile(): Boolean = monitorConfig.autoReportExceptionFile

  @JvmStatic
  fun fileUploader(): MonitorUploader<Observable<Boolean>>? = monitorConfig.fileUploader

  /**
   * The form params of one exception's upload.
   */
  @JvmStatic
  fun uploadParams(logUUID: String, crashType: Int): MutableMap<String, Any> {
    // Requires initCommonConfig. Each invoker is called now, so the params carry the current ids,
    // e.g. crashType 1 is sent as the Int 1, with fileExtend always "zip".
    val common = MonitorManager.getCommonConfig()
    return mutableMapOf(
        "did" to common.deviceIdInvoker(),
        "sid" to common.serviceIdInvoker(),
        "productName" to common.productNameInvoker(),
        "version" to common.versionNameInvoker(),
        "fileExtend" to "zip",
        "crashType" to crashType,
        "uuid" to logUUID
    )
  }
}
