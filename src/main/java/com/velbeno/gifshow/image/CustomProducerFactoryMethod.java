/*
 * Supplies Fresco with a producer factory of type ProducerFactoryEnhance in place of the default
 * one. DefaultImageInitializer.initFresco registers this object through the pipeline builder's
 * experiment settings, and Fresco calls createProducerFactory when it builds the pipeline from
 * that builder. The method keeps no state: each call creates a new ProducerFactoryEnhance from the
 * pools, caches, executors, decoder and flags that Fresco passes in. Because the pipeline's
 * producers are made by that factory, changes to how images are fetched, decoded or cached belong
 * in ProducerFactoryEnhance, not here.
 */
package com.velbeno.gifshow.image;

import android.content.Context;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteStreams;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.core.ProducerFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.velbeno.gifshow.image.kpg.ProducerFactoryEnhance;

public class CustomProducerFactoryMethod implements ImagePipelineExperiments.ProducerFactoryMethod {
    @Override
    public ProducerFactory createProducerFactory(Context context, ByteArrayPool pool, ImageDecoder decoder, ProgressiveJpegConfig progressiveJpegConfig, boolean downSampleEnabled, boolean resizeAndRotateEnabledForNetwork, boolean decodeCancellationEnabled, ExecutorSupplier executorSupplier, PooledByteBufferFactory pooledByteBufferFactory, PooledByteStreams pooledByteStreams, MemoryCache<CacheKey, CloseableImage> bitmapMemoryCache, MemoryCache<CacheKey, PooledByteBuffer> encodedMemoryCache, BufferedDiskCache defaultBufferedDiskCache, BufferedDiskCache smallImageBufferedDiskCache, CacheKeyFactory cacheKeyFactory, PlatformBitmapFactory platformBitmapFactory, int downsampleMode, int softwareEncodeThreshold, boolean checkTmpFile, int largeBitmapMemoryCacheSize, CloseableReferenceFactory closeableReferenceFactory, boolean useDecodeAllFrames, int backgroundColor) {
        // The pooledByteStreams argument is the one parameter not handed to the constructor; the
        // others go through in the order they arrive.
        return new ProducerFactoryEnhance(context, pool, decoder, progressiveJpegConfig, downSampleEnabled, resizeAndRotateEnabledForNetwork, decodeCancellationEnabled, executorSupplier, pooledByteBufferFactory, bitmapMemoryCache, encodedMemoryCache, defaultBufferedDiskCache, smallImageBufferedDiskCache, cacheKeyFactory, platformBitmapFactory, downsampleMode, softwareEncodeThreshold, checkTmpFile, largeBitmapMemoryCacheSize, closeableReferenceFactory, useDecodeAllFrames, backgroundColor);
    }
}
