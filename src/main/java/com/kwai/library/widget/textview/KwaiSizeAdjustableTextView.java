/*
 * Shrinks the text of the library's base text view during layout, one pixel at a time, until it
 * fits on one line between the paddings, but not much below half of its base size. The base size
 * is taken at construction and again on every outside setTextSize call. setTextSizeAdjustable
 * turns the shrinking on or off; turning it off first restores the base size, then asks for a new
 * layout.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's base text view (links, pressed state, rounded background) that can also shrink
 * its text to fit, as SizeAdjustableTextView does.
 */
public class KwaiSizeAdjustableTextView extends KwaiBaseTextView {
    /**
     * Off by default, so onLayout leaves the text size alone until setTextSizeAdjustable(true).
     */
    private boolean mTextSizeAdjustable;
    /**
     * Base size in pixels. Each shrink starts from it, and turning adjustment off returns to it.
     */
    private float mOriginalTextSize;

    public KwaiSizeAdjustableTextView(Context context) {
        this(context, null);
    }

    public KwaiSizeAdjustableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiSizeAdjustableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginalTextSize = getTextSize();
    }

    /** A size set later is the new base size that the text shrinks from. */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Read back through getTextSize, so the base is in pixels whatever unit was passed,
        // matching the COMPLEX_UNIT_PX restores.
        mOriginalTextSize = getTextSize();
    }

    public void setTextSizeAdjustable(boolean adjustable) {
        mTextSizeAdjustable = adjustable;
        if (!adjustable && getTextSize() != mOriginalTextSize) {
            // Goes to super, so the override does not record the base size again.
            super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mOriginalTextSize);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mTextSizeAdjustable) {
            return;
        }
        // Width left for the text inside the compound paddings. It is zero or less before the view
        // has a width, and then nothing is shrunk.
        int available = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        float size = mOriginalTextSize;
        // For example, a 40 px base gives a 20 px floor.
        float min = mOriginalTextSize / 2;
        getPaint().setTextSize(size);
        // Measures on the view's own paint, which is resized in place each step. With a 40 px
        // base, it tries 40, 39, 38… and stops at the first size whose text fits, or once the size
        // is no longer above 20.
        while (size > min && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
