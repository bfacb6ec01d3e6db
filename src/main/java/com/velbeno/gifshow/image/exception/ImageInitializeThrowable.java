/*
 * A throwable that wraps a failure's cause with a message.
 */
package com.velbeno.gifshow.image.exception;

public class ImageInitializeThrowable extends Throwable {
    public ImageInitializeThrowable(String message, Throwable cause) {
        super(message, cause);
    }
}
