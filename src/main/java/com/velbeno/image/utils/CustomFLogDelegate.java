/*
 * Routes the logging library's delegate calls to the local `Log` class, putting an application tag
 * in front of every tag. Each level method maps to a `Log.LEVEL` and goes through one of the two
 * `println` overloads. Those overloads prefix the tag and call `Log.log`, passing a null throwable
 * when none is given. The minimum level is only stored and reported through `isLoggable`; none of
 * the logging methods here check it.
 */
package com.velbeno.image.utils;

import com.facebook.common.logging.LoggingDelegate;

public class CustomFLogDelegate implements LoggingDelegate {
    private String mApplicationTag = "KwaiImage";
    /**
     * `isLoggable` compares against this value; it does not filter the calls below.
     */
    private int mMinimumLoggingLevel = 5;

    public void setApplicationTag(String applicationTag) {
        this.mApplicationTag = applicationTag;
    }

    @Override
    public void setMinimumLoggingLevel(int level) {
        this.mMinimumLoggingLevel = level;
    }

    @Override
    public int getMinimumLoggingLevel() {
        return this.mMinimumLoggingLevel;
    }

    @Override
    public boolean isLoggable(int level) {
        // A level is loggable when it is at or above the minimum, so with minimum 5, level 5
        // passes and level 4 does not.
        return this.mMinimumLoggingLevel <= level;
    }

    @Override
    public void v(String tag, String msg) {
        this.println(Log.LEVEL.VERBOSE, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.VERBOSE, tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        this.println(Log.LEVEL.DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        this.println(Log.LEVEL.INFO, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.INFO, tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        this.println(Log.LEVEL.WARN, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.WARN, tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        this.println(Log.LEVEL.ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.ERROR, tag, msg, tr);
    }

    @Override
    public void wtf(String tag, String msg) {
        // `wtf` has no level of its own here and logs as `ERROR`.
        this.println(Log.LEVEL.ERROR, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        this.println(Log.LEVEL.ERROR, tag, msg, tr);
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // Converts the numeric priority with `Log.getLevel` before logging.
        this.println(Log.getLevel(priority), tag, msg);
    }

    private void println(Log.LEVEL level, String tag, String msg) {
        Log.log(level, this.prefixTag(tag), msg, null);
    }

    private void println(Log.LEVEL level, String tag, String msg, Throwable t) {
        Log.log(level, this.prefixTag(tag), msg, t);
    }

    /**
     * With application tag "App" and tag "Pipeline" the result is "App:Pipeline". Setting the
     * application tag to null passes tags through unchanged.
     */
    private String prefixTag(String tag) {
        if (this.mApplicationTag != null) {
            tag = this.mApplicationTag + ":" + tag;
        }

        return tag;
    }
}
