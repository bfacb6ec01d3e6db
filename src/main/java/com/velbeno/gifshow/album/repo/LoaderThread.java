/*
 * Runs posted Runnables one at a time, in post order, on one background thread; the holder class
 * creates that thread and its Handler lazily, on the first getInstance call.
 */
package com.velbeno.gifshow.album.repo;

import android.os.Handler;
import android.os.HandlerThread;

public class LoaderThread {
    private final Handler mHandler;

    private LoaderThread() {
        HandlerThread handlerThread = new HandlerThread("ks-album-loader");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    public static LoaderThread getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final LoaderThread INSTANCE = new LoaderThread();
    }

    public void post(Runnable action) {
        mHandler.post(action);
    }
}
