/*
 * Stand-in for the album's native media decoder (its JNI library is not available here): opening
 * a file fails with an IOException, so no decoder handle is ever handed out.
 */
package com.velbeno.gifshow.media;

import android.graphics.Bitmap;

import java.io.IOException;

public final class MediaDecoderNativeWrapper {

    private MediaDecoderNativeWrapper() {
    }

    public static long open(String path, int sizeLimit, int outputDelay) throws IOException {
        throw new IOException("native media decoder not available: " + path);
    }

    public static int getWidth(long id) {
        return 0;
    }

    public static int getHeight(long id) {
        return 0;
    }

    public static int getDelay(long id) {
        return 0;
    }

    public static int getRotation(long id) {
        return 0;
    }

    public static long getDuration(long id) {
        return 0;
    }

    public static long getVideoDuration(long id) {
        return 0;
    }

    public static long getPosition(long id) {
        return 0;
    }

    public static boolean nextBitmap(long id, Bitmap bitmap) {
        return false;
    }

    public static void close(long id) {
    }
}
