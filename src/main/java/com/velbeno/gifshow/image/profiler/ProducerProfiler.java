/*
 * Package-private contract for a per-producer profiler. getProducerName is the profiler's key in
 * the listener's registry, onStart marks the beginning of the stage, and onSuccess, onFailure or
 * onCancel records the outcome into the given ImageProcedure.
 */
package com.velbeno.gifshow.image.profiler;

import java.util.Map;

abstract class ProducerProfiler {

    /**
     * Must equal the pipeline's producer name string, or events never reach this profiler.
     */
    public abstract String getProducerName();

    public abstract void onStart(ImageProcedure imageProcedure,
                                 String requestId);

    public abstract void onSuccess(ImageProcedure imageProcedure,
                                   String requestId, Map<String, String> extraMap);

    public abstract void onFailure(ImageProcedure imageProcedure,
                                   String requestId, Throwable throwable, Map<String, String> extraMap);

    public abstract void onCancel(ImageProcedure imageProcedure,
                                  String requestId, Map<String, String> extraMap);

}
