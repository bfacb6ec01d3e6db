/*
 * Contract for media decoders: open a file, read frames as a ReadFrameParam asks, report metadata
 * and close.
 */
package com.kwai.kve;

import android.util.Log;

public interface Decoder {
    /**
     * The default passes only the file name to the deprecated open, so size limits, frame type,
     * bitmap and skip pattern are ignored; it also logs an error.
     */
    default OpenResult openWithParams(MediaOpenParam param) {
        Log.e("kveCore", "Using the default Decoder.open() which is very wrong.");

        return open(param.getFileName());
    }

    @Deprecated
    OpenResult open(String fileName);

    FrameResult readFrame(ReadFrameParam param);

    void close();

    boolean isOpened();

    MediaMetadata getMediaMetadata();

    /**
     * The default does nothing beyond logging.
     */
    default void release() {
        Log.e("kveCore", "Using the default Decoder.release() which has no effect.");
    }
}
