/*
 * Profiles the decode stage into ImageProcedure.mDecode. In each finish callback the base class
 * first computes cost and status. The cost is then copied into mDecodeCost, and resolution and
 * format strings are taken from the producer's extra map. The decode record therefore carries them
 * on success, failure and cancel alike.
 */
package com.velbeno.gifshow.image.profiler;

import java.util.Map;

public class DecodeProducerProfiler extends AbstractProducerProfiler {

    @Override
    public Procedure getProcedure(ImageProcedure imageProcedure) {
        return imageProcedure.mDecode;
    }

    @Override
    public String getProducerName() {
        // Must match the producer name that the pipeline reports, because
        // InstrumentsRequestListener looks profilers up by this string.
        return "DecodeProducer";
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure, String requestId,
                          Map<String, String> extraMap) {
        super.onSuccess(imageProcedure, requestId, extraMap);
        // Runs after super, so mCost already holds this stage's elapsed time.
        imageProcedure.mDecode.mDecodeCost = imageProcedure.mDecode.mCost;
        addDecodeParams(imageProcedure.mDecode, extraMap);
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure, String requestId,
                          Throwable throwable, Map<String, String> extraMap) {
        super.onFailure(imageProcedure, requestId, throwable, extraMap);
        imageProcedure.mDecode.mDecodeCost = imageProcedure.mDecode.mCost;
        addDecodeParams(imageProcedure.mDecode, extraMap);
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId,
                         Map<String, String> extraMap) {
        super.onCancel(imageProcedure, requestId, extraMap);
        imageProcedure.mDecode.mDecodeCost = imageProcedure.mDecode.mCost;
        addDecodeParams(imageProcedure.mDecode, extraMap);
    }

    private void addDecodeParams(DecodeProcedure imageDecodeStatistics,
                                 Map<String, String> extraMap) {
        // A null map sets both fields to null, which overwrites any earlier values. The bitmapSize
        // string is stored as it is, without parsing.
        String bitmapSize = extraMap != null ? extraMap.get("bitmapSize") : null;
        imageDecodeStatistics.mResolution = bitmapSize;
        String imageFormat = extraMap != null ? extraMap.get("imageFormat") : null;
        imageDecodeStatistics.mImageFormat = imageFormat;
    }

}
