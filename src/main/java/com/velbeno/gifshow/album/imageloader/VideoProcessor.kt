/*
 * Base keyed by a thumbnail id and modify value; by default interrupt returns false and
 * onDecodeFinish ignores its bitmap and cost.
 */
package com.velbeno.gifshow.album.imageloader

import android.graphics.Bitmap

abstract class VideoProcessor(thumbnailId: Long, modify: Long) {
    var mThumbnailId  = thumbnailId
    var mModify = modify

    open fun interrupt(): Boolean {
        return false
    }

    open fun onDecodeFinish(bitmap: Bitmap?, costMs: Long) {}
}
