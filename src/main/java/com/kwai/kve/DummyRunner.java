/*
 * Owns one native handle created by init, where zero means creation failed, which isValid reports.
 * syncRun and syncRelease take a private lock, so only one of them runs at a time. Release zeroes
 * the handle, so isValid turns false afterwards.
 */
package com.kwai.kve;

public class DummyRunner {
    private final static String TAG = "kve::DummyRunner";
    private long mNativeHandle;
    private final Object mLock;

    public DummyRunner() {
        mNativeHandle = 0;
        mLock = new Object();

        mNativeHandle = init();
        if (mNativeHandle == 0) {
            LogUtil.i(TAG, "DummyRunner can't be created.");

            return;
        }
        LogUtil.i(TAG, "DummyRunner is created.");
    }

    public String syncRun() {
        synchronized (mLock) {
            return run();
        }
    }

    public boolean isValid() {
        return mNativeHandle != 0;
    }

    public void syncRelease() {
        synchronized (mLock) {
            release();
            mNativeHandle = 0;
        }
    }

    private static native long init();

    private native String run();

    private native void release();
}
