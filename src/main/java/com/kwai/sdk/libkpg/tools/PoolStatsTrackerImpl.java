/*
 * Receives a pool's statistics callbacks and logs them, keeping a running count of allocated
 * values.
 */
package com.kwai.sdk.libkpg.tools;

import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class PoolStatsTrackerImpl implements PoolStatsTracker{

    BasePool mBasePool;
    /**
     * Raised by onAlloc and lowered by onFree; reuse and release leave it unchanged.
     */
    AtomicInteger mCount = new AtomicInteger(0);

    @Override
    public void setBasePool(BasePool pool) {
        Timber.d("setBasePool:%s", pool);
        mBasePool = pool;
    }

    @Override
    public void onValueReuse(int size) {
        Timber.d("onValueReuse:%d", size);
    }

    @Override
    public void onSoftCapReached() {
        Timber.e("onSoftCapReached!");
    }

    @Override
    public void onHardCapReached() {
        Timber.e("onHardCapReached!");
    }

    @Override
    public void onAlloc(int size) {
        Timber.e("onAlloc:%d, current count:%d", size, mCount.addAndGet(1));
        // Reads the pool's stats, so setBasePool has to have been called before the first
        // allocation.
        Timber.d("current stats:%s", mBasePool.getStats());
    }

    @Override
    public void onFree(int size) {
        Timber.e("onFree:%d, current count:%d", size, mCount.decrementAndGet());
    }

    @Override
    public void onValueRelease(int size) {
        Timber.d("onValueRelease:%d, current count:%d", size, mCount.get());
    }
}
