package com.velbeno.gifshow.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Finds the largest text size, from the maximum down to the minimum in steps of the granularity,
 * at which a text fits a width (one line) or a width and height (wrapped lines).
 */
public class AdjustingTextSizeFinder {

    /**
     * A view whose text this finder can measure.
     */
    public interface AdjustableView {
        CharSequence getText();

        TextPaint getTextPaint();
    }

    private float mMinTextSize;
    private float mMaxTextSize;
    private float mTextSizeStepGranularity = 1f;
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;

    public AdjustingTextSizeFinder minTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        return this;
    }

    public AdjustingTextSizeFinder maxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        return this;
    }

    public AdjustingTextSizeFinder textSizeStepGranularity(float step) {
        mTextSizeStepGranularity = step;
        return this;
    }

    public AdjustingTextSizeFinder spacingMult(float spacingMult) {
        mSpacingMult = spacingMult;
        return this;
    }

    public AdjustingTextSizeFinder spacingAdd(float spacingAdd) {
        mSpacingAdd = spacingAdd;
        return this;
    }

    /**
     * The largest size at which text fits width on one line; the minimum when none does.
     */
    public float findAdjustedTextSizeForWidth(TextPaint paint, int width, CharSequence text) {
        TextPaint measurePaint = new TextPaint(paint);
        float size = mMaxTextSize;
        while (size > mMinTextSize) {
            measurePaint.setTextSize(size);
            if (measurePaint.measureText(text, 0, text.length()) <= width) {
                return size;
            }
            size -= step();
        }
        return mMinTextSize;
    }

    /**
     * The largest size at which text, wrapped at width, fits height; the minimum when none does.
     */
    public float findAdjustedTextSizeForHeight(TextPaint paint, int width, int height, CharSequence text) {
        TextPaint measurePaint = new TextPaint(paint);
        float size = mMaxTextSize;
        while (size > mMinTextSize) {
            measurePaint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, measurePaint, width, Layout.Alignment.ALIGN_NORMAL,
                    mSpacingMult, mSpacingAdd, true);
            if (layout.getHeight() <= height) {
                return size;
            }
            size -= step();
        }
        return mMinTextSize;
    }

    private float step() {
        return mTextSizeStepGranularity > 0 ? mTextSizeStepGranularity : 1f;
    }
}
