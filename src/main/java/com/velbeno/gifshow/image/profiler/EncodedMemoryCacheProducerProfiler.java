/*
 * Profiles the encoded-memory-cache stage into ImageProcedure.mEncodedMemory. On every outcome,
 * after super has set mCost, that elapsed time is copied into mEncodedCost. Only success reads the
 * extra map, taking the hit flag from its cached_value_found entry.
 */
package com.velbeno.gifshow.image.profiler;

import java.util.Map;

public class EncodedMemoryCacheProducerProfiler extends AbstractProducerProfiler {

    @Override
    public Procedure getProcedure(ImageProcedure imageProcedure) {
        return imageProcedure.mEncodedMemory;
    }

    @Override
    public String getProducerName() {
        return "EncodedMemoryCacheProducer";
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure, String requestId,
                          Map<String, String> extraMap) {
        super.onSuccess(imageProcedure, requestId, extraMap);
        imageProcedure.mEncodedMemory.mEncodedCost = imageProcedure.mEncodedMemory.mCost;
        String encodeMemory = extraMap != null ? extraMap.get("cached_value_found") : null;
        // A null map or a missing entry parses as false, so absent data is recorded as a miss.
        imageProcedure.mEncodedMemory.mHit = Boolean.parseBoolean(encodeMemory);
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure, String requestId,
                          Throwable throwable, Map<String, String> extraMap) {
        super.onFailure(imageProcedure, requestId, throwable, extraMap);
        imageProcedure.mEncodedMemory.mEncodedCost = imageProcedure.mEncodedMemory.mCost;
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId,
                         Map<String, String> extraMap) {
        super.onCancel(imageProcedure, requestId, extraMap);
        imageProcedure.mEncodedMemory.mEncodedCost = imageProcedure.mEncodedMemory.mCost;
    }
}
