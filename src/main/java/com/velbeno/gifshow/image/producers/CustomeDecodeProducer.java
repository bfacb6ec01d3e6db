/*
 * Wraps Fresco's DecodeProducer so that each decoded image can be reported to LeakTracer before it
 * reaches the caller's consumer. When LeakTracer.isOpen() is true, produceResults hands the base
 * class a wrapping consumer. That consumer passes the request, the producer context id and the
 * decoded image to LeakTracer.traceOnNewResult, then forwards the result. When tracing is off, the
 * caller's consumer goes to the base class unchanged, so no wrapper is created.
 */
package com.velbeno.gifshow.image.producers;

import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DecodeProducer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.velbeno.gifshow.image.tracker.LeakTracer;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class CustomeDecodeProducer extends DecodeProducer {
    /**
     * Adds no state of its own and passes every argument straight to DecodeProducer, so decoding
     * behaves exactly as in the base class.
     */
    public CustomeDecodeProducer(ByteArrayPool byteArrayPool, Executor executor, ImageDecoder imageDecoder, ProgressiveJpegConfig progressiveJpegConfig, boolean downsampleEnabled, boolean resizeAndRotateEnabledForNetwork, boolean decodeCancellationEnabled, Producer<EncodedImage> inputProducer, int maxBitmapSize, CloseableReferenceFactory closeableReferenceFactory, @Nullable Runnable reclaimMemoryRunnable, Supplier<Boolean> decodeBitmapOnEncodedWidthHeightEnabledSupplier) {
        super(byteArrayPool, executor, imageDecoder, progressiveJpegConfig, downsampleEnabled, resizeAndRotateEnabledForNetwork, decodeCancellationEnabled, inputProducer, maxBitmapSize, closeableReferenceFactory, reclaimMemoryRunnable, decodeBitmapOnEncodedWidthHeightEnabledSupplier);
    }

    @Override
    public void produceResults(Consumer<CloseableReference<CloseableImage>> consumer, ProducerContext producerContext) {
        // LeakTracer.isOpen() is checked once per request, when decoding is started. Turning
        // tracing on or off later does not change requests that are already running.
        super.produceResults(LeakTracer.isOpen()? new Consumer<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResult(CloseableReference<CloseableImage> newResult, int status) {
                // The trace runs before forwarding. The reference is therefore still open when
                // newResult.get() reads the image, because the downstream consumer has not yet
                // received it.
                LeakTracer.traceOnNewResult(producerContext.getImageRequest(), producerContext
                        .getId(), newResult.get());
                consumer.onNewResult(newResult, status);
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure, cancellation and progress add nothing, so the downstream consumer sees
                // the same events it would get without the wrapper.
                consumer.onFailure(t);
            }

            @Override
            public void onCancellation() {
                consumer.onCancellation();
            }

            @Override
            public void onProgressUpdate(float progress) {
                consumer.onProgressUpdate(progress);
            }
        } : consumer, producerContext);
    }
}
