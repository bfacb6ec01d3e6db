/*
 * Twelve per-monitor ratio getters, all defaulting to -1, so an implementation overrides only the
 * monitors it has online values for.
 */
package kuaishou.perf.env;

/**
 * The monitors' ratios from the online config; -1 means unset, and MonitorManager then uses the
 * locally stored ratio.
 */
public interface IOnlineSwitchConfig {
    /**
     * An anonymous implementation with no overrides, as DefaultPerfSdkConfig uses, returns -1 from
     * every getter.
     */
    default float getBlockMonitorRatio() {
        return -1f;
    }

    default float getActivityLaunchMonitorRatio() {
        return -1f;
    }

    default float getJvmHeapMonitorRatio() {
        return -1f;
    }

    default float getFrameRateMonitorRatio() {
        return -1f;
    }

    default float getThreadCountMonitorRatio() {
        return -1f;
    }

    default float getPowerMonitorRatio() {
        return -1f;
    }

    default float getBatteryMonitorRatio() {
        return -1f;
    }

    default float getFdMonitorRatio() {
        return -1f;
    }

    default float getOOMKillerMonitorRatio() {
        return -1f;
    }

    default float getFrameMetricMonitorRatio() {
        return -1f;
    }

    default float getPageSpeedMonitorRatio() {
        return -1f;
    }

    default float getBitmapAllocateMonitorRatio() {
        return -1f;
    }
}
