/*
 * Draws the snack bar background as a rounded rectangle with a drop shadow. One paint carries a
 * shadow layer and is drawn first, and a second paint fills the same rectangle in the background
 * color. setBounds shrinks the drawn rectangle by the blur and shifts it against the shadow
 * offset, so the blurred, offset shadow ends exactly at the bounds. The corner radius is either
 * fixed or, for the half-height shape, recomputed on every draw.
 */
package com.kwai.library.widget.popup.snackbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 渲染阴影
 */
public class SnackBarDrawable extends Drawable {

    public static final int SHAPE_ROUNDED_RECT = 1;
    public static final int SHAPE_ROUNDED_RECT_CORNER_HALF_HEIGHT = 2;

    private Paint mBgPaint;
    private Paint mShadowPaint;
    /**
     * rect的上下左右范围
     */
    private RectF mRect;
    /**
     * 绘制的图形，支持圆矩形和圆角为高度一半的圆角矩形
     */
    private int mShape;
    /**
     * {@link #mShape} 为 {@link #SHAPE_ROUNDED_RECT} ，圆角半径数值，单位 px
     */
    private int mShapeRadius;
    /**
     * 阴影的模糊范围
     */
    private int mShadowBlur;
    private int mOffsetX;
    private int mOffsetY;

    public SnackBarDrawable(int shape, int shapeRadius,
                            int bgColor, int shadowColor, int shadowAlpha,
                            int blur, int offsetX, int offsetY) {
        this.mShape = shape;
        this.mShapeRadius = shapeRadius;
        this.mShadowBlur = blur;
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;

        //draw shadow
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setShadowLayer(blur, offsetX, offsetY, shadowColor);
        mShadowPaint.setAlpha(shadowAlpha);

        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        //实际背景色的画笔
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(bgColor);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Worked example: bounds (0, 0, 200, 100) with blur 10, offsetX 0 and offsetY 4 give the
        // rect (10, 6, 190, 86). The shadow is then drawn 4 px lower with a 10 px blur and reaches
        // exactly the bounds.
        mRect = new RectF(left + mShadowBlur - mOffsetX,
                top + mShadowBlur - mOffsetY,
                right - mShadowBlur - mOffsetX,
                bottom - mShadowBlur - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mShape == SHAPE_ROUNDED_RECT_CORNER_HALF_HEIGHT) {
            // For the half-height shape the radius follows the current rect; for example, a height
            // of 80 gives a radius of 40, so the ends are semicircles.
            mShapeRadius = (int) mRect.height() / 2;
        }
        // The shadow paint is drawn first, then the background fill on top with the same geometry.
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter affect only the shadow paint; the background paint keeps its
        // color.
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
