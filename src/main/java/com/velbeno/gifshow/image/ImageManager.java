/*
 * Static entry point of the image library. initialize keeps the ImageConfig and context in static
 * fields and runs DefaultImageInitializer on a pipeline builder, either one the caller passes or
 * one from getDefaultImagePipelineConfig. The static getters read the stored config, so before
 * initialize they return false, null or a default executor supplier. Calling initialize again
 * replaces the stored config and runs setup again.
 */
package com.velbeno.gifshow.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.velbeno.gifshow.DefaultKwaiExecutorSupplier;
import com.velbeno.gifshow.image.common.CacheKeyOptions;
import com.velbeno.gifshow.image.tools.KwaiBitmapMemoryCacheParamsSupplier;
import com.velbeno.gifshow.image.tools.KwaiImageCacheKeyFactory;

import java.io.File;

/**
 * 图片管理类
 */
public class ImageManager {
    private static final String TAG = "ImageManager";

    /**
     * One initializer is shared by every initialize call.
     */
    private final static ImageInitializer sImageInitializer = new DefaultImageInitializer();

    /**
     * Returns false until initialize has stored a config.
     */
    public static boolean isForceRGB565() {
        return sImageConfig != null && sImageConfig.isForceRGB565();
    }

    public static boolean isEnableAntiAliasing() {
        return sImageConfig != null && sImageConfig.mEnableAntiAliasing;
    }

    public static boolean isDebug() {
        return sImageConfig != null && sImageConfig.mIsDebug;
    }


    /**
     * The cache key options that KwaiImageView requests carry; null until initialize.
     */
    static CacheKeyOptions getCacheKeyOptions() {
        return sImageConfig == null ? null : sImageConfig.mCacheKeyOptions;
    }

    /**
     * When no supplier is configured, each call returns a new DefaultKwaiExecutorSupplier.
     */
    public static KwaiExecutorSupplier getKwaiExecutorSupplier() {
        if (sImageConfig != null && sImageConfig.mExecutorSupplier != null){
            return sImageConfig.mExecutorSupplier;
        }
        return new DefaultKwaiExecutorSupplier();
    }

    public static ImagePipelineConfig.Builder getDefaultImagePipelineConfig(final Context context, ImageConfig imageConfig) {

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

        // The same PoolFactory goes to the builder and to the decoder config, so Fresco and the
        // custom decoders draw from the same memory pools.
        PoolFactory factory = new PoolFactory(PoolConfig.newBuilder().build());

        // Both disk caches sit under the app's files directory; the small image cache gets its own
        // directory name and a size limit, while the main cache keeps DiskCacheConfig's default
        // size and name.
        Supplier<File> supplier = Suppliers.of(context.getApplicationContext().getFilesDir());
        builder.setCacheKeyFactory(new KwaiImageCacheKeyFactory())
                // 10 MB
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(context).setMaxCacheSize(10485760L).setBaseDirectoryPathSupplier(supplier).setBaseDirectoryName("image_small_cache").build())
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).setBaseDirectoryPathSupplier(supplier).build())
                .setBitmapMemoryCacheParamsSupplier(new KwaiBitmapMemoryCacheParamsSupplier(context, imageConfig.mUseLargerFrescoCacheMemory))
                .setPoolFactory(factory)
                .setExecutorSupplier(imageConfig.mExecutorSupplier)
                .setImageDecoderConfig(KwaiImageFormatConfigurator.createImageDecoderConfig(factory, context, imageConfig.mEnableStaticWebpDecoder, imageConfig.mEnableAnimWebpDecoder, imageConfig.mEventReporter))
                .setDownsampleEnabled(true);

        return builder;
    }

    private static ImageConfig sImageConfig;
    private static Context sContext;


    /**
     * The config is used here before the null check in the three-argument overload, so a null
     * config on this path fails with a NullPointerException rather than the
     * IllegalArgumentException.
     */
    public static void initialize(Context context, ImageConfig config) {
        ImagePipelineConfig.Builder builder = getDefaultImagePipelineConfig(context, config);
        initialize(context, config, builder);
    }


    public static void initialize(Context context, ImageConfig imageConfig, ImagePipelineConfig.Builder pipelineConfig) {
        if (imageConfig == null) {
            throw new IllegalArgumentException("ImageConfig must not be null!!!");
        }

        if (pipelineConfig == null) {
            throw new IllegalArgumentException("ImagePipelineConfig.Builder must not be null!!!");
        }

        // Stored before setup runs, so the static getters reflect this config even when setup
        // reports a failure through the callback.
        sImageConfig = imageConfig;
        sContext = context;

        sImageInitializer.init(context, imageConfig, pipelineConfig);
    }

}
