package kuaishou.perf.util.tool;

import android.util.Log;

/**
 * Logcat output of the perf SDK; d() takes a format string and its arguments.
 */
public final class PerfLog {
    private static final String TAG = "PerformanceMonitor";

    private PerfLog() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
