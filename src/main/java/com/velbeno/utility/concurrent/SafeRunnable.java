package com.velbeno.utility.concurrent;

import com.velbeno.utility.Log;

/** A Runnable whose exceptions are logged instead of reaching the thread. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            doRun();
        } catch (Throwable e) {
            Log.e("SafeRunnable", "run failed", e);
        }
    }

    protected abstract void doRun();
}
