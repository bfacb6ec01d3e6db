/*
 * Holds the fields of one trace line in a mutable record that can be refilled: the constructor and
 * update write every field, and reset clears them all and marks the record not valid, so one
 * instance can be reused for another line.
 */
package com.kwai.chat.kwailink.debug.trace;

/** A trace line kept for a retry: level, tag, text, throwable, thread and time, and whether it is still due. */
class TraceItemData {
    private int level;
    private String tag;
    private String msg;
    private Throwable throwable;
    private String threadName;
    private int tid;
    private long time;
    /**
     * Set to false by reset, so a cleared record reads as not valid while its other fields are
     * null or 0.
     */
    private boolean valid;

    TraceItemData(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time,
            boolean valid) {
        update(level, tag, msg, throwable, threadName, tid, time, valid);
    }

    void update(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time,
            boolean valid) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadName = threadName;
        this.tid = tid;
        this.time = time;
        this.valid = valid;
    }

    void reset() {
        update(0, null, null, null, null, 0, 0, false);
    }

    boolean isValid() {
        return valid;
    }

    int getLevel() {
        return level;
    }

    String getTag() {
        return tag;
    }

    String getMsg() {
        return msg;
    }

    Throwable getThrowable() {
        return throwable;
    }

    String getThreadName() {
        return threadName;
    }

    int getTid() {
        return tid;
    }

    long getTime() {
        return time;
    }
}
