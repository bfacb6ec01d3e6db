/*
 * Writes SDK log lines to logcat and to a rotating file on this handler thread, as set by a
 * LinkLogConfig. init must run first; until then every enable check returns false and trace does
 * nothing. trace records the time and thread on the caller and posts the rest. On the handler
 * thread, checkTracer creates each tracer lazily and logcat gets the line. The file tracer first
 * replays lines cached in TRACE_ITEM_CACHE from earlier failed writes, then writes the new line,
 * caching it if that write throws. stop and flush act only on the file tracer.
 */
package com.kwai.chat.kwailink.debug.trace;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;
import com.kwai.chat.components.mylogger.ftlog.FileTracerConfig;
import com.kwai.chat.components.mylogger.ftlog.LogcatTracer;
import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;

import java.io.File;

/**
 * write log to file and logcat
 */
public class KwaiLinkTracer extends CustomHandlerThread implements TraceLevel {
    private static final String TAG = "KwaiLinkTracer";
    private FileTracerConfig serviceConfig;

    /**
     * Static, so all tracer instances share one cache of at most 10 lines that failed to reach the
     * file.
     */
    final static TraceItemDataMemCache TRACE_ITEM_CACHE = new TraceItemDataMemCache(10);

    protected FileTracer fileTracer;

    protected LogcatTracer logcatTracer;

    protected LinkLogConfig linkLogConfig;

    /**
     * Volatile because init sets it on the caller's thread while checkTracer reads it on the
     * handler thread.
     */
    protected volatile boolean inited = false;

    public KwaiLinkTracer() {
        super(TAG);
    }

    /**
     * No messages are handled here; all work arrives as runnables through post in trace.
     */
    @Override
    public void processMessage(Message msg) {

    }

    /**
     * Builds each tracer at most once, using double-checked locking on this. It does nothing
     * before init or while the matching switch in the config is off.
     */
    protected void checkTracer(){
        if (!inited) {
            return;
        }
        if (isEnableLinkLog() && isFileTracerEnabled()) {
            if(fileTracer == null){
                synchronized (this) {
                    if(fileTracer == null){
                        fileTracer = new FileTracer(getServiceConfig());
                        fileTracer.setTraceLevel(TraceLevel.ALL);
                    }
                }
            }
        }

        if(isEnableLinkLog() && isLogcatTracerEnabled()){
            // Gives the logcat tag its prefix: app name "Foo" gives "Foo SDKServer", and an empty
            // or missing name gives plain "SDKServer".
            String appName = "";
            if (KwaiLinkGlobal.getClientAppInfo() != null) {
                appName = KwaiLinkGlobal.getClientAppInfo().getAppName();
            }
            if(logcatTracer == null){
                synchronized (this) {
                    if(logcatTracer == null){
                        if (!TextUtils.isEmpty(appName)){
                            logcatTracer = new LogcatTracer(TraceLevel.ALL, true, appName + " SDKServer");
                        } else {
                            logcatTracer = new LogcatTracer(TraceLevel.ALL, true, "SDKServer");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null with no config and throws if the config gives no root folder. It creates the
     * folder if it does not exist yet.
     */
    protected File getLogFilePath() {
        if (linkLogConfig != null) {
            File file = linkLogConfig.getLogFileRootFolder();
            if(file == null){
                throw new RuntimeException("logFile is null");
            }
            if(!file.exists()){
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    protected FileTracerConfig getServiceConfig() {
        // Built once from the config on first use and then reused, so a later init with a
        // different config does not change the file settings.
        if(linkLogConfig != null && serviceConfig == null){
            serviceConfig =
                    new FileTracerConfig(getLogFilePath(),
                            linkLogConfig.getMaxFileBlockCount(),
                            linkLogConfig.getFileBlockSize(),
                            linkLogConfig.getFlushBuffSize(),
                            "KwaiLink.File.Tracer",
                            linkLogConfig.getFlushTimeThreshold(),
                            10,
                            linkLogConfig.getFileExt(),
                            linkLogConfig.getFileKeepPeriod());
        }
        return serviceConfig;
    }

    public void init(LinkLogConfig linkLogConfig) {
        this.linkLogConfig = linkLogConfig;
        inited = true;
    }

    /**
     * Flushes buffered lines before quitting the file tracer; the logcat tracer is left as it is.
     */
    public void stop() {
        if (fileTracer != null) {
            fileTracer.flush();
            fileTracer.quit();
        }
    }

    public void flush() {
        if (fileTracer != null) {
            fileTracer.flush();
        }
    }

    public void trace(int level, String tag, String msg, Throwable e) {
        if (isEnableLinkLog()) {
            // Captured on the caller's thread, so each record shows the caller's time and thread
            // rather than the handler thread's.
            final long time = System.currentTimeMillis();
            final String threadName = Thread.currentThread().getName();
            final int tid = (int) Thread.currentThread().getId();
            post(()-> {
                checkTracer();
                String appName = KwaiLinkGlobal.getClientAppInfo() != null
                        ? KwaiLinkGlobal.getClientAppInfo().getAppName() : "";
                // For example, tag "Conn" and app "Foo" give "Conn(KwaiLinkSDK)(Foo)".
                String tagFinal = tag + "(KwaiLinkSDK)(" + appName + ")"; // 添加 APP 名称
                if (isLogcatTracerEnabled()) {
                    try {
                        if (logcatTracer != null)
                            logcatTracer.trace(level, threadName, tid, time, tagFinal, msg, e);
                    } catch (Throwable e1) {
                    }
                }
                if (isFileTracerEnabled()) {
                    if (fileTracer != null){
                        // Cached lines are written before the new one, so a line that failed
                        // earlier still comes ahead of later lines in the file.
                        TRACE_ITEM_CACHE.traceAllCacheData(fileTracer);
                        try {
                            fileTracer.trace(level, threadName, tid, time, tagFinal, msg, e);
                        }catch (Throwable throwable) {
                            // The failed line is kept and retried at the start of the next trace
                            // call.
                            TRACE_ITEM_CACHE.add(level, tagFinal, msg, e, threadName, tid, time);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false until init supplies a config.
     */
    public final boolean isEnableLinkLog() {
        if (linkLogConfig != null)
            return linkLogConfig.isEnableLinkLog();
        else
            return false;
    }

    public final boolean isFileTracerEnabled() {
        if (linkLogConfig != null)
            return linkLogConfig.isEnableFileTracer();
        else
            return false;
    }

    public final boolean isLogcatTracerEnabled() {
        if (linkLogConfig != null)
            return linkLogConfig.isEnableLogcatTracer();
        else
            return false;
    }
}
