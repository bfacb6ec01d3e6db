/*
 * Supplies the host app's settings, which ContextManager.attach copies into its fields:
 * application, version, build flags, logger, file sender, thresholds and sampling ratios.
 * Implementers must provide the abstract methods. The defaults keep every per-monitor test flag
 * false, the OOM heap threshold at 0, the over-threshold count at 3 and HPROF upload off, with an
 * online ratio of 0.001 and a Huidu ratio of 0.1. The test getters are read only outside release
 * builds.
 */
package kuaishou.perf.env;

import android.app.Application;

public interface IPerformanceSdkConfig {

    Application getApplication();

    String getAppVersion();

    boolean isHuiduOrDebug();

    boolean isDebug();

    boolean isTestChannel();

    boolean enableAPMSupport();

    default boolean getActivityLaunchTest() {
        return false;
    }

    default boolean getBlockTest() {
        return false;
    }

    default boolean getBatteryTest() {
        return false;
    }

    default boolean getThreadTest() {
        return false;
    }

    default boolean getFileDescriptorTest() {
        return false;
    }

    default boolean getFrameRateTest() {
        return false;
    }

    default boolean getSharedPreferencesTest() {
        return false;
    }

    default boolean getJvmHeapTest() {
        return false;
    }

    default boolean getBitmapTest() {
        return false;
    }

    default boolean getPerfOOMTestForDebug() {
        return false;
    }

    /**
     * The null default reaches callers unchanged through
     * ContextManager.getCustomOnlineSwitchRatio, so they must handle the case where no custom
     * ratio is set.
     */
    default IOnlineSwitchRatio getCustomOnlineSwitchRatio() {
        return null;
    }

    String getActivityClassNamePrefixForLaunchSppedMonitor();

    String getProductInitial();

    boolean isCurrentUserInWhiteList();

    IOnlineSwitchConfig getOnlineSwitchConfig();

    IPerfLogger getLogger();

    int getThreadCountThrehold();

    default float getPerfOOMJavaHeapThreshold() {
        return 0;
    }

    default int getPerfOOMOverThresholdCount() {
        return 3;
    }

    default boolean getEnableUploadPerfOOMHprof() {
        return false;
    }

    float getFdCountRatioThreshold();

    long getBlockTimeThreshold();

    long getStackSampleIntervalMillis();

    int getBitmapAllocateMonitorDumpMemoryLimit();

    int getBitmapAllocateMonitorMemoryMoreThan();

    int getBitmapAllocateMonitorCheckInterval();

    int getBitmapAllocateMonitorMaxExistTime();

    IFileSender getFileSender();

    @Deprecated
    default boolean getYaoYiYaoTest() {
        return false;
    }

    /**
     * 上报使用默认值 0.001f 1/1000
     */
    default float getDefaultSwitchValue() {
        return 0.001f;
    }

    /**
     * 灰度包默认上报概率值
     */
    default float getDefaultHuiduSwitchValue() {
        return 0.1f;
    }
}
