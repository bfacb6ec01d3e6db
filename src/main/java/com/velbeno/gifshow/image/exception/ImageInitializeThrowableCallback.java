/*
 * Callback that receives an ImageInitializeThrowable so the failure can be handled.
 */
package com.velbeno.gifshow.image.exception;

public interface ImageInitializeThrowableCallback {
    void initializeException(ImageInitializeThrowable throwable);
}
