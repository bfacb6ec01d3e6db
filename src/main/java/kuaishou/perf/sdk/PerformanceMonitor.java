/*
 * Acts as the process-wide entry point of the performance SDK. init() checks the config, sets up
 * preferences, attaches the config to ContextManager and has MonitorManager build the monitor
 * list. attachMoudleInfo() must come after init(): it initializes those monitors, hands the
 * resulting module info to ContextManager and posts their start to the PerformanceThread handler.
 * The static ratio getters and setters pass straight through to PerformancePreferencesUtils.
 * Frame-rate, activity-switch and JVM-heap calls fetch their monitor from MonitorManager and call
 * it through reflective wrappers, and do nothing when that monitor is null.
 */
package kuaishou.perf.sdk;

import android.app.Activity;
import android.app.Application;

import com.kwai.async.PerformanceThread;
import com.smile.gifshow.annotation.invoker.annotation.ForInvoker;
import com.velbeno.utility.TextUtils;

import java.util.List;

import kuaishou.perf.env.ContextManager;
import kuaishou.perf.env.IPerformanceSdkConfig;
import kuaishou.perf.env.common.AbstractMonitor;
import kuaishou.perf.env.common.ModuleAttachInfo;
import kuaishou.perf.env.common.PerformanceConstants;
import kuaishou.perf.util.reflect.performance.ActivitySwitchMonitor;
import kuaishou.perf.util.reflect.performance.FrameRateMonitor;
import kuaishou.perf.util.reflect.performance.JvmHeapMonitor;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.PerformancePreferencesUtils;

public final class PerformanceMonitor {

  public final static String TAG = "PerformanceMonitor";

  /**
   * Set only in init() and never cleared, so init() can succeed once per process.
   */
  private boolean mIsInitialized = false;

  /**
   * Assigned by init() and read only by attachMoudleInfo(), so it is still null if
   * attachMoudleInfo() runs before init().
   */
  private List<AbstractMonitor> mMonitors;
  /**
   * Static, so it is shared by the whole process rather than one instance; it is set before the
   * report runs, so a second call skips the report even when the first report threw.
   */
  private static boolean isReportDone = false;

  /**
   * Initialization-on-demand holder: the JVM initializes Holder once, on the first getInstance()
   * call, so the singleton is created lazily and without explicit locking.
   */
  private static class Holder {
    private static final PerformanceMonitor sInstance = new PerformanceMonitor();
  }

  public static PerformanceMonitor getInstance() {
    return Holder.sInstance;
  }

  /***
   * activity 启动完成的的打点上报
   */
  public static float getActivityLaunchMonitorRatio() {
    return PerformancePreferencesUtils.getActivityLaunchMonitorRatio();
  }

  public static void setActivityLaunchMonitorRatio(float ratio) {
    PerformancePreferencesUtils.setActivityLaunchMonitorRatio(ratio);
  }

