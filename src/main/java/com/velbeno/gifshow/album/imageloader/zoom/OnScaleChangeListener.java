package com.velbeno.gifshow.album.imageloader.zoom;

/**
 * Reports each change of the zoom: the factor applied and its focal point.
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
