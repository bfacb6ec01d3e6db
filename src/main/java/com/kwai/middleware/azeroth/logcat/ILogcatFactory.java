/*
 * Logger factory whose default depth overload ignores stackDepth and delegates to create(tag).
 */
package com.kwai.middleware.azeroth.logcat;

public interface ILogcatFactory {
    IKwaiLogcat create();

    IKwaiLogcat create(String tag);

    default IKwaiLogcat create(String tag, int stackDepth) {
        return create(tag);
    }
}
