/*
 * Profiles the bitmap-memory-cache stage into ImageProcedure.mMemory, registered under the
 * producer name BitmapMemoryCacheProducer. On every outcome the base class first computes cost and
 * status, and the cost is then copied into mMemoryCost. Success also records whether the cache
 * held the image.
 */
package com.velbeno.gifshow.image.profiler;

import java.util.Map;

public class MemoryCacheProducerProfiler extends AbstractProducerProfiler {


    @Override
    public Procedure getProcedure(ImageProcedure imageProcedure) {
        return imageProcedure.mMemory;
    }

    @Override
    public String getProducerName() {
        return "BitmapMemoryCacheProducer";
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure, String requestId,
                          Map<String, String> extraMap) {
        super.onSuccess(imageProcedure, requestId, extraMap);
        imageProcedure.mMemory.mMemoryCost = imageProcedure.mMemory.mCost;
        String memory = extraMap != null ? extraMap.get("cached_value_found") : null;
        // Hit is true only when the entry reads "true", ignoring case. A null map or a missing
        // entry gives false.
        imageProcedure.mMemory.mHit = Boolean.parseBoolean(memory);
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure, String requestId,
                          Throwable throwable, Map<String, String> extraMap) {
        super.onFailure(imageProcedure, requestId, throwable, extraMap);
        imageProcedure.mMemory.mMemoryCost = imageProcedure.mMemory.mCost;
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId,
                         Map<String, String> extraMap) {
        super.onCancel(imageProcedure, requestId, extraMap);
        imageProcedure.mMemory.mMemoryCost = imageProcedure.mMemory.mCost;
    }
}
