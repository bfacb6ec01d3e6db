/*
 * Resolves the tag and builds a caller-prefixed message for each level, then passes both, with the
 * throwable, to the matching android.util.Log method.
 */
package com.kwai.middleware.azeroth.debugger;

import android.util.Log;

import com.kwai.middleware.azeroth.logcat.IKwaiLogcat;

/**
 * Writes to logcat under the tag "Azeroth" (or the given one), prefixing each message with the
 * class, method and line of the caller found {@code stackDepth} frames up.
 */
public class InfoDebugger implements IKwaiLogcat {

    private static final String DEFAULT_TAG = "Azeroth";
    private final int mStackDepth;

    public InfoDebugger(int stackDepth) {
        mStackDepth = stackDepth;
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        Log.v(tag(tag), message(msg), tr);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Log.d(tag(tag), message(msg), tr);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), message(msg), tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), message(msg), tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), message(msg), tr);
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    private String message(String msg) {
        // A fresh Throwable's stack starts at this method: index 0 is message, 1 is the level
        // method and 2 is its caller. So a depth of 2 names whoever called v, d, i, w or e.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // A depth of 0 or below, or one past the stack's end, leaves the message bare instead of
        // indexing out of range.
        if (mStackDepth <= 0 || mStackDepth >= stack.length) {
            return msg;
        }
        StackTraceElement caller = stack[mStackDepth];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(" + caller.getLineNumber() + "): " + msg;
    }
}
