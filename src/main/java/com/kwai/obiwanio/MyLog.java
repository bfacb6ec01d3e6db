/*
 * Static logging facade that sends each record to logcat and to an MMAPTracer file tracer. init
 * must run first: it copies the MyLogConfig into a FileTracerConfig with a fixed thread name and
 * extension and with encryption and compression off, builds the LogcatTracer and creates the root
 * folder. Every other method goes through ensureInit, which returns false until init has set the
 * config and builds the single MMAPTracer under a class lock. log checks the logcat and file flags
 * separately, so either sink can be switched off alone.
 */
package com.kwai.obiwanio;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.KwaiLog;
import com.kwai.logger.utils.PreConditions;
import com.kwai.router.MMAPTracer;

/**
 * 简单的自定义日志系统
 */
public class MyLog {

    /**
     * Volatile so that the config written by init is seen by threads calling log; both sink
     * switches are read from it.
     */
    private static volatile FileTracerConfig sConfig;
    private static LogcatTracer sLogcatTracer;
    private static volatile MMAPTracer sMMAPTracer;
    private static final String BIZ_NAME = "MyLog";

    /**
     * The explicit null test after the precondition call is what makes callers return early when
     * init has not run.
     */
    private static boolean ensureInit() {
        PreConditions.checkNotNull(sConfig, "config should not be null!");
        if (sConfig == null) {
            return false;
        }

        // Double-checked locking on a volatile field: the tracer is built once, from the level and
        // file-enable flag of the config present at that first call.
        if (null == sMMAPTracer) {
            synchronized (MyLog.class) {
                if (null == sMMAPTracer) {
                    sMMAPTracer = new MMAPTracer(sConfig.getLogLevel(), sConfig.enableFileTracer(),sConfig);
                }
            }
        }
        return true;
    }

    public static void init(MyLogConfig config) {


        // Both checks throw before any static field changes, so a rejected config leaves earlier
        // settings in place.
        if (config == null) {
            throw new IllegalArgumentException("config should not be null!");
        }
        if (null == config.getLogFileRootFolder()) {
            throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
        }

        FileTracerConfig fileConfig = new FileTracerConfig(config);
        fileConfig.setThreadName("MyLog.FileTracer");
        fileConfig.setFileExt(".obiwansdk.log");
        fileConfig.setEnableEncrypt(false);
        fileConfig.setEnableCompress(false);
        // Assigned after the logcat tracer is built, so a thread that sees it also sees the tracer.
        // sMMAPTracer is never rebuilt, so a later init does not change its level or enabled state.
        sLogcatTracer = new LogcatTracer(fileConfig.getLogLevel(),
                fileConfig.enableLogcatTracer(), fileConfig.getPreTag());
        sConfig = fileConfig;
        if (!sConfig.getLogFileRootFolder().exists()) {
            sConfig.getLogFileRootFolder().mkdirs();
        }
    }


    public static void cleanAllNonRetentionLogs(int[] ignorableNames) {
        if (!ensureInit()) {
            return;
        }
        sConfig.cleanAllNonRetentionDays(ignorableNames);
    }

    @Deprecated
    public static void v(String msg) {
        log(TraceLevel.VERBOSE, "", msg, null);
    }

    @Deprecated
    public static void v(String tag, String msg) {
        log(TraceLevel.VERBOSE, tag, msg, null);
    }

    @Deprecated
    public static void v(Object[] params) {
        // TextUtils.join separates values with commas, e.g. params {1, "a"} gives the message 1,a.
        log(TraceLevel.VERBOSE, "", TextUtils.join(",", params), null);
    }

    @Deprecated
    public static void v(String tag, Object[] params) {
        log(TraceLevel.VERBOSE, tag, TextUtils.join(",", params), null);
    }

    @Deprecated
    public static void i(String msg) {

        log(TraceLevel.INFO, "", msg, null);
    }

    @Deprecated
    public static void i(String tag, String msg) {

        log(TraceLevel.INFO, tag, msg, null);
    }

    public static void d(String msg) {
        log(TraceLevel.DEBUG, "", msg, null);
    }

    public static void d(String tag, String msg) {
        log(TraceLevel.DEBUG, tag, msg, null);
    }

    public static void w(String msg) {
        log(TraceLevel.WARN, "", msg, null);
    }

    public static void w(String tag, String msg) {
        log(TraceLevel.WARN, tag, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        log(TraceLevel.ERROR, "", msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(TraceLevel.ERROR, tag, msg, tr);
    }

    public static void e(Throwable tr) {
        log(TraceLevel.ERROR, "", "", tr);
    }

    public static void e(String msg) {
        log(TraceLevel.ERROR, "", msg, null);
    }

    public static void e(String tag, String msg) {
        log(TraceLevel.ERROR, tag, msg, null);
    }

    /**
     * Tag net gives [TRACE_ERROR][net]; a null or empty tag gives [TRACE_ERROR] alone.
     */
    public static void traceError(String tag, String msg, Throwable tr) {
        if (!TextUtils.isEmpty(tag)) {
            log(TraceLevel.ERROR, "[TRACE_ERROR][" + tag + "]", msg, tr);
        } else {
            log(TraceLevel.ERROR, "[TRACE_ERROR]", msg, tr);
        }
    }

    public static void log(int level, String tag, String msg, Throwable tr) {

        if (!ensureInit()) {
            return;
        }

        // Log.getStackTraceString gives an empty string for a null throwable, so LogcatTracer then
        // appends no trace line.
        if (sConfig.enableLogcatTracer()) {
            sLogcatTracer.trace(
                    level,
                    Thread.currentThread(),
                    System.currentTimeMillis(),
                    tag,
                    msg,
                    Log.getStackTraceString(tr));
        }

        if (sConfig.enableFileTracer()) {
            // Unlike the logcat path, the file path receives the throwable itself, packed by
            // KwaiLog.getLogInfo with BIZ_NAME, level, tag and message.
            sMMAPTracer.trace(KwaiLog.getLogInfo(
                    BIZ_NAME,
                    level,
                    tag,
                    msg,
                    tr));
        }
    }

    public static void setFlushTimeThreshold(int flushTimeThreshold) {
        if (!ensureInit()) {
            return;
        }
        // Changes the shared config, the same object the file tracer was given at construction.
        sConfig.setFlushInterval(flushTimeThreshold);
    }


    public static void setEnableFileTracer(boolean enable) {
        if (!ensureInit()) {
            return;
        }
        // Sets both the config flag, which log checks, and the tracer's own enabled flag, keeping
        // the two in step.
        sConfig.setEnableFileTracer(enable);
        sMMAPTracer.setEnabled(sConfig.enableFileTracer());

    }

    /**
     * Returns false before init rather than failing.
     */
    public static boolean isEnableFileTracer() {
        return ensureInit() && sConfig.enableFileTracer();
    }
}
