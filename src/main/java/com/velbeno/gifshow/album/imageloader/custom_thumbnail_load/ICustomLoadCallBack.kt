/*
 * Receives the result of a custom thumbnail load, either a decoded bitmap or a possibly null
 * error.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.graphics.Bitmap

/**
 * a simple imageLoad Callback
 */
interface ICustomLoadCallBack {
  fun onImageLoadSuccess(bitmap: Bitmap)

  fun onImageLoadFailed(throwable: Throwable?)
}
