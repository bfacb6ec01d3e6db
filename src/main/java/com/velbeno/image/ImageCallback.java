/*
 * Listener for image loads; every method has an empty default, so implementers override only the
 * events they need.
 */
package com.velbeno.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageCallback {
    StackTraceElement[] stackTrace = null;

    default void onProgress(float progress) {
    }

    default void onCompleted(Drawable drawable) {
    }

    default void onCompletedBitmap(Bitmap bitmap) {
    }
}
