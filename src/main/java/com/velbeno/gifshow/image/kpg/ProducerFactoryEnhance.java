/*
 * Extends the image pipeline's producer factory to replace two producers and leaves every other
 * producer to the superclass. Decode producers become a custom decode producer whose input is
 * first wrapped in ParseMetaDataProducer, so encoded images reach decoding only after the KPG
 * metadata step. Network fetch producers become a custom network fetch producer. The constructor
 * forwards all arguments to the superclass and keeps its own copies of those the two overrides
 * pass on to the custom producers.
 */
package com.velbeno.gifshow.image.kpg;

import android.content.Context;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Suppliers;
import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.ProducerFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.DecodeProducer;
import com.facebook.imagepipeline.producers.NetworkFetchProducer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.Producer;
import com.velbeno.gifshow.image.producers.CustomeDecodeProducer;
import com.velbeno.gifshow.image.producers.KwaiNetworkFetchProducer;

public class ProducerFactoryEnhance extends ProducerFactory {
    /**
     * These fields copy constructor arguments so the overrides below can pass them to the custom
     * producers. They hold the same values the superclass received.
     */
    private final ByteArrayPool mByteArrayPool;
    private final ExecutorSupplier mExecutorSupplier;
    private final ImageDecoder mImageDecoder;
    private final boolean mDownsampleEnabled;
    private final ProgressiveJpegConfig mProgressiveJpegConfig;
    private final boolean mResizeAndRotateEnabledForNetwork;
    private final boolean mDecodeCancellationEnabled;
    /**
     * maxBitmapSize goes both to the superclass and to each custom decode producer created here.
     */
    private final int mMaxBitmapSize;
    private final CloseableReferenceFactory mCloseableReferenceFactory;
    private final PooledByteBufferFactory mPooledByteBufferFactory;

    public ProducerFactoryEnhance(Context context,
                                  ByteArrayPool byteArrayPool,
                                  ImageDecoder imageDecoder,
                                  ProgressiveJpegConfig progressiveJpegConfig,
                                  boolean downsampleEnabled,
                                  boolean resizeAndRotateEnabledForNetwork,
                                  boolean decodeCancellationEnabled,
                                  ExecutorSupplier executorSupplier,
                                  PooledByteBufferFactory pooledByteBufferFactory,
                                  MemoryCache<CacheKey, CloseableImage> bitmapMemoryCache,
                                  MemoryCache<CacheKey, PooledByteBuffer> encodedMemoryCache,
                                  BufferedDiskCache mainDiskCache,
                                  BufferedDiskCache smallImageDiskCache,
                                  CacheKeyFactory cacheKeyFactory,
                                  PlatformBitmapFactory platformBitmapFactory,
                                  int fixedNetworkThreadCount,
                                  int decodeThreadCount,
                                  boolean useBitmapPrepareToDraw,
                                  int maxBitmapSize,
                                  CloseableReferenceFactory closeableReferenceFactory,
                                  boolean downsampleIfLargeBitmap,
                                  int maxBitmapDimension) {
        // Every argument goes to the superclass unchanged. Among others, downsampleIfLargeBitmap
        // and maxBitmapDimension are used only here and are not stored.
        super(context, byteArrayPool, imageDecoder, progressiveJpegConfig, downsampleEnabled, resizeAndRotateEnabledForNetwork, decodeCancellationEnabled, executorSupplier, pooledByteBufferFactory, bitmapMemoryCache, encodedMemoryCache, mainDiskCache, smallImageDiskCache, cacheKeyFactory, platformBitmapFactory, fixedNetworkThreadCount, decodeThreadCount, useBitmapPrepareToDraw, maxBitmapSize, closeableReferenceFactory, downsampleIfLargeBitmap, maxBitmapDimension);

        mByteArrayPool = byteArrayPool;
        mExecutorSupplier = executorSupplier;
        mImageDecoder = imageDecoder;
        mProgressiveJpegConfig = progressiveJpegConfig;
        mDownsampleEnabled = downsampleEnabled;
        mResizeAndRotateEnabledForNetwork = resizeAndRotateEnabledForNetwork;
        mDecodeCancellationEnabled = decodeCancellationEnabled;
        mMaxBitmapSize = maxBitmapSize;
        mCloseableReferenceFactory = closeableReferenceFactory;
        mPooledByteBufferFactory = pooledByteBufferFactory;
    }

    @Override
    public DecodeProducer newDecodeProducer(Producer<EncodedImage> inputProducer) {
        // Wrapping the input here places the metadata step directly upstream of decoding. Data
        // flows from the input producer to ParseMetaDataProducer and then to the decode producer,
        // so any KPG image is parsed before decode sees it.
        ParseMetaDataProducer parseMetaDataProducer = new ParseMetaDataProducer(inputProducer);
        // The decode executor is taken from the supplier on each call. The two trailing arguments
        // are null and a supplier that always returns false.
        return new CustomeDecodeProducer(mByteArrayPool, mExecutorSupplier.forDecode(), mImageDecoder, mProgressiveJpegConfig, mDownsampleEnabled, mResizeAndRotateEnabledForNetwork, mDecodeCancellationEnabled, parseMetaDataProducer, mMaxBitmapSize, mCloseableReferenceFactory, null, Suppliers.BOOLEAN_FALSE);
    }

    @Override
    public NetworkFetchProducer newNetworkFetchProducer(NetworkFetcher networkFetcher) {
        // Built from the pooled buffer factory and byte array pool stored at construction, plus
        // the fetcher the caller passes in.
        return new KwaiNetworkFetchProducer(mPooledByteBufferFactory, mByteArrayPool, networkFetcher);
    }
}
