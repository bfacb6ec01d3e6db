/*
 * Starts a network image fetch with Fresco's NetworkFetchProducer machinery, but routes the
 * fetcher's callbacks through handlers defined here. produceResults reports the start to the
 * producer listener and creates a FetchState from the consumer and context. It then starts the
 * fetch with a callback that sends responses to the base class's onResponse and sends failure or
 * cancellation to private handlers. Those handlers report to the listener before they notify the
 * consumer. The FetchState created per request is the shared state each callback works on.
 */
package com.velbeno.gifshow.image.producers;

import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetchProducer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nullable;

public class KwaiNetworkFetchProducer extends NetworkFetchProducer {
    /**
     * The same fetcher given to the base class is kept here. It is used to create fetch state,
     * start the fetch and build listener extra maps.
     */
    private final NetworkFetcher<FetchState> mNetworkFetcher;

    public KwaiNetworkFetchProducer(PooledByteBufferFactory pooledByteBufferFactory, ByteArrayPool byteArrayPool, NetworkFetcher<FetchState> networkFetcher) {
        super(pooledByteBufferFactory, byteArrayPool, networkFetcher);
        mNetworkFetcher = networkFetcher;
    }

    @Override
    public void produceResults(final Consumer<EncodedImage> consumer, final ProducerContext context) {

        // The start event goes out before the fetch begins, so the finish events sent by the
        // handlers below follow a matching start.
        context.getProducerListener().onProducerStart(context, "NetworkFetchProducer");

        // This one FetchState ties together the consumer, the context and the listener. It is
        // captured by every callback, and the handlers read all three from it.
        final FetchState fetchState = mNetworkFetcher.createFetchState(consumer, context);
        mNetworkFetcher.fetch(fetchState, new NetworkFetcher.Callback() {
            @Override
            public void onResponse(InputStream response, int responseLength)
                    throws IOException {
                // Response bytes are read by the base class's logic, reached through the
                // overridable onResponse.
                KwaiNetworkFetchProducer.this.onResponse(fetchState, response,
                        responseLength);
            }

            @Override
            public void onFailure(Throwable throwable) {
                KwaiNetworkFetchProducer.this.onFailure(fetchState, throwable);
            }

            @Override
            public void onCancellation() {
                KwaiNetworkFetchProducer.this.onCancellation(fetchState);
            }
        });
    }

    @Override
    protected void onResponse(
            final FetchState fetchState,
            final InputStream responseData,
 final int responseContentLength)
            throws IOException {
        // The override adds nothing and defers entirely to the base implementation.
        super.onResponse(fetchState, responseData, responseContentLength);
    }

    private void onFailure(final FetchState fetchState, final Throwable throwable) {
        // A byte size of -1 is passed because this path does not count any bytes.
        final Map<String, String> extraMap =
                getExtraMap(fetchState, -1);
        // The order is a finish-with-failure event, then ultimate-producer-reached with false, and
        // only then consumer.onFailure. This way, listeners have recorded the failure before the
        // pipeline hears of it.
        fetchState.getListener().onProducerFinishWithFailure(
                fetchState.getContext(), "NetworkFetchProducer", throwable, extraMap);
        fetchState.getListener().onUltimateProducerReached(
                fetchState.getContext(), "NetworkFetchProducer", false);
        fetchState.getConsumer().onFailure(throwable);
    }

    private void onCancellation(final FetchState fetchState) {
        final Map<String, String> extraMap =
                getExtraMap(fetchState, -1);
        // Unlike failure, cancellation sends no ultimate-producer-reached event, only the
        // cancellation finish event and then the consumer callback.
        fetchState.getListener().onProducerFinishWithCancellation(
                fetchState.getContext(), "NetworkFetchProducer", extraMap);
        fetchState.getConsumer().onCancellation();
    }

    // Only builds the extra map when the listener asks for it.
    private @Nullable
    Map<String, String> getExtraMap(
            final FetchState fetchState,
 final int byteSize) {
        if (!fetchState.getListener().requiresExtraMap(fetchState.getContext(), "NetworkFetchProducer")) {
            return null;
        }
        // byteSize goes unchanged to the fetcher, which builds the map.
        return mNetworkFetcher.getExtraMap(fetchState, byteSize);
    }
}
