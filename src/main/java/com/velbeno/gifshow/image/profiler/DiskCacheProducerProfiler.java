/*
 * Profiles the disk-cache stage into ImageProcedure.mDisk. On every outcome the cost computed by
 * the base class is copied into mDiskCost. Only success reads the extra map, to get the hit flag
 * and the encoded size.
 */
package com.velbeno.gifshow.image.profiler;

import android.text.TextUtils;

import java.util.Map;

public class DiskCacheProducerProfiler extends AbstractProducerProfiler {

    @Override
    public Procedure getProcedure(ImageProcedure imageProcedure) {
        return imageProcedure.mDisk;
    }

    @Override
    public String getProducerName() {
        return "DiskCacheProducer";
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure, String requestId,
                          Map<String, String> extraMap) {
        super.onSuccess(imageProcedure, requestId, extraMap);
        imageProcedure.mDisk.mDiskCost = imageProcedure.mDisk.mCost;
        String hit = extraMap != null ? extraMap.get("cached_value_found") : null;
        // parseBoolean treats null, or any text other than "true" ignoring case, as false, so a
        // missing entry is recorded as a miss.
        imageProcedure.mDisk.mHit = Boolean.parseBoolean(hit);
        String size = extraMap != null ? extraMap.get("encodedImageSize") : null;
        if (!TextUtils.isEmpty(size)) {
            // Converts bytes to kilobytes by shifting right ten bits, so 5000 becomes 4. An empty
            // or absent value keeps the previous size, while a non-numeric one throws
            // NumberFormatException.
            imageProcedure.mDisk.mSize = Long.parseLong(size) >> 10;
        }
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure, String requestId,
                          Throwable throwable, Map<String, String> extraMap) {
        super.onFailure(imageProcedure, requestId, throwable, extraMap);
        imageProcedure.mDisk.mDiskCost = imageProcedure.mDisk.mCost;
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId,
                         Map<String, String> extraMap) {
        super.onCancel(imageProcedure, requestId, extraMap);
        imageProcedure.mDisk.mDiskCost = imageProcedure.mDisk.mCost;
    }

}
