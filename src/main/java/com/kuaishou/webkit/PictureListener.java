package com.kuaishou.webkit;

import android.graphics.Picture;

/** Told when the web view draws a new picture. */
@Deprecated
public interface PictureListener {
    void onNewPicture(WebView view, Picture picture);
}
