/*
 * An Animation that moves and resizes an ImageView inside a FrameLayout. On each frame it
 * interpolates the left and top margins and the width and height between the start and end frames.
 * It then recomputes the image matrix so the bitmap fits the new box by the chosen scale type. The
 * shorter constructor uses CENTER_CROP, and setFinish freezes further updates.
 */
package com.velbeno.utility;

import android.graphics.Matrix;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageViewMatrixAnimation extends Animation {

    private ImageView imageView;

    private int bW, bH;     // original bitmap size
    private int sX, sY;     // start frame(margin-left, margin-top, width, height)
    private int eX, eY;
    private int sW, sH;
    private int eW, eH;

    private ImageView.ScaleType mScaleType;

    private boolean mIsFinished = false;

    public ImageViewMatrixAnimation(ImageView imgView, int bitmapW, int bitmapH, int startX, int endX, int startY, int endY, int startW, int endW, int startH, int endH) {

        this.imageView = imgView;

        this.bW = bitmapW;
        this.bH = bitmapH;

        this.sX = startX;
        this.sY = startY;

        this.eX = endX;
        this.eY = endY;

        this.sW = startW;
        this.sH = startH;

        this.eW = endW;
        this.eH = endH;

        this.mScaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public ImageViewMatrixAnimation(ImageView imgView, int bitmapW, int bitmapH, int startX, int endX, int startY, int endY, int startW, int endW, int startH, int endH, ImageView.ScaleType st) {

        this.imageView = imgView;

        this.bW = bitmapW;
        this.bH = bitmapH;

        this.sX = startX;
        this.sY = startY;

        this.eX = endX;
        this.eY = endY;

        this.sW = startW;
        this.sH = startH;

        this.eW = endW;
        this.eH = endH;

        this.mScaleType = st;
    }

    public void setFinish() {
        mIsFinished = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // After setFinish, frames are ignored and the view keeps its last layout.
        if (mIsFinished)
            return;

        // Adding 0.5 before truncating rounds the value. For example, sX=10, eX=110 and t=0.25
        // give 10.5+25=35.5, which becomes 35.
        int nextX = (int) (sX + 0.5 + (eX - sX) * interpolatedTime);
        int nextY = (int) (sY + 0.5 + (eY - sY) * interpolatedTime);

        int nextW = (int) (sW + 0.5 + (eW - sW) * interpolatedTime);
        int nextH = (int) (sH + 0.5 + (eH - sH) * interpolatedTime);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = nextW;
        lp.height = nextH;

        // The cast requires the view's parent to be a FrameLayout. Otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
        flp.setMargins(nextX, nextY, 0, 0);
        flp.gravity = Gravity.LEFT | Gravity.TOP;

        imageView.setLayoutParams(lp);

        // The matrix uses the view's current laid-out size, not nextW/nextH, and it is skipped
        // when the bitmap size is unknown.
        if (bW > 0 && bH > 0) {
            Matrix m = getMatrixForScaleType( //
                    imageView.getImageMatrix(), // matrix
                    mScaleType, // st
                    imageView.getWidth(), // w
                    imageView.getHeight(), // h
                    bW, // bitmapW
                    bH); // bitmapH

            imageView.setImageMatrix(m);
        }
    }

    public static Matrix getMatrixForScaleType(Matrix matrix, ImageView.ScaleType st, float w, float h, float bitmapW, float bitmapH) {

        // A passed matrix is reset and reused, so the caller's instance is modified in place.
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        if (st == ImageView.ScaleType.CENTER_CROP) {

            // Example: a 200x100 view and a 100x100 bitmap give factor max(2,1)=2. The bitmap
            // scales to 200x200 and shifts by (0,-50), so it stays centered and is cropped
            // vertically.
            float factor = Math.max(w / bitmapW, h / bitmapH);
            matrix.setScale(factor, factor);
            matrix.postTranslate((w - bitmapW * factor) / 2, (h - bitmapH * factor) / 2);

        } else if (st == ImageView.ScaleType.MATRIX) {

            // do nothing currently
        } else if (st == ImageView.ScaleType.FIT_XY) {

            // Each axis stretches on its own, so bitmapW*scaleX equals w and the translation below
            // is 0.
            float scaleX = w / bitmapW;
            float scaleY = h / bitmapH;

            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate((w - bitmapW * scaleX) / 2, (h - bitmapH * scaleY) / 2);
        }

        return matrix;
    }

    /**
     * Returns true because each frame changes the view's size and position.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
