/*
 * Serves one stored bitmap as the thumbnail for every file name; setBitmap replaces it.
 */
package com.kwai.kve;

import android.graphics.Bitmap;

public class BitmapProxy implements ThumbnailProvider {

    private Bitmap mBitmap;

    @Override
    public Bitmap getThumbnail(String filename) {
        return mBitmap;
    }

    void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
