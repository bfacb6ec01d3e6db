/*
 * Creates the pool's threads with numbered names. The counter is atomic, so threads created at the
 * same time still get distinct numbers, counting up from 1.
 */
package com.velbeno.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after the pool: "name-1", "name-2", ...
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger(1);

    public DefaultThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, mName + "-" + mCount.getAndIncrement());
    }
}
