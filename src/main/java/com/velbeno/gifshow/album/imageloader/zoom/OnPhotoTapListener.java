package com.velbeno.gifshow.album.imageloader.zoom;

import android.view.View;

/**
 * A tap that lands on the zoomed picture; x and y are fractions (0..1) of the picture's width and
 * height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
