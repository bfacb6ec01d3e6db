/*
 * Times one image-pipeline stage and records how it ended. Each callback looks up the stage's
 * Procedure through getProcedure, so a subclass only chooses which field of ImageProcedure to
 * fill. onStart must run before any finish callback, because the cost is computed as the current
 * elapsed realtime minus the stored start.
 */
package com.velbeno.gifshow.image.profiler;

import android.os.SystemClock;

import java.util.Map;

public abstract class AbstractProducerProfiler extends ProducerProfiler {


    /**
     * Returns the stage record this profiler writes into. Every callback below calls it again
     * rather than caching the result.
     */
    public abstract Procedure getProcedure(ImageProcedure imageProcedure);

    @Override
    public void onStart(ImageProcedure imageProcedure,
                        String requestId) {
        getProcedure(imageProcedure).mStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void onSuccess(ImageProcedure imageProcedure,
                          String requestId, Map<String, String> extraMap) {
        // With mStart at 1000 and the clock now at 1250 ms, mCost becomes 250. If onStart never
        // ran, mStart is 0 and the cost equals the whole elapsed realtime.
        getProcedure(imageProcedure).mCost = SystemClock.elapsedRealtime() - getProcedure(imageProcedure).mStart;
        getProcedure(imageProcedure).mStatus = Status.SUCCESS;
    }

    @Override
    public void onFailure(ImageProcedure imageProcedure,
                          String requestId, Throwable throwable, Map<String, String> extraMap) {
        getProcedure(imageProcedure).mCost = SystemClock.elapsedRealtime() - getProcedure(imageProcedure).mStart;
        getProcedure(imageProcedure).mStatus = Status.FAIL;
        // A throwable without a message leaves mErrorMessage null.
        getProcedure(imageProcedure).mErrorMessage = throwable.getMessage();
    }

    @Override
    public void onCancel(ImageProcedure imageProcedure, String requestId, Map<String, String> extraMap) {
        getProcedure(imageProcedure).mCost = SystemClock.elapsedRealtime() - getProcedure(imageProcedure).mStart;
        getProcedure(imageProcedure).mStatus = Status.CANCEL;
    }
}
