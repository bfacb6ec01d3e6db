/*
 * Front door for log records: each record may be echoed to logcat, then goes to LogService for
 * file tracing. Before init() supplies the config, records are held in mCacheLogs. After init(), a
 * non-empty cache makes new records queue behind it and triggers an asynchronous flush, so file
 * order matches arrival order.
 */
package com.kwai.logger.internal;

import com.kwai.logger.LogInfo;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.obiwanio.FileTracerConfig;
import com.kwai.obiwanio.LogcatTracer;

import java.util.ArrayList;
import java.util.List;

public class LogPoet {
    /**
     * Also the lock that orders direct writes against cache flushes.
     */
    private static final List<LogInfo> mCacheLogs = new ArrayList<>();
    private static LogcatTracer sLogcatTracer;
    private static FileTracerConfig sKwaiLogConfig;

    public static void init(FileTracerConfig kwaiLogConfig) {
        sKwaiLogConfig = kwaiLogConfig;
        sLogcatTracer = new LogcatTracer(sKwaiLogConfig.getLogLevel(), sKwaiLogConfig.enableLogcatTracer(), sKwaiLogConfig.getPreTag());
        LogService.init(sKwaiLogConfig);
    }

    public static void addLog(LogInfo logInfo) {
        if (sKwaiLogConfig != null) {
            if (sKwaiLogConfig.enableLogcatTracer() && sLogcatTracer != null) {
                sLogcatTracer.trace(logInfo.mLevel, Thread.currentThread(), System.currentTimeMillis(),
                        logInfo.mTag, logInfo.mMessage, logInfo.mArgsStr);
            }
            synchronized (mCacheLogs) {
                // Writing directly only when nothing is cached keeps older cached records ahead of
                // this one. Records cached before init() are flushed only when the next record
                // arrives.
                if (mCacheLogs.isEmpty()) {
                    LogService.addLog(logInfo);
                } else {
                    appendIntoCache(logInfo);
                    Async.execute(() -> flushCache());
                }
            }
        } else {
            appendIntoCache(logInfo);
        }
    }

    private static void flushCache() {
        if (mCacheLogs.isEmpty()) {
            return;
        }

        ArrayList<LogInfo> list;
        // Snapshot, clear and write happen under the lock. Logs added after this wait for the next flush.
        synchronized (mCacheLogs) {
            list = new ArrayList<>(mCacheLogs);
            mCacheLogs.clear();
            saveLogToFile(list);
        }
    }

    private static void appendIntoCache(LogInfo logInfo) {
        synchronized (mCacheLogs) {
            mCacheLogs.add(logInfo);
        }
    }

    private static void saveLogToFile(ArrayList<LogInfo> logInfoList) {
        if (logInfoList != null) {
            for (LogInfo logInfo : logInfoList) {
                LogService.addLog(logInfo);
            }
        }
    }
}
