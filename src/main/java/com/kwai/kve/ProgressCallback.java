/*
 * Receives progress updates with a path; the default only logs a warning.
 */
package com.kwai.kve;

import android.util.Log;

public interface ProgressCallback {
    default void update(float progress, String path) {
        Log.w("kve::RefImp", "Progress update: " + progress + ", " + path);
    }
}
