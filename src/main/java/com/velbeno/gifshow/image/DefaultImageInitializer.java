/*
 * Sets up the image stack from an ImageConfig. init first installs the logger, then initKpg
 * registers a native library loader for Kpg, initFresco completes the caller's pipeline builder
 * and starts Fresco, and the last step swaps the source behind the local video thumbnail cache.
 * Failures in the Kpg, Fresco and hook steps go to dispatchInitThrowable, which wraps them in an
 * ImageInitializeThrowable for the configured callback. Kpg and Fresco failures are also sent to
 * the EventReporter, when one is set, as custom events carrying the stack trace.
 */
package com.velbeno.gifshow.image;

import android.content.Context;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheKeyMultiplexProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer;
import com.facebook.imagepipeline.producers.LocalVideoThumbnailProducer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;
import com.kwai.sdk.libkpg.KpgUtil;
import com.kwai.sdk.libkpg.tools.Kpg;
import com.velbeno.gifshow.image.exception.ImageInitializeThrowable;
import com.velbeno.gifshow.image.exception.ImageInitializeThrowableCallback;
import com.velbeno.gifshow.image.tracker.LeakTracer;
import com.velbeno.gifshow.image.tracker.LeakTrackerCloseableReferenceLeakTracker;
import com.velbeno.gifshow.image.trim.CustomMemoryTrimmableRegistry;
import com.velbeno.image.utils.CustomFLogDelegate;
import com.velbeno.image.utils.JavaCalls;
import com.velbeno.image.utils.Log;
import com.velbeno.image.utils.SafelyLibraryLoader;

import java.util.concurrent.Executor;

/**
 * Setup runs in a fixed order: logger, Kpg, Fresco, then the thumbnail hook. Kpg, Fresco and
 * hook failures are caught and reported, not rethrown, so a Kpg failure does not stop Fresco from
 * starting.
 */
class DefaultImageInitializer implements ImageInitializer {
    private static final String TAG = "DefaultImageInitializer";

    @Override
    public void init(final Context context, final ImageConfig imageConfig, ImagePipelineConfig.Builder pipelineConfigBuilder) {
        // Runs before initKpg so that its debug lines already go to the caller's logger; with no
        // logger configured, setLogger is not called.
        if (imageConfig.mLogger != null) {
            Log.setLogger(imageConfig.mLogger);
        }

        initKpg(context, imageConfig);

        initFresco(context, imageConfig, pipelineConfigBuilder);

        // Must run after initFresco, because the hook reads the pipeline from
        // Fresco.getImagePipeline(). A chain other than the expected one is reported like the Kpg
        // and Fresco failures, so it does not stop the app's start.
        try {
            hookAndReplaceLocalVideoThumbnail(imageConfig);
        } catch (RuntimeException e) {
            dispatchInitThrowable("local video thumbnail hook error", e, imageConfig.mImageInitializeThrowableCallback);
        }
    }

    /**
     * Catches Throwable rather than Exception, so errors such as a failed native library load are
     * reported through the callback instead of ending init.
     */
    private void initKpg(final Context context, ImageConfig imageConfig) {
        try {
            Kpg.init(context);
            // Routes Kpg's native library loads through SafelyLibraryLoader, which receives the
            // context given to init along with the library name.
            Kpg.setKpgSoLoader(new Kpg.KpgSoLoader() {
                @Override
                public void loadLibrary(String libName) {
                    Log.d(TAG, "KpgSoLoader ,load by SafelyLibraryLoader");
                    SafelyLibraryLoader.loadLibrary(libName, context);
                }
            });

            Log.d(TAG, String.format("[decodeProfile] after initKpgDecoder,  PreferenceUtil.getKpgDecoderType():%d, isQy265ActuallyEnabled:%b",
                    imageConfig.mKpgType,
                    KpgUtil.isQy265ActuallyEnabled()));
        } catch (Throwable e) {
            // The reporter is optional; without it the failure still reaches
            // dispatchInitThrowable.
            if (imageConfig.mEventReporter != null) {
                imageConfig.mEventReporter.reportCustomEvent("KpgInitError", Log.getStackTraceString(e));
            }
            dispatchInitThrowable("kpg init error", e, imageConfig.mImageInitializeThrowableCallback);
        }
    }

