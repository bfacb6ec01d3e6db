/*
 * Adapts ILogger to FileTracer: open builds the tracer from the config, log and flush forward to
 * it, and close takes it away. Before open and after close, the calls do nothing.
 */
package com.kwai.chat.components.mylogger.ftlog;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import com.kwai.chat.components.mylogger.ILogger;

/** MyLog's file logger: the lines go to a FileTracer in the folder of its config. */
public class FtLoggerImpl implements ILogger {
    private final FtLogConfig config;
    private volatile FileTracer tracer;

    public FtLoggerImpl(FtLogConfig config) {
        this.config = config;
    }

    @Override
    public void open(HandlerThread thread, String processName, Context context) {
        tracer = new FileTracer(new FileTracerConfig(config.getLogFolder(), config.getMaxFileBlockCount(),
                FtLogConfig.DEFAULT_BLOCK_SIZE, FtLogConfig.DEFAULT_FLUSH_BUFFER_SIZE, "ft_log_" + processName,
                FtLogConfig.DEFAULT_FLUSH_INTERVAL, Process.THREAD_PRIORITY_BACKGROUND, ".log",
                config.getFileKeepPeriod()));
    }

    @Override
    public void log(int level, String tag, String msg, Throwable throwable, long time, long tid, String threadName) {
        // The volatile field is read once, so a close on another thread cannot null it between the
        // check and the call.
        FileTracer current = tracer;
        if (current != null) {
            current.trace(level, threadName, (int) tid, time, tag, msg, throwable);
        }
    }

    @Override
    public void flush(boolean isSync) {
        FileTracer current = tracer;
        if (current != null) {
            current.flush();
        }
    }

    @Override
    public void close() {
        FileTracer current = tracer;
        tracer = null;
        if (current != null) {
            current.quit();
        }
    }
}
