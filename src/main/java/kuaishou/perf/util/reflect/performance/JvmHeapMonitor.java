package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.MonitorMethod;

/**
 * The methods the perf SDK calls on the heap monitor.
 */
public final class JvmHeapMonitor {
    public static final MonitorMethod<Void> doHeapReportIfNeeded =
            new MonitorMethod<>("doHeapReportIfNeeded");
    public static final MonitorMethod<Void> dumpToFile = new MonitorMethod<>("dumpToFile");

    private JvmHeapMonitor() {
    }
}
