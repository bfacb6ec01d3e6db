/*
 * Keeps a running count and sum of long values in atomic fields so that several threads can add,
 * and reports their integer mean.
 */
package com.velbeno.gifshow.album.util;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AverageCalculator {
    private AtomicInteger mCount = new AtomicInteger();
    private AtomicLong mTotalValue = new AtomicLong();

    public void add(long addValue) {
        mCount.incrementAndGet();
        mTotalValue.addAndGet(addValue);
    }

    public int getCount() {
        return mCount.get();
    }
    
    /**
     * Returns 0 when nothing was added. For example, 10, 20 and 25 give 55 / 3 = 18.
     */
    public long getAverage() {
        int count = mCount.get();
        long averValue = mTotalValue.get();
        return count > 0 ? averValue/count : 0L;
    }
}
