package com.kwai.chat.components.mylogger;

import android.content.Context;
import android.os.HandlerThread;

/** Where MyLog writes: opened once on MyLog's thread, then given each line with its level, time and thread. */
public interface ILogger {
    void open(HandlerThread thread, String processName, Context context);

    void log(int level, String tag, String msg, Throwable throwable, long time, long tid, String threadName);

    void flush(boolean isSync);

    void close();
}
