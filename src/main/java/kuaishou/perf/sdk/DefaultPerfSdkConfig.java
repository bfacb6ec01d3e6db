/*
 * Answers IPerformanceSdkConfig from three sources: fields of the InitParams passed in, constants
 * fixed in code, and values read from PerformancePreferencesUtils on every call, so a stored
 * change applies without a new config.
 */
package kuaishou.perf.sdk;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import kuaishou.perf.env.IFileSender;
import kuaishou.perf.env.IOnlineSwitchConfig;
import kuaishou.perf.env.IOnlineSwitchRatio;
import kuaishou.perf.env.IPerfLogger;
import kuaishou.perf.env.IPerformanceSdkConfig;
import kuaishou.perf.env.common.PerformanceConstants;
import kuaishou.perf.util.tool.PerfUtil;
import kuaishou.perf.util.tool.PerformancePreferencesUtils;

/**
 * The SDK's own config, made from InitParams; it reports through DefaultReporter (Azeroth's
 * logger), and the stored preferences give the thresholds InitParams has no field for.
 */
public class DefaultPerfSdkConfig implements IPerformanceSdkConfig {
  private final InitParams mParams;
  /**
   * Has no overrides, so every online ratio stays at -1; it is made once per config and returned
   * on every call.
   */
  private final IOnlineSwitchConfig mOnlineSwitchConfig = new IOnlineSwitchConfig() {};

  public DefaultPerfSdkConfig(InitParams params) {
    // params must not be null: the getters read its fields at each call, so they throw on null,
    // and later changes to the same InitParams object show through.
    mParams = params;
  }

  @Override
  public Application getApplication() {
    return mParams.application;
  }

  @Override
  public String getAppVersion() {
    return mParams.version;
  }

  @Override
  public boolean isHuiduOrDebug() {
    // True when either the params' debug flag is set or PerfUtil reports a grey or debug build.
    return mParams.isDebugMode || PerfUtil.isHuiduOrDebug();
  }

  @Override
  public boolean isDebug() {
    return mParams.isDebugMode;
  }

  @Override
  public boolean isTestChannel() {
    return false;
  }

  @Override
  public boolean enableAPMSupport() {
    return true;
  }

  @Override
  public boolean getPerfOOMTestForDebug() {
    return mParams.enablePerfOOMTestForDebug;
  }

  @Override
  public IOnlineSwitchRatio getCustomOnlineSwitchRatio() {
    return mParams.customOnlineSwitchRatio;
  }

  @Override
  public String getActivityClassNamePrefixForLaunchSppedMonitor() {
    // Needs InitParams.application to be set, like getApplication.
    return mParams.application.getPackageName();
  }

  @Override
  public String getProductInitial() {
    return mParams.productName;
  }

  @Override
  public boolean isCurrentUserInWhiteList() {
    return false;
  }

  @Override
  public IOnlineSwitchConfig getOnlineSwitchConfig() {
    return mOnlineSwitchConfig;
  }

  @Override
  public IPerfLogger getLogger() {
    return DefaultReporter.getInstance();
  }

  @Override
  public int getThreadCountThrehold() {
    // Fixed at 500 from PerformanceConstants; InitParams cannot change it.
    return PerformanceConstants.THREAD_COUNT_THRESHOLD;
  }

  @Override
  public float getPerfOOMJavaHeapThreshold() {
    return mParams.perfOOMJavaHeapThreshold;
  }

  @Override
  public int getPerfOOMOverThresholdCount() {
    return mParams.perfOOMOverThresholdCount;
  }

  @Override
  public boolean getEnableUploadPerfOOMHprof() {
    return mParams.enableUploadPerfOOMHprof;
  }

  @Override
  public float getFdCountRatioThreshold() {
    // Read from stored preferences on each call, not from InitParams.
    return PerformancePreferencesUtils.getFdCountRatioThreshold();
  }

  @Override
  public long getBlockTimeThreshold() {
    // One second, 1000 ms.
    return TimeUnit.SECONDS.toMillis(1);
  }

  @Override
  public long getStackSampleIntervalMillis() {
    // At one sample every 100 ms, about ten stack samples fit in the 1000 ms block threshold.
    return 100;
  }

  @Override
  public int getBitmapAllocateMonitorDumpMemoryLimit() {
    return PerformancePreferencesUtils.getBitmapAllocateMonitorDumpMemoryLimit();
  }

  @Override
  public int getBitmapAllocateMonitorMemoryMoreThan() {
    return PerformancePreferencesUtils.getBitmapAllocateMonitorMemoryMoreThan();
  }

  @Override
  public int getBitmapAllocateMonitorCheckInterval() {
    return PerformancePreferencesUtils.getBitmapAllocateMonitorCheckInterval();
  }

  @Override
  public int getBitmapAllocateMonitorMaxExistTime() {
    return PerformancePreferencesUtils.getBitmapAllocateMonitorMaxExistTime();
  }

  @Override
  public IFileSender getFileSender() {
    return null;
  }

  @Override
  public float getDefaultSwitchValue() {
    // The ordinary default ratio comes from InitParams.switchOnRatio; the next getter returns
    // huiduSwitchRatio as the grey-build default.
    return mParams.switchOnRatio;
  }

  @Override
  public float getDefaultHuiduSwitchValue() {
    return mParams.huiduSwitchRatio;
  }
}
