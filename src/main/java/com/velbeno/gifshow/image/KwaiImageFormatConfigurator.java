package com.velbeno.gifshow.image;

import android.content.Context;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.kwai.sdk.libkpg.KpgImageDecoder;
import com.kwai.sdk.libkpg.KpgImageFormat;
import com.velbeno.image.utils.Log;

/**
 * Adds the SDK's own image formats to the pipeline: KPG, decoded into the pipeline's bitmap pool.
 * Static and animated WebP are left to Fresco's default decoders, which the two flags only log.
 */
public class KwaiImageFormatConfigurator {
    private static final String TAG = "KwaiImageFormatConfigurator";

    public static ImageDecoderConfig createImageDecoderConfig(PoolFactory poolFactory, Context context,
            boolean enableStaticWebpDecoder, boolean enableAnimWebpDecoder,
            ImageConfig.EventReporter eventReporter) {
        Log.d(TAG, "createImageDecoderConfig, staticWebp:" + enableStaticWebpDecoder
                + ", animWebp:" + enableAnimWebpDecoder);
        final KpgImageDecoder kpgImageDecoder = new KpgImageDecoder(poolFactory.getBitmapPool());
        ImageDecoder decoder = new ImageDecoder() {
            @Override
            public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
                    ImageDecodeOptions options) {
                try {
                    return kpgImageDecoder.decode(encodedImage, length, qualityInfo, options);
                } catch (RuntimeException | LinkageError e) {
                    // The native decoder may be missing; the failure reaches the reporter and the
                    // request fails.
                    if (eventReporter != null) {
                        eventReporter.reportCustomEvent("KpgDecodeError", Log.getStackTraceString(e));
                    }
                    throw e;
                }
            }
        };
        return ImageDecoderConfig.newBuilder()
                .addDecodingCapability(KpgImageFormat.KPG, new KpgImageFormat.KpgFormatChecker(), decoder)
                .build();
    }
}
