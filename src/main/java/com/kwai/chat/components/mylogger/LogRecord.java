/*
 * Holds the fields of one log line so it can be stored and handed on later. ObjectPools reuses
 * instances, so update overwrites every field and clear resets them.
 */
package com.kwai.chat.components.mylogger;

/** A log line kept until the logger is ready: level, tag, text, throwable, thread and time. */
public class LogRecord {
    private int level;
    private String tag;
    private String msg;
    private Throwable throwable;
    private String threadName;
    private int tid;
    private long time;

    /**
     * Sets all seven fields at once, so nothing from the record's previous use survives.
     */
    public void update(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadName = threadName;
        this.tid = tid;
        this.time = time;
    }

    /**
     * Zeroes the numbers and nulls the references, so a pooled record keeps no message or
     * throwable alive.
     */
    void clear() {
        update(0, null, null, null, null, 0, 0);
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getTid() {
        return tid;
    }

    public long getTime() {
        return time;
    }
}
