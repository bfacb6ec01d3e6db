/*
 * Static logging facade that hands records to a pluggable ILogger on a dedicated background looper
 * thread, buffering early records until the logger is opened. Every level method funnels into log.
 * Once sStatus reaches STATUS_INITED_NO_PENDING, log calls sLogger directly on the caller's
 * thread; until then it fills a pooled LogRecord and posts it as MSG_PENDING. init posts MSG_INIT
 * ahead of queued messages, and the handler opens the logger; a debounced MSG_HANDLE_PENDING then
 * drains buffered records with their original timestamps before direct logging starts. Paired
 * psX/peX calls time actions through two shared concurrent maps keyed by an integer code.
 */
package com.kwai.chat.components.mylogger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.obiwanio.LogLevelControlManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MyLog {

    /**
     * Passed as the name to every LogLevelControlManager call in this class, so the six enable and
     * setEnable methods read and write one global set of switches.
     */
    public static final String LOG_LEVEL_CONTROL_NAME = "log_control_global_mylog";

    /**
     * Holds the start time of each open action code, taken from SystemClock.elapsedRealtime so
     * wall-clock changes do not skew durations. The entry is removed when the matching pe call
     * logs the duration.
     */
    static final ConcurrentMap<Integer, Long> START_TIMES = new ConcurrentHashMap<>(16);
    static final ConcurrentMap<Integer, String> ACTION_NAMES = new ConcurrentHashMap<>(16);

    /**
     * Codes come from incrementAndGet, so the first action gets 2. The counter is shared by all
     * levels and all threads.
     */
    private static AtomicInteger sCodeGenerator = new AtomicInteger(1);

    // Initialization status transition:
    // 0. STATUS_UNINITED - initial value
    // 1. STATUS_INITED_HAS_PENDING - the log substructure has been created, but there may be
    //                                elements in @{link #sPendingList}.
    // 2. STATUS_INITED_NO_PENDING - the log substructure has been created, and the pending list
    //                               must be empty. It is safe to access to the log substructure
    //                               directly without checking the pending list.
    // The status transition is 0 -> 1 -> 2, initialization cannot roll back to 0.
    static final byte STATUS_UNINITED = 0;
    static final byte STATUS_INITED_HAS_PENDING = 1;
    static final byte STATUS_INITED_NO_PENDING = 2;

    // @{link #sPendingList}: All in-coming logs are added to the list before (or without)
    // the log substructure created.
    private static List<LogRecord> sPendingList = new LinkedList<>();

    /**
     * Set by init before MSG_INIT is posted; volatile so the direct path in log sees it from any
     * thread.
     */
    private static volatile ILogger sLogger;

    /**
     * Written only inside the handler callback on the log thread. It is volatile so caller threads
     * in log read the latest value and switch to the direct path once it reaches
     * STATUS_INITED_NO_PENDING.
     */
    private static volatile byte sStatus = STATUS_UNINITED;

    // Messages
    // MSG_INIT: msg.obj - The Context instance used to get information about the process
    static final byte MSG_INIT = 0x0;
    static final byte MSG_PENDING = 0x1;
    static final byte MSG_HANDLE_PENDING = 0x2;
    static final byte MSG_LOG = 0x3;

    /**
     * Runs on sThread; every change to sPendingList happens in this callback.
     */
    private static Handler.Callback sHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_INIT:
                    Context context = (Context) msg.obj;
                    // ILogger.open runs here on the log thread, which is also passed to it, rather
                    // than on the thread that called init.
                    sLogger.open(sThread, getProcessName(context), context);
                    sStatus = STATUS_INITED_HAS_PENDING;
                    // after 1 second, handle all pending logs
                    sHandler.sendEmptyMessageDelayed(MSG_HANDLE_PENDING, 1000);
                    break;
                // Each new buffered record cancels the scheduled drain and, once initialized,
                // reschedules it 1000 ms out, so draining waits for a one-second lull. Before
                // init, records only accumulate, because MSG_INIT schedules the first drain.
                case MSG_PENDING:
                    sHandler.removeMessages(MSG_HANDLE_PENDING);
                    LogRecord logRecord = (LogRecord) msg.obj;
                    sPendingList.add(logRecord);
                    if (sStatus > STATUS_UNINITED) {
                        sHandler.sendEmptyMessageDelayed(MSG_HANDLE_PENDING, 1000);
                    }
                    break;
                case MSG_HANDLE_PENDING:
                    handleAllPendingLogRecord();
                    // If more MSG_PENDING messages are already queued, the status stays at
                    // HAS_PENDING, so direct log calls cannot overtake those records. The drain
                    // that they reschedule handles them instead.
                    if (!sHandler.hasMessages(MSG_PENDING)) {
                        sStatus = STATUS_INITED_NO_PENDING;
                    }
                    break;
                case MSG_LOG:
                    // Writes one record immediately, passing 0 as its time, then returns it to the
                    // pool.
                    LogRecord logRecord2 = (LogRecord) msg.obj;
                    sLogger.log(logRecord2.getLevel(), logRecord2.getTag(),
                            logRecord2.getMsg(), logRecord2.getThrowable(), 0,
                            logRecord2.getTid(), logRecord2.getThreadName());
                    ObjectPools.recycleLogRecord(logRecord2);
                    break;
            }
            return true;
        }
    };
    private static Handler sHandler;
    private static HandlerThread sThread = new LogThread();

    /**
     * Background-priority looper thread that runs every message handled by sHandlerCallback.
     */
    static class LogThread extends HandlerThread {
        public LogThread() {
            super("my_log_async", Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public void run() {
            // Any Throwable escaping the looper ends this thread quietly instead of reaching the
            // uncaught-exception handler.
            try {
                super.run();
            } catch (Throwable e) {
                // errors of the log thread are ignored
            }
        }
    }

    static {
        // Started during class loading so sHandler exists before the first log or init call;
        // records posted before init wait in sPendingList.
        sThread.start();
        sHandler = new Handler(sThread.getLooper(), sHandlerCallback);
    }

    /**
     * Supplied by init. When it is empty, getProcessName fills it with a pid lookup the first time
     * MSG_INIT is handled.
     */
    private static String sProcessName;

    /**
     * 是否启用了debug 级别的日志控制，全局控制
     */
    public static boolean enableDebugLog() {
        return LogLevelControlManager.enableDebugLog(LOG_LEVEL_CONTROL_NAME);
    }

    /**
     * 是否启用了warn 级别的日志控制，全局控制
     */
    public static boolean enableWarnLog() {
        return LogLevelControlManager.enableWarnLog(LOG_LEVEL_CONTROL_NAME);
    }

    /**
     * 是否启用了error 级别的日志控制，全局控制
     */
    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
    }

    /**
     * debug级别的日志控制，全局控制
     */
    public static void setEnableDebugLog(boolean enable) {
        LogLevelControlManager.setEnableDebugLog(LOG_LEVEL_CONTROL_NAME, enable);
    }

    /**
     * warn级别的日志控制，全局控制
     */
    public static void setEnableWarnLog(boolean enable) {
        LogLevelControlManager.setEnableWarnLog(LOG_LEVEL_CONTROL_NAME, enable);
    }

    /**
     * error级别的日志控制，全局控制
     */
    public static void setEnableErrorLog(boolean enable) {
        LogLevelControlManager.setEnableErrorLog(LOG_LEVEL_CONTROL_NAME, enable);
    }

    /**
     * 初始化日志库
     */
    public static void init(ILogger logger, String processName, Context context) {
        // The MSG_INIT handler casts msg.obj to Context and hands it to getProcessName and
        // ILogger.open, so a null context is rejected here instead.
        if (context == null) {
            throw new IllegalArgumentException("WTF！context is null");
        }
        // The logger is opened on the "my_log_async" thread (see @{link #LogThread})
        // when MSG_INIT is handled.
        sLogger = logger;
        sProcessName = processName;
        Message msg = sHandler.obtainMessage(MSG_INIT);
        msg.obj = context;
        // Front of the queue, so the logger opens before records already queued as MSG_PENDING are
        // handled; those then schedule the drain, since the status is no longer uninitialized.
        sHandler.sendMessageAtFrontOfQueue(msg);
    }

    @Deprecated

    public static void init(MyLogConfig config, String processName, Context context) {
    }

    /********************************************详细日志级别************************************************************/
    @Deprecated
    public static void v(String line) {
        log(TraceLevel.VERBOSE, "", line, null);
    }

    @Deprecated
    public static void v(String tag, String line) {
        log(TraceLevel.VERBOSE, tag, line, null);
    }

    @Deprecated
    public static void v(Object[] logArray) {
        // TextUtils.join places a comma between the elements' string forms.
        log(TraceLevel.VERBOSE, "", TextUtils.join(",", logArray), null);
    }

    @Deprecated
    public static void v(String tag, Object[] logArray) {
        log(TraceLevel.VERBOSE, tag, TextUtils.join(",", logArray), null);
    }

    @Deprecated
    public static void i(String line) {
        log(TraceLevel.INFO, "", line, null);
    }

    @Deprecated
    public static void i(String tag, String line) {
        log(TraceLevel.INFO, tag, line, null);
    }

    /*********************************************** 开发调试日志 *********************************************************/
    public static void d(String line) {
        log(TraceLevel.DEBUG, "", line, null);
    }

    public static void d(String tag, String line) {
        log(TraceLevel.DEBUG, tag, line, null);
    }

    /**
     * 警告日志记录
     */
    public static void w(String line) {
        log(TraceLevel.WARN, "", line, null);
    }

    public static void w(String tag, String line) {
        log(TraceLevel.WARN, tag, line, null);
    }

    /**
     * 错误日志记录
     */
    public static void e(String line, Throwable throwable) {
        log(TraceLevel.ERROR, "", line, throwable);
    }

    public static void e(String tag, String line, Throwable throwable) {
        log(TraceLevel.ERROR, tag, line, throwable);
    }

    public static void e(Throwable throwable) {
        log(TraceLevel.ERROR, "", "", throwable);
    }

    public static void e(String line) {
        log(TraceLevel.ERROR, "", line, null);
    }

    public static void e(String tag, String line) {
        log(TraceLevel.ERROR, tag, line, null);
    }

    /**
     * 跟踪性错误
     */
    public static void traceError(String line) {
        MyLog.traceError(null, line, null);
    }

    public static void traceError(Throwable throwable) {
        MyLog.traceError(null, "", throwable);
    }


    public static void traceError(String tag, String line) {
        MyLog.traceError(tag, line, null);
    }

    public static void traceError(String tag, Throwable throwable) {
        MyLog.traceError(tag, "", throwable);
    }

    public static void traceError(String tag, String line, Throwable throwable) {
        if (!TextUtils.isEmpty(tag)) {
            // A tag "db" becomes "[TRACE_ERROR][db]"; a null or empty tag leaves just
            // "[TRACE_ERROR]".
            log(TraceLevel.ERROR, "[TRACE_ERROR][" + tag + "]", line, throwable);
        } else {
            log(TraceLevel.ERROR, "[TRACE_ERROR]", line, throwable);
        }
    }

    /**********************************************PERFORMANCE LOG************************************************************/

    /*****************************跟踪性能********************************/
    @Deprecated
    public static Integer psv(String actionName) {
        return psInLevel(TraceLevel.VERBOSE, actionName);
    }

    @Deprecated
    public static void pev(Integer actionCode) {
        peInLevel(TraceLevel.VERBOSE, actionCode);
    }

    @Deprecated
    public static Integer psi(String actionName) {
        return psInLevel(TraceLevel.INFO, actionName);
    }

    @Deprecated
    public static void pei(Integer actionCode) {
        peInLevel(TraceLevel.INFO, actionCode);
    }

    public static Integer psd(String actionName) {
        return psInLevel(TraceLevel.DEBUG, actionName);
    }

    public static void ped(Integer actionCode) {
        peInLevel(TraceLevel.DEBUG, actionCode);
    }

    public static Integer psw(String actionName) {
        return psInLevel(TraceLevel.WARN, actionName);
    }

    public static void pew(Integer actionCode) {
        peInLevel(TraceLevel.WARN, actionCode);
    }

    /**********************************其他工具日志*******************************/
    public static void printCallStack(String desc) {

        // Does nothing before the first MSG_INIT is handled; afterwards the trace still goes
        // through log and may be buffered.
        if (sStatus <= STATUS_UNINITED || sLogger == null) {
            return;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        pw.println(desc);
        pw.println(String.format("Current thread id (%s); thread name (%s)",
                Thread.currentThread().getId(), Thread.currentThread().getName()));
        // A fresh Throwable captures the current stack without being thrown; printed into the
        // StringWriter, it becomes part of the message text.
        Throwable throwable = new Throwable("Call stack");
        throwable.printStackTrace(pw);
        log(TraceLevel.DEBUG, "", sw.toString(), null);
    }

    public static void printHeapInfo(Context context, String tag) {
        if (sStatus <= STATUS_UNINITED || sLogger == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's pid is queried, so infos[0] is its entry; the PSS figures are in
        // kilobytes.
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        int tagLen = tag == null ? 0 : tag.length();
        StringBuilder sb = new StringBuilder(tagLen + 100);
        sb.append("---------Heap Info---------").append(tag);
        sb.append(" total:").append(infos[0].getTotalPss());
        sb.append(", managed:").append(infos[0].dalvikPss);
        sb.append(", native:").append(infos[0].nativePss);
        log(TraceLevel.DEBUG, "", sb.toString(), null);
    }

    public static void close() {
        // Called on the caller's thread, not through the handler, and ignored until the logger has
        // been opened.
        if (sStatus <= STATUS_UNINITED || sLogger == null) {
            return;
        }
        sLogger.close();
    }

    public static void flush(boolean isSync) {
        if (sStatus <= STATUS_UNINITED || sLogger == null) {
            return;
        }
        // Like close, it bypasses the handler and records still waiting in sPendingList.
        sLogger.flush(isSync);
    }

    static void log(int logLevel, String tag, String line, Throwable throwable) {
        // Direct path: the caller's thread writes straight to sLogger with the current time and
        // thread identity.
        if (sStatus == STATUS_INITED_NO_PENDING) {
            sLogger.log(logLevel, tag, line, throwable, System.currentTimeMillis(),
                    Thread.currentThread().getId(), Thread.currentThread().getName());
        } else {
            // ObjectPools may return null, in which case this record is dropped.
            LogRecord logRecord = ObjectPools.getLogRecord();
            if (logRecord != null) {
                logRecord.update(logLevel, tag, line, throwable,
                        Thread.currentThread().getName(),
                        (int) Thread.currentThread().getId(),
                        System.currentTimeMillis());
                addPendingLogRecord(logRecord);
            }
        }
    }

    static Integer psInLevel(int level, String actionName) {
        Integer actionCode = sCodeGenerator.incrementAndGet();
        START_TIMES.put(actionCode, SystemClock.elapsedRealtime());
        ACTION_NAMES.put(actionCode, actionName);
        // The text is copied out with toString before the builder goes back to the pool for reuse.
        StringBuilderObject sbo = ObjectPools.getStringBuilderObject(actionName);
        sbo.getStringBuilder().append(actionName).append(" starts");
        String line = sbo.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(sbo);
        // Example: psd("upload") logs "upload starts" under tag "perf" and returns a code such as
        // 2 for the matching ped.
        log(level, "perf", line, null);
        return actionCode;
    }

    static void peInLevel(int level, Integer actionCode) {
        // Unknown or already-ended codes are ignored, so a second pe call for one code logs
        // nothing. The code must be non-null, because ConcurrentHashMap rejects null keys.
        if (!START_TIMES.containsKey(actionCode)) {
            return;
        }
        long startTime = START_TIMES.remove(actionCode);
        String actionName = ACTION_NAMES.remove(actionCode);
        // Example: a start at 1000 and an end at 1250 elapsed ms log "upload ends in 250 ms".
        long costTimeInMills = SystemClock.elapsedRealtime() - startTime;
        StringBuilderObject sbo = ObjectPools.getStringBuilderObject(actionName);
        sbo.getStringBuilder().append(actionName).append(" ends in ")
                .append(costTimeInMills).append(" ms");
        String line = sbo.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(sbo);
        log(level, "perf", line, null);
    }

    static void addPendingLogRecord(LogRecord logRecord) {
        Message msg = sHandler.obtainMessage(MSG_PENDING);
        msg.obj = logRecord;
        // Appended to the end of the queue, so records from one thread keep their call order.
        sHandler.sendMessage(msg);
    }

    static boolean hasPendingLogRecord() {
        return !sPendingList.isEmpty();
    }

    // just call @{link MyLog#handleAllPendingLogRecord} in the @{link MyLog#sThread}
    // thread context.
    static void handleAllPendingLogRecord() {
        if (!hasPendingLogRecord()) {
            return;
        }

        // Captured before draining so the summary reports how many records were buffered.
        int pendingRecordCount = sPendingList.size();
        String tag = null, msg = "handle pending count = " + pendingRecordCount;
        Throwable throwable = null;

        for (Iterator<LogRecord> it = sPendingList.iterator(); it.hasNext(); ) {
            LogRecord logRecord = it.next();
            // Null entries are skipped and remain in the list.
            if (logRecord != null) {
                sLogger.log(logRecord.getLevel(), logRecord.getTag(),
                        logRecord.getMsg(), logRecord.getThrowable(),
                        logRecord.getTime(),
                        logRecord.getTid(), logRecord.getThreadName());
                // Recycled only after sLogger has consumed it, then unlinked through the iterator.
                ObjectPools.recycleLogRecord(logRecord);
                it.remove();
            }
        }

        final long logTime = System.currentTimeMillis();
        final long tid = Thread.currentThread().getId();
        final String threadName = Thread.currentThread().getName();
        // The summary goes out after the drained records, at WARN with a null tag and the current
        // time and thread.
        sLogger.log(TraceLevel.WARN, tag, msg, throwable, logTime, tid, threadName);
    }

    /**
     * 获取当前进程名
     */
    static String getCurrentProcessName(Context context) {
        // Falls back to an empty string when the running-process list is null or has no entry with
        // this pid.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    static String getProcessName(Context context) {
        // Cached after the first lookup, so later calls skip the ActivityManager query; an empty
        // result is retried next time.
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getCurrentProcessName(context);
        }
        return sProcessName;
    }
}
