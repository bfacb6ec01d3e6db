/*
 * Builds, initializes, starts and stops a set of performance monitors, and reports which ones are
 * enabled. Monitors are added to the static sRegisterdMonitors set through registerMoitor.
 * makeMonitors keeps those whose process rule matches the current process, gives each a sampling
 * ratio and type code based on its name, stores the known ones in named fields and appends every
 * kept one to sAllMonitors. initMonitors passes the shared mAttachInfo to each monitor and records
 * the ones that report active. startMonitors, stopMonitors and reportPerformanceMonitoringStatus
 * act only on that active list, so they do nothing until initMonitors has run.
 */
package kuaishou.perf.sdk;

import android.content.Context;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.smile.gifshow.annotation.invoker.annotation.ForInvoker;
import com.velbeno.utility.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kuaishou.perf.env.ContextManager;
import kuaishou.perf.env.IOnlineSwitchConfig;
import kuaishou.perf.env.common.AbstractMonitor;
import kuaishou.perf.env.common.ModuleAttachInfo;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.PerfUtil;

public final class MonitorManager {
  /**
   * One instance is passed to every monitor's initMonitor and returned by initMonitors, and the
   * status report later reads its flags, so all monitors share it.
   */
  ModuleAttachInfo mAttachInfo = new ModuleAttachInfo();
  private static Set<String> sMonitors = new HashSet<>();
  /**
   * Active monitors keyed by getName(); a second active monitor with the same name replaces the
   * first here, while both stay in sActiveMonitorList.
   */
  private static HashMap<String, AbstractMonitor> sMapedMonitors = new HashMap<>();
  /**
   * Filled only by initMonitors, with monitors whose initMonitor returned true, in iteration
   * order; it drives start, stop and the status report.
   */
  private static List<AbstractMonitor> sActiveMonitorList = new ArrayList<>();
  /**
   * Holds every monitor kept by makeMonitors, whether or not its name matched a case; it is static
   * and returned directly, so callers see later additions.
   */
  private static List<AbstractMonitor> sAllMonitors = new ArrayList<>();
  /**
   * Source set for makeMonitors; as a HashSet, its iteration order, and so the init and start
   * order, follows hash order rather than registration order, and registering the same object
   * twice keeps one entry.
   */
  private static Set<AbstractMonitor> sRegisterdMonitors = new HashSet<>();
  /**
   * These fields are set by makeMonitors only when a matching name is seen and stay null
   * otherwise, so the getters return null for monitors that were not registered or do not run in
   * this process.
   */
  private AbstractMonitor mActivitySwitchMonitor;
  private AbstractMonitor mBatteryMonitor;
  private AbstractMonitor mBlockDetector;
  private AbstractMonitor mFpsMonitor;
  private AbstractMonitor mThreadCountMonitor;
  private AbstractMonitor mJvmHeapMonitor;
  private AbstractMonitor mFileDescriptorMonitor;
  private AbstractMonitor mBitmapAllocateMonitor;
  private AbstractMonitor mPerfOOMMonitor;
  private AbstractMonitor mAwakeMonitor;
  private AbstractMonitor mFrameMetricMonitor;
  private AbstractMonitor mCrashMonitor;
  private AbstractMonitor mPageSpeedMonitor;

  /**
   * Private, so the only instance is the one held by MonitorManagerHolder.
   */
  private MonitorManager() {
  }


  public static void registerMonitor(String monitor) {
    sMonitors.add(monitor);
  }

  /**
   * A monitor must be added here before makeMonitors runs to be considered at all.
   */
  public static void registerMoitor(AbstractMonitor monitor) {
    sRegisterdMonitors.add(monitor);
  }


  public static boolean unregisterMonitor(String monitor) {
    return sMonitors.remove(monitor);
  }

  /**
   * The instance is created once, when MonitorManagerHolder is first initialized by the first call
   * here.
   */
  public static MonitorManager getInstance() {
    return MonitorManagerHolder.sMonitorManager;
  }

  public AbstractMonitor getAwakeMonitor() {
    return mAwakeMonitor;
  }



  public AbstractMonitor getBatteryMonitor() {
    return mBatteryMonitor;
  }

  public AbstractMonitor geJvmHeapMonitor() {
    return mJvmHeapMonitor;
  }

  public AbstractMonitor getBlockDetector() {
    return mBlockDetector;
  }

  public AbstractMonitor getFpsMonitor() {
    return mFpsMonitor;
  }

  public AbstractMonitor getBitmapAllocateMonitor() {
    return mBitmapAllocateMonitor;
  }

  public AbstractMonitor getActivitySwitchMonitor() {
    return mActivitySwitchMonitor;
  }

  public AbstractMonitor getThreadCountMonitor() {
    return mThreadCountMonitor;
  }

