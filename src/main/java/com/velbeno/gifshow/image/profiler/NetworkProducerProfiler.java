/*
 * Profiles the network fetch stage into ImageProcedure.mNetwork. Each outcome copies the cost
 * computed by the base class into mNetworkCost. It then tries to restore HTTP statistics from the
 * extra map to fill the request list. Only success sets the hit flag, and it does so without
 * reading the extra map.
 */
package com.velbeno.gifshow.image.profiler;

import com.facebook.imagepipeline.backends.ImageHttpStatistics;

import java.util.Map;

public class NetworkProducerProfiler extends AbstractProducerProfiler {

    @Override
    public Procedure getProcedure(ImageProcedure imageProcedure) {
        return imageProcedure.mNetwork;
    }

    @Override
    public String getProducerName() {
        return "NetworkFetchProducer";
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure, String requestId,
                          Map<String, String> extraMap) {
        super.onSuccess(imageProcedure, requestId, extraMap);
        imageProcedure.mNetwork.mNetworkCost = imageProcedure.mNetwork.mCost;
        // Set unconditionally on success. Failure or cancel leaves mHit at its previous value,
        // which is false on a fresh record.
        imageProcedure.mNetwork.mHit = true;
        updateRequests(imageProcedure, extraMap);
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure, String requestId,
                          Throwable throwable, Map<String, String> extraMap) {
        super.onFailure(imageProcedure, requestId, throwable, extraMap);
        imageProcedure.mNetwork.mNetworkCost = imageProcedure.mNetwork.mCost;
        updateRequests(imageProcedure, extraMap);
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId,
                         Map<String, String> extraMap) {
        super.onCancel(imageProcedure, requestId, extraMap);
        imageProcedure.mNetwork.mNetworkCost = imageProcedure.mNetwork.mCost;
        updateRequests(imageProcedure, extraMap);
    }

    private void updateRequests(ImageProcedure imageProcedure, Map<String, String> extraMap) {
        // When restoreFromMap returns null, the request list keeps whatever it held before, which
        // is null on a fresh record.
        ImageHttpStatistics imageHttpStatistics = ImageHttpStatistics.restoreFromMap(extraMap);
        if (imageHttpStatistics != null) {
            imageProcedure.mNetwork.mRequests = imageHttpStatistics.mRequestInfos;
        }
    }

}
