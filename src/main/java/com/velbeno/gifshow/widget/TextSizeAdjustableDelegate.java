/*
 * Shrinks a TextView's font so its text fits the available space, driven by the host view
 * forwarding its text, size, layout and line-spacing callbacks. Each trigger marks a resize as
 * pending. onSizeChanged and onLayout then measure the content area inside compound padding and
 * ask the shared AdjustingTextSizeFinder for a size between the configured minimum and the initial
 * size, fitting by width alone or by width and height. onSetText restores the initial size first,
 * so a new text isn't left at a previously shrunk size.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.velbeno.utility.ViewUtil;
import com.velbeno.utility.ui.R;

public class TextSizeAdjustableDelegate {
    private boolean mNeedsResize = false;
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    private int mTvMaxWidth;
    private int mTvMaxHeight;
    private TextView mTarget;


    /**
     * Field initializers, including the finder declared further down, run before this body, so the
     * finder is ready here. The minimum defaults to 10dp and the step to 1px.
     */
    public TextSizeAdjustableDelegate(TextView target, Context context, AttributeSet attrs) {
        mTarget = target;
        mInitTextSize = target.getTextSize();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SizeAdjustableTextView);
        mTextSizeAdjustable = ta.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustable, false);
        mTextSizeAdjustWithHeight = ta.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustWithHeight, false);
        float minTextSize = ta.getDimensionPixelSize(R.styleable.SizeAdjustableTextView_minTextSize, ViewUtil.dip2px(context, 10f));
        // The attribute overrides the view's current size, which as a default is truncated to
        // whole pixels. The value becomes the finder's upper bound.
        mInitTextSize = ta.getDimensionPixelSize(R.styleable.SizeAdjustableTextView_initTextSize, (int) mInitTextSize);
        float step = ta.getDimensionPixelSize(R.styleable.SizeAdjustableTextView_textSizeStepGranularity, 1);

        mAdjustingTextSizeFinder.minTextSize(minTextSize);
        mAdjustingTextSizeFinder.maxTextSize(mInitTextSize);
        mAdjustingTextSizeFinder.textSizeStepGranularity(step);

        ta.recycle();
    }
    private boolean mTextSizeAdjustable = false;
    private boolean mTextSizeAdjustWithHeight = false;

    private float mTextSizeStepGranularity = 1f;
    private float mInitTextSize;

    public void setMaxHeight(int maxHeight) {
        mTvMaxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        mTvMaxWidth = maxWidth;
    }

    /**
     * Only flags the resize and requests a layout; the fitting itself happens in onLayout.
     */
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        mNeedsResize = true;
        mTarget.requestLayout();
    }

    public void onSetText() {
        if (mTextSizeAdjustable) {
            mTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInitTextSize);
            mNeedsResize = true;
        }
    }

    /**
     * The flag is set even when adjusting is off, and both dimensions exclude compound padding.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
            if (mTextSizeAdjustable) {
                resizeText(
                        w - mTarget.getCompoundPaddingLeft() - mTarget.getCompoundPaddingRight(),
                        h - mTarget.getCompoundPaddingTop() - mTarget.getCompoundPaddingBottom());
            }
        }
    }

    /**
     * The values are stored so changeTextSize can pass them to the finder again after each resize;
     * the TextView's own spacing is not set here.
     */
    public void setLineSpacing(float add, float mult) {
        mSpacingMult = mult;
        mSpacingAdd = add;
        mAdjustingTextSizeFinder.spacingMult(mult).spacingAdd(add);
    }

    private AdjustingTextSizeFinder mAdjustingTextSizeFinder = new AdjustingTextSizeFinder();

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mTextSizeAdjustable && (changed || mNeedsResize)) {
            // Width is the view width capped by setMaxWidth when that value is positive. For
            // example, 300px wide with max 200 and 10px padding on each side fits into 180px.
            resizeText(Math.min(mTvMaxWidth > 0 ? mTvMaxWidth : right - left, right - left) - mTarget.getCompoundPaddingLeft() - mTarget.getCompoundPaddingRight(),
                    bottom - top - mTarget.getCompoundPaddingBottom() - mTarget.getCompoundPaddingTop());
        }
    }

    public void resizeText(int viewWidth, int viewHeight) {
        CharSequence text = mTarget.getText();
        // Empty text, a collapsed content area or a zero initial size leave both the size and the
        // pending flag unchanged.
        if (text == null || text.length() == 0 || viewHeight <= 0 || viewWidth <= 0 || mInitTextSize == 0) {
            return;
        }

        // Height mode fits against width and height; width mode considers width only.
        float adjustedTextSize = mTextSizeAdjustWithHeight ? mAdjustingTextSizeFinder.findAdjustedTextSizeForHeight(mTarget.getPaint(), viewWidth, viewHeight, text) : mAdjustingTextSizeFinder.findAdjustedTextSizeForWidth(mTarget.getPaint(), viewWidth, text);
        changeTextSize(adjustedTextSize);
        mNeedsResize = false;
    }

    public void setTextSizeAdjustable(boolean textSizeAdjustable) {
        mTextSizeAdjustable = textSizeAdjustable;
    }

    /**
     * Also moves the finder's upper bound; the displayed size changes only on the next onSetText
     * or resize.
     */
    public void setInitTextSize(float initTextSize) {
        mInitTextSize = initTextSize;
        mAdjustingTextSizeFinder.maxTextSize(initTextSize);
    }

    public boolean isTextSizeAdjustable() {
        return mTextSizeAdjustable;
    }

    private void changeTextSize(float textSize) {
        mTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setLineSpacing(mSpacingAdd, mSpacingMult);
    }

    public AdjustingTextSizeFinder getAdjustingTextSizeFinder() {
        return mAdjustingTextSizeFinder;
    }

    public void setMinTextSize(float minTextSize) {
        mAdjustingTextSizeFinder.minTextSize(minTextSize);
    }

    public void setTextSizeAdjustWithHeight(boolean textSizeAdjustWithHeight) {
        mTextSizeAdjustWithHeight = textSizeAdjustWithHeight;
    }

    public void setTextSizeStepGranularity(float textSizeStepGranularity) {
        mAdjustingTextSizeFinder.textSizeStepGranularity(textSizeStepGranularity);
    }
}
