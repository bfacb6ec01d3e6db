/*
 * Thread-safe counter starting at initCount; countDown returns the decremented value and keeps
 * going below zero, e.g. from 2: 1, 0, -1.
 */
package com.kwai.logger.upload;

import java.util.concurrent.atomic.AtomicInteger;

public class FailCounter {

    private final AtomicInteger count = new AtomicInteger();
    private final int initCount;

    public FailCounter(int initCount) {
        this.count.set(initCount);
        this.initCount = initCount;
    }

    public int countDown() {
        return count.decrementAndGet();
    }

    public int getCount() {
        return count.get();
    }

    public int getInitCount() {
        return initCount;
    }
}
