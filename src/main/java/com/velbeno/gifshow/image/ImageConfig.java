/*
 * Holds the options read once by ImageManager.initialize and DefaultImageInitializer, and then by
 * ImageManager's static getters. Every setter stores its value and returns this, so calls chain.
 * ImageManager keeps a reference to the object, not a copy, so a setter called after initialize
 * still changes what isForceRGB565, isEnableAntiAliasing and isDebug return, but not the Fresco
 * setup already built from it.
 */
package com.velbeno.gifshow.image;

import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.image.common.CacheKeyOptions;
import com.velbeno.gifshow.image.exception.ImageInitializeThrowableCallback;
import com.velbeno.gifshow.image.tracker.LeakTracer;
import com.velbeno.image.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 初始化图片库的配置
 */
public class ImageConfig {
    /**
     * Only written to the debug log after Kpg is set up.
     */
    int mKpgType;

    /**
     * Defaults to URL; ImageManager.getCacheKeyOptions hands this value out to callers.
     */
    CacheKeyOptions mCacheKeyOptions = CacheKeyOptions.URL;

    public interface EventReporter {
        void reportCustomEvent(String event, String msg);
    }

    /**
     * build is given the executor taken from Fresco's local video thumbnail producer; its result
     * replaces that producer as input of the bitmap memory cache producer, and a null result
     * leaves the producer unchanged.
     */
    public interface MemCacheInputFactory {
        Producer<CloseableReference<CloseableImage>> build(Executor executor);
    }

    EventReporter mEventReporter;
    Log.IDebugLogger mLogger;

    /**
     * Both WebP flags are passed to KwaiImageFormatConfigurator.createImageDecoderConfig when the
     * default pipeline builder is made.
     */
    boolean mEnableStaticWebpDecoder = false;
    boolean mEnableAnimWebpDecoder = false;
    /**
     * Passed to KwaiBitmapMemoryCacheParamsSupplier, which sets the bitmap memory cache
     * parameters.
     */
    boolean mUseLargerFrescoCacheMemory = false;
    boolean mForceRGB565 = false;
    boolean mEnableAntiAliasing = false;

    boolean mOpenLeakTracker = false;
    /**
     * Besides ImageManager.isDebug, this raises Fresco's log level to verbose during setup.
     */
    boolean mIsDebug = false;
    /**
     * When true, setup creates a CustomMemoryTrimmableRegistry and registers it with both the
     * pipeline builder and the context.
     */
    boolean mTrimMemoryEnable = false;

    /**
     * Listeners are appended with no duplicate check and are handed to LeakTracer only when
     * openLeakTracker(true) was set before initialize.
     */
    List<LeakTracer.LeakTraceListener> mLeakTraceListeners = new ArrayList<>();
    ImageInitializeThrowableCallback mImageInitializeThrowableCallback;
    Supplier<Integer> mFailureRetrySupplier;
    RetryOnFailEvent mRetryOnFailEvent;

    /**
     * Read by the thumbnail hook; with no factory the hook does nothing.
     */
    MemCacheInputFactory mFactory;

    /**
     * Given to the pipeline builder as its executor supplier and returned by
     * ImageManager.getKwaiExecutorSupplier; without it, that getter returns a
     * DefaultKwaiExecutorSupplier.
     */
    KwaiExecutorSupplier mExecutorSupplier;

    public ImageConfig setEventReporter(EventReporter eventReporter) {
        mEventReporter = eventReporter;
        return this;
    }
    public ImageConfig setLogger(Log.IDebugLogger logger) {
        mLogger = logger;
        return this;
    }

    public ImageConfig setKpgType(int type) {
        mKpgType = type;
        return this;
    }

    public ImageConfig setMemCacheInputFactory(MemCacheInputFactory factory) {
        mFactory = factory;
        return this;
    }

    @Deprecated
    public ImageConfig setCacheKeyOptions(CacheKeyOptions options) {
        mCacheKeyOptions = options;
        return this;
    }

    public ImageConfig openLeakTracker(boolean open) {
        mOpenLeakTracker = open;
        return this;
    }

    /**
     * Each call adds another entry, so registering the same listener twice adds it twice.
     */
    public ImageConfig addLeakTraceListener(LeakTracer.LeakTraceListener listener) {
        mLeakTraceListeners.add(listener);
        return this;
    }

    /**
     * 是否开启静态 WebP 解码
     * @param enable 开启
     * @return this
     */
    public ImageConfig enableStaticWebpDecoder(boolean enable) {
        mEnableStaticWebpDecoder = enable;
        return this;
    }

    /**
     * 是否开启动态 WebP 解码
     * @param enable 开启
     * @return this
     */
    public ImageConfig enableAnimWebpDecoder(boolean enable) {
        mEnableAnimWebpDecoder = enable;
        return this;
    }

    /**
     * 是否使用更大的图片内存空间
     * @param use 使用
     * @return this
     */
    public ImageConfig useLargerFrescoCacheMemory(boolean use) {
        mUseLargerFrescoCacheMemory = use;
        return this;
    }


    /**
     * Receives each failure caught during setup, each wrapped in an ImageInitializeThrowable with
     * a short message naming the step.
     */
    public ImageConfig setImageInitializeThrowableCallback(ImageInitializeThrowableCallback callback) {
        mImageInitializeThrowableCallback = callback;
        return this;
    }

    /**
     * 失败重试次数
     */
    public ImageConfig setFailureRetrySupplier(Supplier<Integer> supplier) {
        mFailureRetrySupplier = supplier;
        return this;
    }

    /**
     * 向业务方透传retry事件
     */
    public ImageConfig setRetryOnFailEvent(RetryOnFailEvent event) {
        mRetryOnFailEvent = event;
        return this;
    }

    public ImageConfig setDebug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public ImageConfig setForceRGB565(boolean forceRGB565) {
        mForceRGB565 = forceRGB565;
        return this;
    }

    public boolean isForceRGB565() {
        return mForceRGB565;
    }

    public ImageConfig setEnableAntiAliasing(boolean mEnableAntiAliasing) {
        this.mEnableAntiAliasing = mEnableAntiAliasing;
        return this;
    }

    public ImageConfig enableTrimMemory(boolean trimMemoryEnable) {
        this.mTrimMemoryEnable = trimMemoryEnable;
        return this;
    }

    public ImageConfig setKwaiExecutorSupplier(KwaiExecutorSupplier kwaiExecutorSupplier) {
        this.mExecutorSupplier = kwaiExecutorSupplier;
        return this;
    }

    public interface RetryOnFailEvent {
        public void retryProgress(String imageUrl, int retryTimes, int rule, Object callerContext, ImageRequest[] requests, Throwable error);

        public void allRetryFailed(String imageUrl, int retryTimes, Object callerContext, ImageRequest[] requests, Throwable error);
    }
}
