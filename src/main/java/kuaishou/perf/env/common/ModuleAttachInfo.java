package kuaishou.perf.env.common;

/**
 * Which monitors came up: each monitor's initMonitor sets its flag, and ContextManager.init and the
 * status report read them.
 */
public class ModuleAttachInfo {
    public boolean mIsActivitySwitchMonitorOpen;
    public boolean mIsBlockMonitorOpen;
    public boolean mIsThreadMonitorOpen;
    public boolean mIsJvmHeapMonitorOpen;
    public boolean mIsBatteryMonitorOpen;
    public boolean mIsSharedPreferencesMonitorOpen;
    public boolean mIsFrameRateMonitorOpen;
    public boolean mIsFDMonitorOpen;
    public boolean mIsPerfMonitorOOMOpen;
}
