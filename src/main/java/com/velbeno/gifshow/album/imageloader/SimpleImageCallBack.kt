/*
 * Reports an image load as failed, or as succeeded with a possibly null bitmap.
 */
package com.velbeno.gifshow.album.imageloader

import android.graphics.Bitmap

interface SimpleImageCallBack {
    fun onImageLoadFailed()

    fun onImageLoadSuccess(bitmap: Bitmap?)
}
