/*
 * Three static MonitorMethod handles, each built from a method name; the type argument gives the
 * call's result, Void for startInner and cancel, Boolean for isDetecting.
 */
package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.MonitorMethod;

/**
 * The methods PerformanceMonitor calls on the frame-rate monitor.
 */
public final class FrameRateMonitor {
    public static final MonitorMethod<Void> startInner = new MonitorMethod<>("startInner");
    public static final MonitorMethod<Void> cancel = new MonitorMethod<>("cancel");
    public static final MonitorMethod<Boolean> isDetecting = new MonitorMethod<>("isDetecting");

    private FrameRateMonitor() {
    }
}
