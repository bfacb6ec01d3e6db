/*
 * Adapts the callback style to a blocking Future. An instance passed as a fetch's ImageCallback
 * lets a thread block in get until onCompleted stores the drawable and wakes all waiters. Progress
 * is ignored, and cancellation is never honoured.
 */
package com.velbeno.image;

import android.graphics.drawable.Drawable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ImageFuture implements Future<Drawable>, ImageCallback {
    private Drawable mResult;
    private boolean mResultReceived = false;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    private ImageFuture() {
    }

    public static ImageFuture newFuture() {
        return new ImageFuture();
    }

    @Override
    public synchronized boolean isDone() {
        return this.mResultReceived;
    }

    @Override
    public Drawable get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // The untimed path passes null, which doGet maps to wait(0), meaning no time limit.
            throw new AssertionError(e);
        }
    }

    @Override
    public Drawable get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A timeout of zero or less does not wait: if no result has arrived yet, doGet throws
        // TimeoutException at once.
        return doGet(Long.valueOf(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    private synchronized Drawable doGet(Long timeoutInMs) throws InterruptedException, ExecutionException, TimeoutException {
        if (this.mResultReceived) {
            return this.mResult;
        }
        if (timeoutInMs == null) {
            wait(0);
        } else if (timeoutInMs.longValue() > 0) {
            wait(timeoutInMs.longValue());
        }
        if (this.mResultReceived) {
            return this.mResult;
        }
        throw new TimeoutException();
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public synchronized void onCompleted(Drawable result) {
        // A null drawable also counts as a received result, so get returns null after a failed
        // fetch.
        this.mResultReceived = true;
        this.mResult = result;
        notifyAll();
    }
}