    private void initFresco(final Context context, ImageConfig imageConfig, ImagePipelineConfig.Builder pipelineConfigBuilder) {
        try {
            // Must be set before build() below, since Fresco reads the producer factory method
            // when it builds the pipeline config.
            pipelineConfigBuilder.experiment().setProducerFactoryMethod(new CustomProducerFactoryMethod());

            // Leak tracking needs three steps together: turning LeakTracer on, giving the builder
            // a tracker for closeable references and adding the listeners gathered by
            // addLeakTraceListener.
            if (imageConfig.mOpenLeakTracker) {
                LeakTracer.open(true);
                pipelineConfigBuilder.setCloseableReferenceLeakTracker(new LeakTrackerCloseableReferenceLeakTracker());
                LeakTracer.addLeakTraceListeners(imageConfig.mLeakTraceListeners);
            }

            FLog.setLoggingDelegate(new CustomFLogDelegate());

            if (imageConfig.mIsDebug) {
                FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            }

            // The same registry goes to the builder and to the context: registerComponentCallbacks
            // lets the system's memory callbacks reach it, and the builder lets Fresco's caches
            // register with it for trimming.
            if (imageConfig.mTrimMemoryEnable) {
                CustomMemoryTrimmableRegistry memoryTrimmableRegistry = new CustomMemoryTrimmableRegistry();
                pipelineConfigBuilder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);
                context.registerComponentCallbacks(memoryTrimmableRegistry);
            }

            // Every builder change has to come before this call; the built config is what
            // Fresco.initialize uses.
            ImagePipelineConfig pipelineConfig = pipelineConfigBuilder.build();

            Fresco.initialize(context, pipelineConfig);
        } catch (Throwable e) {
            if (imageConfig.mEventReporter != null) {
                imageConfig.mEventReporter.reportCustomEvent("FrescoInitError", Log.getStackTraceString(e));
            }
            dispatchInitThrowable("fresco init error", e, imageConfig.mImageInitializeThrowableCallback);
        }
    }

    /**
     * With no callback the failure is dropped after any event report, and init goes on to its next
     * step.
     */
    private void dispatchInitThrowable(String msg, Throwable e, ImageInitializeThrowableCallback callback) {
        if (callback != null) {
            callback.initializeException(new ImageInitializeThrowable(msg, e));
        }
    }

    // Replaces the input of the local video thumbnail memory cache producer with the configured one
    private void hookAndReplaceLocalVideoThumbnail(ImageConfig config){
        // A missing config or factory leaves Fresco's own thumbnail producer in place.
        if (config == null){
            return;
        }
        if (config.mFactory == null){
            return;
        }

        // Walks the local video sequence by reflection and expects exactly this chain: get
        // producer, thread handoff, key multiplex, bitmap memory cache producer, thumbnail
        // producer. Any other chain fails with a ClassCastException, which init reports.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Each step reads the private mInputProducer field of the previous producer by reflection,
        // so a change to these Fresco field names makes the lookup fail and init reports the
        // error.
        BitmapMemoryCacheGetProducer getProducer = (BitmapMemoryCacheGetProducer) JavaCalls.callMethod(imagePipeline.getProducerSequenceFactory(), "getLocalVideoFileFetchSequence");
        ThreadHandoffProducer<CloseableReference<CloseableImage>> threadHandoffProducer = (ThreadHandoffProducer<CloseableReference<CloseableImage>>) JavaCalls.getField(getProducer, "mInputProducer");
        BitmapMemoryCacheKeyMultiplexProducer keyMultiplexProducer = (BitmapMemoryCacheKeyMultiplexProducer) JavaCalls.getField(threadHandoffProducer, "mInputProducer");
        BitmapMemoryCacheProducer cacheProducer = (BitmapMemoryCacheProducer) JavaCalls.getField(keyMultiplexProducer, "mInputProducer");
        LocalVideoThumbnailProducer localVideoThumbnailProducer = (LocalVideoThumbnailProducer) JavaCalls.getField(cacheProducer, "mInputProducer");
        // The thumbnail producer's executor is passed to the factory, so the replacement producer
        // can do its work on the same executor as the producer it stands in for.
        Executor executor = (Executor)JavaCalls.getField(localVideoThumbnailProducer, "mExecutor");

        Producer ret = config.mFactory.build(executor);
        // A null result from the factory keeps the existing thumbnail producer.
        if (ret == null) {
            return;
        }
        // The checked result, ret, becomes the cache producer's input.
        JavaCalls.setField(cacheProducer, "mInputProducer", ret);
    }
}
