/*
 * Catches uncaught errors in order to dump the heap on OutOfMemoryError before the previous
 * default handler runs. init() installs the singleton as the JVM default handler, and the handler
 * that was the default when the singleton was built is kept for delegation. On an OOM,
 * readMemoryStatus() compares used heap with 90% of MEMORY_MAX_SIZE, and if it is over, the active
 * "JvmHeapMonitor" writes a dump. A failure while dumping is logged, and the finally block always
 * passes the original error on.
 */
package kuaishou.perf.sdk;

import kuaishou.perf.env.ContextManager;
import kuaishou.perf.env.common.AbstractMonitor;
import kuaishou.perf.env.common.PerformanceConstants;
import kuaishou.perf.util.reflect.performance.JvmHeapMonitor;

/**
 * 未捕获错误逻辑监听,当前关注OOM 的内存开销，并且进行上报
 */
final class PerformanceUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {


  /**
   * Captured when Holder builds the singleton, i.e. on the first get(); calling get() before
   * init() ensures the captured handler is the earlier default rather than this object.
   */
  Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  /**
   * Only ever set to true and never reset, so once the threshold has been crossed every later OOM
   * in this instance attempts a dump.
   */
  boolean mNeedDumpHprof;

  private void dumpHeapIfNeeded() {
    readMemoryStatus();
    if (mNeedDumpHprof) {
      AbstractMonitor jvmHeapMonitor = MonitorManager.getInstance().getActiveMonitorMap().get
              ("JvmHeapMonitor");
      if (jvmHeapMonitor != null) {
        JvmHeapMonitor.dumpToFile.call(jvmHeapMonitor);
      }
    }
  }

  public static PerformanceUncaughtExceptionHandler get() {
    return Holder.performanceUncaughtExceptionHandler;
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    try {
      if (e instanceof OutOfMemoryError) {
        dumpHeapIfNeeded();
      }
    } catch (Throwable throwable) {
      ContextManager.get().getPerfLogger().onThrowableError("PerformanceUncaughtExceptionHandler", throwable);
    } finally {
      // Runs in finally, so the previous handler receives the original throwable even if the dump
      // or the logging above throws.
      mDefaultHandler.uncaughtException(t, e);
    }
  }

  public void init() {
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  private void readMemoryStatus() {
    // Used heap is allocated total minus free memory. Example: if MEMORY_MAX_SIZE were 100 MB, 95
    // MB in use exceeds the 90 MB limit and a dump is requested, while 85 MB does not.
    if ((Runtime.getRuntime().totalMemory() -
            Runtime.getRuntime().freeMemory()) > (PerformanceConstants.MEMORY_MAX_SIZE * 0.9)) {
      mNeedDumpHprof = true;
    }
  }

  static class Holder {
    static PerformanceUncaughtExceptionHandler performanceUncaughtExceptionHandler = new PerformanceUncaughtExceptionHandler();
  }
}
