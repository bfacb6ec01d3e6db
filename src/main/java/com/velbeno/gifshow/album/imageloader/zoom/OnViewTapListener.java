package com.velbeno.gifshow.album.imageloader.zoom;

import android.view.View;

/**
 * A tap anywhere on the zoomable view, in view pixels.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
