/*
 * Draws a radio button whose compound drawables sit next to the centred text instead of at the
 * view edges, on a rounded background. On every draw, onDraw checks the gravity axis for each
 * side's drawable. When that axis is centred, moveDrawableToCenter shifts the drawable's bounds
 * using the measured text size, the view size and the drawable padding, before the normal TextView
 * drawing runs. After each layout the background is rebuilt with the radius from XML or
 * setBackgroundRadius, or with a height-based default when that radius is zero or less.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.velbeno.utility.ViewRoundedConfigUtils;

/**
 * 用于居中显示文字和图标的radio button
 */
public class DrawableCenterRadioButton extends AppCompatRadioButton {

    /**
     * Radius read from the XML attributes or set later; zero or less makes onLayout use a default
     * based on the height.
     */
    private int mBackgroundRadius;

    public DrawableCenterRadioButton(Context context) {
        // Without attributes the radius stays 0, so the height-based default is used.
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundRadius = ViewRoundedConfigUtils.parseAttributeSetRadius(context, attrs, 0);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundRadius = ViewRoundedConfigUtils.parseAttributeSetRadius(context, attrs, 0);
    }

    /**
     * 设置控件的背景圆角值，小于等于0时使用根据高度计算的默认圆角
     * @param radius 圆角值
     */
    public void setBackgroundRadius(int radius) {
        // No relayout is requested, so the new radius reaches the background only at the next
        // layout pass.
        mBackgroundRadius = radius;
    }

    /**
     * @return 当前背景圆角半径
     */
    public int getBackgroundRadius(){
        return mBackgroundRadius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The background is rebuilt on every layout from the measured height, so a change in
        // height also updates the default radius.
        int radius = mBackgroundRadius;
        if (radius <= 0) {
            radius = ViewRoundedConfigUtils.getDefaultRadius(getMeasuredHeight());
        }
        ViewRoundedConfigUtils.configRoundedBackground(this, radius);
    }

    /**
     * 将各方向的drawable移动到文字旁边居中显示
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //获取drawable集合
        Drawable[] drawables = getCompoundDrawables();
        // Drawables are indexed left, top, right, bottom. Each one moves only when its gravity
        // axis is centred, and the opposite slot tells whether the text has a drawable on both
        // sides.
        if (drawables[0] != null && isCenterHorizontal()) {//将左部的drawable重新居中显示
            moveDrawableToCenter(drawables[0], Gravity.LEFT, drawables[2] != null);
        }

        if (drawables[1] != null && isCenterVertical()) {//将顶部的drawable重新居中显示
            moveDrawableToCenter(drawables[1], Gravity.TOP, drawables[3] != null);
        }

        if (drawables[2] != null && isCenterHorizontal()) {//将右部的drawable重新居中显示
            moveDrawableToCenter(drawables[2], Gravity.RIGHT, drawables[0] != null);
        }

        if (drawables[3] != null && isCenterVertical()) {//将底部的drawable重新居中显示
            moveDrawableToCenter(drawables[3], Gravity.BOTTOM, drawables[1] != null);
        }
        // Bounds must be set before the TextView draws, since it paints the compound drawables
        // with their current bounds.
        super.onDraw(canvas);
    }

    /**
     * Computes the drawable's offset from its usual edge so that drawable, padding and text form
     * one centred block. The offset is half the free space beside the text, minus the full
     * drawable-plus-padding when the opposite side also has one, or minus half of it otherwise.
     * Example: width 200, text 80, drawable 20, padding 10, one side only: 60 − 15 = 45; with both
     * sides: 60 − 30 = 30. Right and bottom use the negated value to pull the drawable in from the
     * far edge. If the offset points the wrong way, the bounds are left as they were.
     */
    private void moveDrawableToCenter(Drawable drawable, int direction, boolean isBothSide) {
        int textWidth = getTextWidth();
        int textHeight = getTextHeight();
        int btnWidth = getWidth();
        int btnHeight = getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawablePadding = getCompoundDrawablePadding();

        switch (direction) {
            case Gravity.LEFT: {
                int left = ((btnWidth - textWidth) >> 1) - (isBothSide ? drawableWidth + drawablePadding : (drawableWidth + drawablePadding) >> 1);
                if (left > 0) {
                    drawable.setBounds(left, 0, drawableWidth + left, drawableHeight);
                }
            }
            break;
            case Gravity.RIGHT: {
                int right = - (((btnWidth - textWidth) >> 1) - (isBothSide ? drawableWidth + drawablePadding : (drawableWidth + drawablePadding) >> 1));
                if (right < 0) {
                    drawable.setBounds(right, 0, drawableWidth + right, drawableHeight);
                }
            }
            break;
            case Gravity.BOTTOM: {
                int bottom = - (((btnHeight - textHeight) >> 1) - (isBothSide ? drawableHeight + drawablePadding : (drawableHeight + drawablePadding) >> 1));
                if (bottom < 0) {
                    drawable.setBounds(0, bottom, drawableWidth, drawableHeight + bottom);
                }
            }
            break;
            case Gravity.TOP: {
                int top = ((btnHeight - textHeight) >> 1) - (isBothSide ? drawableHeight + drawablePadding : (drawableHeight + drawablePadding) >> 1);
                if (top > 0) {
                    drawable.setBounds(0, top, drawableWidth, drawableHeight + top);
                }
            }
        }
    }

    /**
     * Height from the font's top to bottom extent, the largest the glyphs can reach; line spacing
     * is not counted.
     */
    private int getTextHeight() {
        Paint paint = getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        return fontMetricsInt.bottom - fontMetricsInt.top;
    }

    private int getTextWidth() {
        Paint paint = getPaint();
        // The whole text is measured as a single line, so wrapped text gives a width wider than
        // any one of its lines.
        String text = getText().toString();
        return (int) paint.measureText(text);
    }

    private boolean isCenterHorizontal() {
        int gravity = getGravity();
        // Only centred horizontal gravity qualifies; Gravity.CENTER passes because it includes
        // CENTER_HORIZONTAL.
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
    }

    private boolean isCenterVertical() {
        int gravity = getGravity();
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL;
    }
}
