/*
 * Concrete ImageCallback that ignores progress and completion, for callers that need an instance
 * or a class to extend.
 */
package com.velbeno.image;

import android.graphics.drawable.Drawable;

public class BaseImageCallback implements ImageCallback {
    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onCompleted(Drawable drawable) {
    }
}
