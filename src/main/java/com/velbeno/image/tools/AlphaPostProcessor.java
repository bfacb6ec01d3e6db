/*
 * Makes a same-size copy of an image with every pixel drawn at a fixed paint alpha, as an
 * image-pipeline postprocessor. `process` gets a new bitmap from the factory and draws the source
 * onto it through a `Paint` carrying `mAlpha`. It then returns a cloned reference and closes its
 * own.
 */
package com.velbeno.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class AlphaPostProcessor extends BasePostprocessor {
    public static final int FULL_ALPHA = 255;
    public static final int PERCENT_20 = 51;
    public static final int PERCENT_50 = 128;
    /**
     * Alpha handed to `Paint.setAlpha`, on its 0 to 255 scale: 255 keeps the source opacity, and
     * 51 gives 51/255 = 0.2 of it.
     */
    int mAlpha;

    public AlphaPostProcessor(int alpha) {
        this.mAlpha = alpha;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {

        CloseableReference<Bitmap> closeableReference = bitmapFactory.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        try {
            Bitmap resizedBitmap = closeableReference.get();

            Canvas canvas = new Canvas(resizedBitmap);
            Paint paint = new Paint();

            paint.setAlpha(mAlpha);
            canvas.drawBitmap(sourceBitmap, 0f, 0f, paint);

            // The clone is the caller's own reference; the `finally` closes the local one on both
            // the return and the exception path, so the bitmap lives only as long as the caller's
            // reference.
            return CloseableReference.cloneOrNull(closeableReference);
        } finally {
            CloseableReference.closeSafely(closeableReference);
        }
    }
}
