/*
 * Image-pipeline request listener that fills per-request ImageProcedure records. When a request
 * starts with a caller context that implements ImageProcedureSupplier, a fresh record is put into
 * that supplier's map and the supplier is tracked by request id. Producer events then look up the
 * record and dispatch to the profiler registered for the producer name. The request-level finish
 * callbacks stop tracking the id but leave the record in the caller's map, so results stay
 * readable afterward. Requests whose caller context is not a supplier are ignored.
 */
package com.velbeno.gifshow.image.profiler;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public class InstrumentsRequestListener extends BaseRequestListener {

    private static final boolean DEBUG = false;

    private static final String TAG = "InstrumentsListener";

    /**
     * Maps the request id to its supplier while the request is tracked. ConcurrentHashMap lets
     * callbacks on different threads add, read and remove entries without external locking.
     */
    private final ConcurrentHashMap<String, ImageProcedureSupplier>
            mContextMap = new ConcurrentHashMap<>();

    /**
     * Keyed by each profiler's getProducerName. The producer callbacks ignore producer names with
     * no entry.
     */
    private final Map<String, ProducerProfiler> mProducerProfilers;

    public InstrumentsRequestListener() {
        MemoryCacheProducerProfiler memoryCacheProducerProfiler = new MemoryCacheProducerProfiler();
        EncodedMemoryCacheProducerProfiler encodedMemoryCacheProducerProfiler = new EncodedMemoryCacheProducerProfiler();
        DiskCacheProducerProfiler diskCacheProducerProfiler = new DiskCacheProducerProfiler();
        NetworkProducerProfiler networkProducerProfiler = new NetworkProducerProfiler();
        DecodeProducerProfiler decodeProducerProfiler = new DecodeProducerProfiler();

        // Registers five profilers: bitmap memory cache, encoded memory cache, disk cache, network
        // fetch and decode.
        mProducerProfilers = ImmutableMap.of(
                memoryCacheProducerProfiler.getProducerName(), memoryCacheProducerProfiler,
                encodedMemoryCacheProducerProfiler.getProducerName(), encodedMemoryCacheProducerProfiler,
                diskCacheProducerProfiler.getProducerName(), diskCacheProducerProfiler,
                networkProducerProfiler.getProducerName(), networkProducerProfiler,
                decodeProducerProfiler.getProducerName(), decodeProducerProfiler
        );
    }

    @Override
    public void onRequestStart(
            ImageRequest request,
            Object callerContext,
            String requestId,
            boolean isPrefetch) {
        // Only callers that pass a supplier as context are profiled. Other callers get no record,
        // and every later callback returns early for their id.
        if (callerContext instanceof ImageProcedureSupplier) {
            ImageProcedureSupplier context = (ImageProcedureSupplier) callerContext;
            // The record is inserted into the caller's map before the id is tracked, so whenever a
            // producer callback finds the supplier, the record already exists.
            context.get().put(requestId, new ImageProcedure());
            mContextMap.put(requestId, context);
        }
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        // Only the tracking is dropped. The filled ImageProcedure stays in the caller's map for
        // the caller to read.
        mContextMap.remove(requestId);
    }

    @Override
    public void onRequestFailure(ImageRequest request,
                                 String requestId, Throwable throwable, boolean isPrefetch) {
        mContextMap.remove(requestId);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        mContextMap.remove(requestId);
    }

    @Override
    public void onProducerStart(String requestId, String producerName) {
        // A missing entry means the request was not profiled or has already finished, so the event
        // is ignored.
        ImageProcedureSupplier listener = mContextMap.get(requestId);
        if (listener == null) {
            return;
        }
        // checkNotNull throws NullPointerException if the caller removed the record from its own
        // map while the request was still tracked.
        ImageProcedure statistics =
                Preconditions.checkNotNull(listener.get().get(requestId));
        // Producers without a profiler, meaning any name other than the five registered, are
        // skipped.
        ProducerProfiler producerProfiler = mProducerProfilers.get(producerName);
        if (producerProfiler != null) {
            producerProfiler
                    .onStart(statistics, requestId);
        }
    }

    @Override
    public void onProducerFinishWithSuccess(String requestId,
                                            String producerName, @Nullable Map<String, String> extraMap) {
        ImageProcedureSupplier listener = mContextMap.get(requestId);
        if (listener == null) {
            return;
        }
        ImageProcedure statistics =
                Preconditions.checkNotNull(listener.get().get(requestId));
        ProducerProfiler producerProfiler = mProducerProfilers.get(producerName);
        if (producerProfiler != null) {
            producerProfiler
                    .onSuccess(statistics, requestId, extraMap);
        }
    }

    @Override
    public void onProducerFinishWithFailure(String requestId,
                                            String producerName,
                                            Throwable t,
                                            @Nullable Map<String, String> extraMap) {
        ImageProcedureSupplier listener = mContextMap.get(requestId);
        if (listener == null) {
            return;
        }
        ImageProcedure statistics =
                Preconditions.checkNotNull(listener.get().get(requestId));
        ProducerProfiler producerProfiler = mProducerProfilers.get(producerName);
        if (producerProfiler != null) {
            producerProfiler
                    .onFailure(statistics, requestId, t, extraMap);
        }
    }

    @Override
    public void onProducerFinishWithCancellation(String requestId,
                                                 String producerName, @Nullable Map<String, String> extraMap) {
        ImageProcedureSupplier listener = mContextMap.get(requestId);
        if (listener == null) {
            return;
        }
        ImageProcedure statistics =
                Preconditions.checkNotNull(listener.get().get(requestId));
        ProducerProfiler producerProfiler = mProducerProfilers.get(producerName);
        if (producerProfiler != null) {
            producerProfiler
                    .onCancel(statistics, requestId, extraMap);
        }
    }

    /**
     * Always asks the pipeline for extra maps, because the profilers read hit flags, sizes, format
     * and network statistics from them.
     */
    @Override
    public boolean requiresExtraMap(String requestId) {
        return true;
    }

}
