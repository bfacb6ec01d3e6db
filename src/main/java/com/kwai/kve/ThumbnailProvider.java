package com.kwai.kve;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * interface to supply thumbnail bitmap of video(.mp4) or picture.
 */
public interface ThumbnailProvider {

    /**
     * The default implementation returns null for .mp4 files and decodes any other file as a
     * picture.
     *
     * @param filename the filename of the video or picture.
     * @return the thumbnail bitmap.
     */
    default Bitmap getThumbnail(String filename) {
        // Plain suffix match, which is case-sensitive. A name ending in "MP4" is sent to the
        // picture decoder, which returns null for files it cannot decode.
        if (filename.endsWith("mp4")) {
            // no default thumbnail for video
            return null;
        } else {
            return BitmapFactory.decodeFile(filename);
        }
    }
}
