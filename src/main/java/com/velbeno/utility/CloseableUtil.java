/*
 * Closes a Closeable, swallowing any exception from close; a null argument is ignored.
 */
package com.velbeno.utility;

import java.io.Closeable;

public class CloseableUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