  /**
   * 卡顿监控开关
   */
  public static float getBlockMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getBlockMonitorSwitchRatio();
  }

  public static void setBlockMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setBlockMonitorSwitchRatio(ratio);
  }

  /**
   * 线程监控开关
   */
  public static float getThreadCountMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getThreadCountMonitorSwitchRatio();
  }

  public static void setThreadCountMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setThreadCountMonitorSwitchRatio(ratio);
  }

  /**
   * 帧率监控开关
   */
  public static float getFrameRateSwitchRatio() {
    return PerformancePreferencesUtils.getFrameRateSwitchRatio();
  }

  public static void setFrameRateSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setFrameRateSwitchRatio(ratio);
  }

  public static float getBatteryMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getBatteryMonitorSwitchRatio();
  }

  public static void setBatteryMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setBatteryMonitorSwitchRatio(ratio);
  }

  public static float getBitmapAllocateMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getBitmapAllocateMonitorSwitchRatio();
  }

  /**
   * oom监控采样率
   */
  public static float getPerfOOMMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getPerfOOMMonitorSwitchRatio();
  }

  public static float getPageSpeedMonitorSwitchRatio() {
      return PerformancePreferencesUtils.getPageSpeedMonitorSwitchRatio();
  }

  public static float getFrameMetricMonitorSwitchRatio() {
      return PerformancePreferencesUtils.getFrameMetricMonitorSwitchRatio();
  }

  public static void setPerfOOMMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setPerfOOMMonitorSwitchRation(ratio);
  }

  public static float getFdCountRatioThreshold() {
    return PerformancePreferencesUtils.getFdCountRatioThreshold();
  }

  public static void setFdCountRatioThreshold(float ratio) {
    PerformancePreferencesUtils.setFdCountRatioThreshold(ratio);
  }


  public static float getJvmHeapMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getJvmHeapMonitorSwitchRatio();
  }

  public static void setJvmHeapMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setJvmHeapMonitorSwitchRatio(ratio);
  }

  /**
   * Unlike its static neighbours, this is an instance method, and it writes the threshold into
   * ContextManager instead of the preferences store.
   */
  public void setBlockTimeThresholdMillis(long thresholdMillis) {
    ContextManager.get().setBlockTimeThresholdMillis(thresholdMillis);
  }

  public static float getFdMonitorSwitchRatio() {
    return PerformancePreferencesUtils.getFdMonitorSwitchRatio();
  }

  public static void setFdMonitorSwitchRatio(float ratio) {
    PerformancePreferencesUtils.setFdMonitorSwitchRatio(ratio);
  }

  /**
   * Reads a compile-time constant; there is no matching setter, so the value cannot change at
   * runtime.
   */
  public static int getThreadCountThreshold() {
    return PerformanceConstants.THREAD_COUNT_THRESHOLD;
  }


  private void scheduleStartMonitors() {
    // Posting to PerformanceThread's handler runs startMonitors() later on that handler's thread,
    // so attachMoudleInfo() returns before any monitor has started.
    PerformanceThread.getHandler().post(() -> {
      MonitorManager.getInstance().startMonitors();
    });
  }


  public void startFrameRateDetect() {
    PerfLog.d("perf-monitor startFrameRateDetect invoked");
    AbstractMonitor fpsMonitor = MonitorManager.getInstance().getFpsMonitor();
    // With no FPS monitor available, the start request is dropped without any error or log beyond
    // the debug line above.
    if (fpsMonitor != null) {
      FrameRateMonitor.startInner.call(fpsMonitor, null, -1);
    }
  }

  public void cancelFrameRateDetect() {
    PerfLog.d("perf-monitor cancelFrameRateDetect invoked");
    AbstractMonitor fpsMonitor = MonitorManager.getInstance().getFpsMonitor();
    if (fpsMonitor != null) {
      FrameRateMonitor.cancel.call(fpsMonitor);
    }
  }

  /***
   * 还在监控中
   */
  public boolean isFrameRateDetecting() {
    AbstractMonitor fpsMonitor = MonitorManager.getInstance().getFpsMonitor();
    PerfLog.d("perf-monitor isFrameRateDetecting invoked");
    // Returns false both when no FPS monitor exists and when the monitor reports it is not
    // detecting, so callers cannot tell these cases apart.
    if (fpsMonitor != null) {
      return FrameRateMonitor.isDetecting.call(fpsMonitor);
    }
    return false;
  }

  public void init(IPerformanceSdkConfig config) {
    if (mIsInitialized) {
      throw new RuntimeException("Duplicated init method call");
    }

    // The check applies only to APM-enabled configs that are not DefaultPerfSdkConfig: such a
    // config passes when getProductInitial() equals "ks" and throws otherwise. Example:
    // enableAPMSupport() true with getProductInitial() "ks" continues; with any other value it
    // throws before mIsInitialized is set, so a corrected config can still call init().
    if (config.enableAPMSupport() && !(config instanceof DefaultPerfSdkConfig)) {
      if (!TextUtils.equals("ks", config.getProductInitial())) {
        throw new IllegalStateException("try to get APM service support, but NOT using " +
                "DefaultPerfSdkConfig");
      }
    }

    PerfLog.d("do init performance monitor(s)");
    // The flag is set before the steps below, so if any of them throws, a later init() call fails
    // with "Duplicated init method call" rather than retrying.
    mIsInitialized = true;
    Application application = config.getApplication();
    PerformancePreferencesUtils.init(application);
    ContextManager.get().attach(config);
    // This only builds the monitors; attachMoudleInfo() initializes and starts them.
    mMonitors = MonitorManager.getInstance().makeMonitors(application);
  }

  public void attachMoudleInfo() {
    // Uses the list stored by init(), so init() has to run first for the monitors it built to be
    // initialized.
    ModuleAttachInfo moduleInstalledInfo = MonitorManager.getInstance().initMonitors(mMonitors);
    PerfLog.d("initMonitor finish... check proc");
    ContextManager.get().init(moduleInstalledInfo);
    PerfLog.d("scheduleStartMonitors...");
    scheduleStartMonitors();
  }


  /***
   *
   * @param activity 当前的Activity
   * @param customEvent 当前可见的customEvent
   */
  public void onActivityShowCompletely(Activity activity, String customEvent) {
    AbstractMonitor activitySwitchMonitor = MonitorManager.getInstance().getActivitySwitchMonitor();
    if (activitySwitchMonitor != null) {
      // Two gates apply: the monitor must exist and ContextManager's activity-launch switch must
      // be on; if either fails the event is dropped.
      if (ContextManager.get().isActivityLaunchEnabled()) {
        ActivitySwitchMonitor.onCustomEvent.call(activitySwitchMonitor, activity, customEvent);
      }
    }
  }

  /**
   * jvmHeap 上报
   */
  public void reportJvmHeapIfNeeded() {
    AbstractMonitor jvmHeapMonitor = MonitorManager.getInstance().geJvmHeapMonitor();
    if (jvmHeapMonitor != null) {
      // As with activity events, the heap report needs both the monitor and the enable switch from
      // ContextManager.
      if (ContextManager.get().isJvmHeapMonitorEnabled()) {
        JvmHeapMonitor.doHeapReportIfNeeded.call(jvmHeapMonitor);
      }
    }
  }

  /**
   * 监控状态只上报一次
   */
  public void reportPerformanceMonitoringStatus() {
    if (!isReportDone) {
      isReportDone = true;
      MonitorManager.getInstance().reportPerformanceMonitoringStatus();
    }
  }


    public static void onLaunchFinishWrapper() {
        // Without an online switch config in ContextManager, the launch-finish hook is skipped
        // entirely.
        if (ContextManager.get().getOnlineSwitchConfig() == null) {
            return;
        }
        onLaunchFinish();
    }

    /**
     * The body is empty here; the methodId annotations on these four methods are the only thing
     * that marks them.
     */
    @ForInvoker(methodId = "perf_oom_dump_strip_hprof_invoker")
    public static void dumpStripHprof() {
    }

    @ForInvoker(methodId = "perf_oom_dump_strip_hprof_if_necessary_invoker")
    public static void dumpStripHprofIfNecessary() {
    }

    @ForInvoker(methodId = "boot_complete_invoker")
    public static void onLaunchFinish() {
    }

    @ForInvoker(methodId = "perf_oom_upload_strip_hprof_invoker")
    public static void uploadStripHprof() {
    }
}
