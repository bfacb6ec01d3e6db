/*
 * Describes a media file by name, creation time and location; both ROI points are -1.0 unless an
 * implementation overrides them.
 */
package com.kwai.kve;

import android.location.Location;

import java.util.Date;

public interface MediaAsset {
    String getFileName();

    Date getCreationTime();

    Location getCreationLocation();

    default double getRoiStartPoint() {
        return -1.0;
    }

    default double getRoiEndPoint() {
        return -1.0;
    }
}
