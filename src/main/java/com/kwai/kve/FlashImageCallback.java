/*
 * Receives a chosen flash image's asset, frame and id; the default logs the file name, timestamp
 * and id only when both asset and frame are non-null.
 */
package com.kwai.kve;

import android.util.Log;

public interface FlashImageCallback {
    default void notice(MediaAsset asset, FrameResult frameResult, int id) {
        if (asset != null && frameResult != null) {
            Log.i("kve::RefImp", "The flash image is from: " + asset.getFileName() + ", at pts: " +
                    frameResult.getTimeStamp() + ", with priority: " + id);
        }
    }
}
