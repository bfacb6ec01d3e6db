/*
 * Creates InfoDebugger loggers, ignoring any tag; only the stack depth changes, and it defaults to
 * 6.
 */
package com.kwai.middleware.azeroth.logcat;

import com.kwai.middleware.azeroth.debugger.InfoDebugger;

public class DefaultLogcatFactory implements ILogcatFactory {
    private static final int logStackLevel = 6;

    @Override
    public IKwaiLogcat create() {
        return new InfoDebugger(logStackLevel);
    }

    @Override
    public IKwaiLogcat create(String tag) {
        // The tag is dropped, so this returns the same depth-6 logger as create().
        return create();
    }

    @Override
    public IKwaiLogcat create(String tag, int stackDepth) {
        return new InfoDebugger(stackDepth);
    }
}
