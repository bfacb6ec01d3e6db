/*
 * Runs a Runnable once every registered key is unlocked. Keys start locked, lock re-arms one, and
 * each unlock scans all keys and runs the Runnable when none is locked and enable is true.
 */
package com.velbeno.utility;

import java.util.concurrent.ConcurrentHashMap;

public class KeyLock {
    private Runnable mRunnable;
    public ConcurrentHashMap<String, Boolean> mLocks;
    public boolean enable = true;

    public KeyLock(Runnable run, String... keys) {
        mLocks = new ConcurrentHashMap<>(keys.length);
        for (String key : keys) {
            mLocks.put(key, true);
        }
        setRunnable(run);
    }

    public KeyLock(String... keys) {
        this(null, keys);
    }

    public void setRunnable(Runnable run) {
        mRunnable = run;
    }

    public void lock(String key) {
        mLocks.put(key, true);
    }

    /**
     * With keys "a" and "b", unlocking "a" does nothing and unlocking "b" runs. Unlocking "b"
     * again runs again. An unknown key is added as unlocked.
     */
    public void unlock(String key) {
        mLocks.put(key, false);
        boolean open = true;
        for (boolean value : mLocks.values()) {
            if (value) {
                open = false;
                break;
            }
        }
        if (open) {
            if (mRunnable != null && enable) {
                mRunnable.run();
            }
        }
    }
}
