package com.kwai.sdk.libkpg;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.BitmapPool;

/**
 * Decodes KPG images into bitmaps taken from the pipeline's bitmap pool, through KpgUtil's native
 * decoder.
 */
public class KpgImageDecoder implements ImageDecoder {
    private final BitmapPool mBitmapPool;

    public KpgImageDecoder(BitmapPool bitmapPool) {
        mBitmapPool = bitmapPool;
    }

    /**
     * Sets the image's width and height from its KPG header, so the pipeline can choose a sample
     * size before decoding. An image whose header can't be read is left as it is.
     */
    public static void parseMetadata(EncodedImage encodedImage) {
        KpgUtil.KpgMetadata metadata = KpgUtil.parseKpgHeader(encodedImage.getInputStream());
        if (metadata != null && metadata.isValid()) {
            encodedImage.setWidth(metadata.width);
            encodedImage.setHeight(metadata.height);
        }
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
            ImageDecodeOptions options) {
        KpgUtil.KpgMetadata metadata = KpgUtil.parseKpgHeader(encodedImage.getInputStream());
        if (metadata == null || !metadata.isValid()) {
            throw new IllegalArgumentException("not a valid kpg image");
        }
        int sampleSize = Math.max(1, encodedImage.getSampleSize());
        Bitmap.Config config = options.bitmapConfig;
        int size = (metadata.width / sampleSize) * (metadata.height / sampleSize)
                * (config == Bitmap.Config.RGB_565 ? 2 : 4);
        Bitmap bitmap = mBitmapPool.get(size);
        Bitmap decoded;
        try {
            decoded = KpgUtil.decodeStreamAboveKitkat(encodedImage.getInputStream(), metadata, bitmap,
                    config, sampleSize);
        } catch (RuntimeException | Error e) {
            mBitmapPool.release(bitmap);
            throw e;
        }
        if (decoded == null) {
            mBitmapPool.release(bitmap);
            throw new IllegalStateException("kpg decode failed");
        }
        return new CloseableStaticBitmap(decoded, mBitmapPool, qualityInfo,
                encodedImage.getRotationAngle());
    }
}
