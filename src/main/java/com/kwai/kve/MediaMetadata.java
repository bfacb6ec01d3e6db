package com.kwai.kve;

import android.util.Log;

public interface MediaMetadata {
    String getFileName();

    MediaType getMediaType();

    int getWidth();

    int getHeight();

    default int getDecodeWidth() {
        Log.e("kveCore", "Using the default MediaMetadata.open() which is very wrong");

        // a quarter of the width, rounded up to an even value
        int quarter = getWidth() / 4;
        // Example: width 1004 gives 251, rounded to 252; width 1080 gives 270, kept as is.
        return quarter + quarter % 2;
    }

    default int getDecodeHeight() {
        Log.e("kveCore", "Using the default MediaMetadata.open() which is very wrong");

        // a quarter of the height, rounded up to an even value
        int quarter = getHeight() / 4;
        // Same rule as for width: height 722 gives 180, and 726 gives 181, rounded to 182.
        return quarter + quarter % 2;
    }

    double getFps();

    double getDuration();

    Rotation getRotation();
}