  public AbstractMonitor getFileDescriptorMonitor() {
    return mFileDescriptorMonitor;
  }

  public AbstractMonitor getOOMPerfMonitor() {
    return mPerfOOMMonitor;
  }

  public AbstractMonitor getFrameMetricMonitor() {
    return mFrameMetricMonitor;
  }

  public AbstractMonitor getPageSpeedMonitor() {
    return mPageSpeedMonitor;
  }

  public AbstractMonitor getCrashMonitor() {
    return mCrashMonitor;
  }



  /**
   * Calls doRegister first. Then, for each registered monitor, it skips the monitor unless its
   * getProc() value matches this process, reads the online switch config, and picks the ratio and
   * type from getName(). A name that matches no case is still appended to sAllMonitors, with no
   * ratio or type set.
   */
  public List<AbstractMonitor> makeMonitors(Context context) {
    doRegister();
    for (AbstractMonitor rm : sRegisterdMonitors) {
      String monitor  = rm.getName();
      if (!isProcessMatch(rm.getProc(),context)) {
        continue;
      }
      PerfLog.d("prepare to init %s monitor in %s ", monitor, PerfUtil.getProcessName(context));
      IOnlineSwitchConfig switchConfig = ContextManager.get().getOnlineSwitchConfig();

      // an online ratio of -1 means unset, so the local default ratio is used
      switch (monitor){
        case  "MainThreadBlockDetector": {
          float currentRatio = switchConfig.getBlockMonitorRatio();
          // Example: an online ratio of 0.2 is used as is, while -1.0 falls back to
          // PerformanceMonitor.getBlockMonitorSwitchRatio(); the test is exact float equality, so
          // only exactly -1.0 triggers the fallback.
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getBlockMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          // Each named case except SharedPreferenceMonitor sets a different type code, and every
          // case that sets one also fills its matching field.
          rm.setType(1);
          mBlockDetector = rm;
          break;
        }
        case "ActivitySwitchMonitor": {
          float currentRatio = switchConfig.getActivityLaunchMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getActivityLaunchMonitorRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(0);
          mActivitySwitchMonitor = rm;
          break;
        }



        case "JvmHeapMonitor": {
          float currentRatio = switchConfig.getJvmHeapMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getJvmHeapMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(3);
          mJvmHeapMonitor = rm;
          break;
        }

        case "ManualFrameRateMonitor":{
          float currentRatio = switchConfig.getFrameRateMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getFrameRateSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(4);
          mFpsMonitor = rm;
          break;
        }
        case "ThreadCountMonitor": {
          float currentRatio = switchConfig.getThreadCountMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getThreadCountMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(2);
          mThreadCountMonitor = rm;
          break;
        }

        case "AwakeMonitor": {
          float currentRatio = switchConfig.getPowerMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getBatteryMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(5);
          mAwakeMonitor = rm;
          break;
        }

        case "BatteryMonitor": {
          float currentRatio = switchConfig.getBatteryMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getBatteryMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(12);
          mBatteryMonitor = rm;
          break;
        }



        case "SharedPreferenceMonitor":{
          // The ratio is fixed at -1.0, with no type set and no field assigned, so no getter
          // returns this monitor.
          rm.setOnlineSwitchRatio(-1.0f);
          break;
        }

        case "FileDescriptorMonitor":{
          float currentRatio = switchConfig.getFdMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getFdMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(6);
          mFileDescriptorMonitor = rm;
          break;
        }
        case "OOMTrackMonitor": {
          float currentRatio = switchConfig.getOOMKillerMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getPerfOOMMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(8);
          mPerfOOMMonitor = rm;
          break;
        }

        case "FrameMetricMonitor": {
          float currentRatio = switchConfig.getFrameMetricMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getFrameMetricMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(9);
          mFrameMetricMonitor = rm;
          break;
        }
        case "PageSpeedMonitor":{
          float currentRatio = switchConfig.getPageSpeedMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getPageSpeedMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(10);
          mPageSpeedMonitor = rm;
          break;
        }

        // This case has no braces, so currentRatio is scoped to the whole switch; a later unbraced
        // case that declares currentRatio again would not compile. It is also the only case that
        // hands its monitor to ContextManager.
        case "BitmapAllocateMonitor":
          float currentRatio = switchConfig.getBitmapAllocateMonitorRatio();
          if (currentRatio != -1.0f) {
            rm.setOnlineSwitchRatio(currentRatio);
          } else {
            currentRatio = PerformanceMonitor.getBitmapAllocateMonitorSwitchRatio();
            rm.setOnlineSwitchRatio(currentRatio);
          }
          rm.setType(7);
          ContextManager.get().setBitmapAllocateMonitor(rm);
          mBitmapAllocateMonitor = rm;
          break;
          case  "CrashMonitor":
            // The crash monitor ignores the online config and always gets ratio 1.0.
            rm.setOnlineSwitchRatio((float) 1.0);
            rm.setType(11);
            mCrashMonitor = rm;
            break;

      }

      sAllMonitors.add(rm);
    }
    return sAllMonitors;
  }

