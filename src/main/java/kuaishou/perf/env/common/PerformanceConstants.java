package kuaishou.perf.env.common;

/**
 * Fixed limits of the perf SDK.
 */
public final class PerformanceConstants {
    /** The thread count above which the thread monitor reports. */
    public static final int THREAD_COUNT_THRESHOLD = 500;
    /** The heap limit of this process, in bytes. */
    public static final long MEMORY_MAX_SIZE = Runtime.getRuntime().maxMemory();

    private PerformanceConstants() {
    }
}
