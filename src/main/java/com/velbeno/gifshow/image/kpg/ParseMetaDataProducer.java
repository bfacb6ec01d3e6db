/*
 * Sits between an upstream producer of encoded images and its consumer. Each result passes through
 * a delegating consumer. For images whose format is KPG, that consumer calls the KPG decoder's
 * metadata parse on the image, then hands the same object on with its original status.
 */
package com.velbeno.gifshow.image.kpg;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelegatingConsumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.kwai.sdk.libkpg.KpgImageDecoder;
import com.kwai.sdk.libkpg.KpgImageFormat;

public class ParseMetaDataProducer implements Producer<EncodedImage> {
    private final Producer<EncodedImage> mInputProducer;

    public ParseMetaDataProducer(Producer<EncodedImage> inputProducer) {
        mInputProducer = inputProducer;
    }

    @Override
    public void produceResults(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        // The consumer is wrapped, and the request and context go unchanged to the input producer.
        mInputProducer.produceResults(new ParseMetaDataConsumer(consumer), producerContext);
    }

    private static class ParseMetaDataConsumer extends DelegatingConsumer<EncodedImage, EncodedImage> {

        private ParseMetaDataConsumer(Consumer<EncodedImage> consumer) {
            super(consumer);
        }

        @Override
        protected void onNewResultImpl(EncodedImage newResult, int status) {
            // A null result is still forwarded with its status, so the downstream consumer sees
            // every status change even when there is no image.
            if (newResult == null) {
                getConsumer().onNewResult(null, status);
                return;
            }
            if (newResult.getImageFormat() == KpgImageFormat.KPG) {
                KpgImageDecoder.parseMetadata(newResult);
            }
            getConsumer().onNewResult(newResult, status);
        }
    }
}
