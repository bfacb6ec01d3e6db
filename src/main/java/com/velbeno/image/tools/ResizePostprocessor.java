/*
 * Scales a pipeline image to a target size, either exactly or by one shared ratio so the aspect
 * stays the same. `process` first works out the output width and height from the target and the
 * resize type. It then calls `createScaledBitmap`, which draws the source through a scale matrix
 * into a factory bitmap. The cache key is built from the same three settings, so instances with
 * equal settings share cached results.
 */
package com.velbeno.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class ResizePostprocessor extends BasePostprocessor {
    /**
     * `KEEP_WIDTH_HEIGHT` stretches to the exact target. The two ratio modes scale both axes by
     * the larger or smaller of the per-axis ratios.
     */
    public enum ResizeType {
        USE_MAX_RATIO, USE_MIN_RATIO, KEEP_WIDTH_HEIGHT
    }

    private final int mTargetWidth;
    private final int mTargetHeight;
    private final ResizeType mResizeType;

    public ResizePostprocessor(int targetWidth, int targetHeight, ResizeType resizeType) {
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        this.mResizeType = resizeType;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // The key must cover every setting that changes the output; for example 100 by 50 with
        // `USE_MIN_RATIO` gives "100x50_USE_MIN_RATIO".
        return new SimpleCacheKey(mTargetWidth + "x" + mTargetHeight + "_" + mResizeType);
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        int newWidth;
        int newHeight;
        if (mResizeType == ResizeType.KEEP_WIDTH_HEIGHT) {
            newWidth = mTargetWidth;
            newHeight = mTargetHeight;
        } else {
            int curWidth = sourceBitmap.getWidth(); //当前图片宽度
            int curHeight = sourceBitmap.getHeight(); //当前图片高度

            // A target of zero or less marks that axis as free. Its ratio becomes 0 so that the
            // other axis decides the scale.
            float widthRatio = mTargetWidth > 0 ? mTargetWidth * 1.0F / curWidth : 0F; //X需要被拉伸的倍数
            float heightRatio = mTargetHeight > 0 ? mTargetHeight * 1.0F / curHeight : 0F; //Y需要被拉伸的倍数

            // Example with a 200x100 source and a 100x100 target: the ratios are 0.5 and 1.0.
            // `USE_MAX_RATIO` picks 1.0 and gives 200x100, while `USE_MIN_RATIO` picks 0.5 and
            // gives 100x50.
            if (widthRatio != 0 && heightRatio != 0) {
                if (mResizeType == ResizeType.USE_MAX_RATIO) {
                    widthRatio = heightRatio = Math.max(widthRatio, heightRatio);
                } else {
                    widthRatio = heightRatio = Math.min(widthRatio, heightRatio);
                }
            } else if (widthRatio == 0) {
                if (heightRatio == 0) {
                    throw new IllegalArgumentException("width and height can't all be null.");
                } else {
                    widthRatio = heightRatio;
                }
            } else {
                heightRatio = widthRatio;
            }

            // The int cast truncates, so a 3 px side scaled by 0.5 becomes 1 px.
            newWidth = (int) ((float) curWidth * widthRatio);
            newHeight = (int) ((float) curHeight * heightRatio);
        }

        CloseableReference<Bitmap> closeableReference = createScaledBitmap(bitmapFactory, sourceBitmap, newWidth, newHeight);
        try {

            return CloseableReference.cloneOrNull(closeableReference);
        } finally {
            CloseableReference.closeSafely(closeableReference);
        }
    }

    /**
     * Returns the factory's reference without closing it; ownership passes to `process`, which
     * clones it and then closes this one.
     */
    private static CloseableReference<Bitmap> createScaledBitmap(PlatformBitmapFactory bitmapFactory, Bitmap sourceBitmap, int destWidth, int destHeight) {
        CloseableReference<Bitmap> closeableReference = bitmapFactory.createBitmap(destWidth, destHeight, sourceBitmap.getConfig());

        Bitmap resizedBitmap = closeableReference.get();

        float ratioX = (float) destWidth / sourceBitmap.getWidth();
        float ratioY = (float) destHeight / sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(ratioX, ratioY);

        Canvas canvas = new Canvas();
        Paint paint = new Paint();

        // Filtering smooths pixels when the scale is not 1:1.
        paint.setFilterBitmap(true);
        if (!matrix.rectStaysRect()) {
            paint.setAntiAlias(true);
        }
        // Copying density and the alpha flag makes the result display at the source's density and
        // keep its transparency flag.
        resizedBitmap.setDensity(sourceBitmap.getDensity());

        resizedBitmap.setHasAlpha(sourceBitmap.hasAlpha());

        canvas.setBitmap(resizedBitmap);
        // setBitmap resets the canvas matrix, so the scale goes on after it.
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint);

        // Detaches the bitmap from the temporary canvas once drawing is done.
        canvas.setBitmap(null);

        return closeableReference;
    }
}