  /**
   * Calls initMonitor on each monitor in list order with the shared mAttachInfo. Monitors that
   * return true go into both the name map and the active list; calling this again with the same
   * monitors appends them to sActiveMonitorList again.
   */
  ModuleAttachInfo initMonitors(List<AbstractMonitor> monitors) {
    for (AbstractMonitor rm : monitors) {
     boolean acitive = rm.initMonitor(mAttachInfo);
      PerfLog.d(" init monitor %s,  acitive %s", rm.getName(),acitive);
      if (acitive) {
        sMapedMonitors.put(rm.getName(), rm);
        sActiveMonitorList.add(rm);
      }
    }

    return  mAttachInfo;
  }


  /**
   * Starts only the monitors that initMonitors recorded as active, in the order they were
   * initialized.
   */
  void startMonitors() {
    for (AbstractMonitor rm : sActiveMonitorList) {
      PerfLog.d("monitor %s is startting ",rm.getName());
      rm.startMonitor();
    }
  }

  /**
   * Stops the same active list; monitors remain in the list afterwards, so startMonitors walks
   * them again.
   */
  void stopMonitors() {
    for (AbstractMonitor rm : sActiveMonitorList) {
      rm.stopMonitor();
    }
  }

  /**
   * Skips the report when no monitor became active.
   */
  void reportPerformanceMonitoringStatus() {
    if (!sActiveMonitorList.isEmpty()) {
      reportPerformanceMonitoringStatus(mAttachInfo);
    }

  }

  /**
   * Returns the live static list rather than a copy, so changes made by the caller affect start
   * and stop.
   */
  public List<AbstractMonitor> getsActiveMonitorList() {
    return sActiveMonitorList;
  }


  public HashMap<String, AbstractMonitor> getActiveMonitorMap() {
    return sMapedMonitors;
  }

  /**
   * Builds a monitor through its no-argument constructor by reflection. On any of the four caught
   * reflective failures it prints the stack trace and returns null, so callers must check for
   * null.
   */
  AbstractMonitor makeDefaultMonitor(Class<? extends AbstractMonitor> clazz) {
    try {
      return clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    return null;
  }



  /**
   * The JVM initializes this holder, and so builds the manager, on its first use in getInstance.
   */
  static class MonitorManagerHolder {
    private static final MonitorManager sMonitorManager = new MonitorManager();
  }

  /**
   * Process rule: "all" matches any process, "main" matches only when PerfUtil.isInMainProcess
   * returns true, and any other value matches none, so a monitor with that value is skipped.
   */
  private boolean  isProcessMatch(String name,Context context ) {
    if(TextUtils.equals(name,"all")) {
      return  true;
    }
    if (TextUtils.equals(name,"main")){
      return  PerfUtil.isInMainProcess(context);
    }
    return false;
  }

  /**
   * Copies eight open flags from the attach info into the status message, adds the current process
   * name from ContextManager, and passes the message to ContextManager's perf logger.
   */
  private void reportPerformanceMonitoringStatus(ModuleAttachInfo attachInfo) {
    ClientBase.PerformanceMonitoringStatus status = new ClientBase.PerformanceMonitoringStatus();
    status.activityLaunchMonitoringEnabled = attachInfo.mIsActivitySwitchMonitorOpen;
    status.blockMonitoringEnabled= attachInfo.mIsBlockMonitorOpen;
    status.threadCountMonitoringEnabled= attachInfo.mIsThreadMonitorOpen;
    status.jvmHeapMonitoringEnabled= attachInfo.mIsJvmHeapMonitorOpen;
    status.batteryMonitoringEnabled= attachInfo.mIsBatteryMonitorOpen;
    status.sharedPreferencesMonitoringEnabled= attachInfo.mIsSharedPreferencesMonitorOpen;
    status.frameRateMonitoringEnabled= attachInfo.mIsFrameRateMonitorOpen;
    status.fdCountMonitoringEnabled= attachInfo.mIsFDMonitorOpen;
    status.process = ContextManager.get().getCurrentProcessName();
    ContextManager.get().getPerfLogger().logPerformanceMonitoringStatus(status);
  }

  /**
   * Invoked at the start of makeMonitors, so any registration it performs happens before
   * sRegisterdMonitors is read; its body here is empty.
   */
  @ForInvoker(methodId = "monitor_register_invoker")
  public static void doRegister() {

  }



}
