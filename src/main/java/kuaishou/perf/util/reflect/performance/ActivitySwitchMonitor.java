package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.MonitorMethod;

/**
 * The method PerformanceMonitor calls on the activity-switch monitor.
 */
public final class ActivitySwitchMonitor {
    public static final MonitorMethod<Void> onCustomEvent = new MonitorMethod<>("onCustomEvent");

    private ActivitySwitchMonitor() {
    }
}
