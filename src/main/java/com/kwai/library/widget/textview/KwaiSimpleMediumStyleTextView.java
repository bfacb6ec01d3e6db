/*
 * A text view that fakes a medium weight by stroking glyph outlines along with filling them. A
 * fake-bold flag on the paint is converted into this stroke before each draw. setTypeface(tf,
 * style) turns the stroke on only for BOLD and passes just the typeface to the superclass.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

public class KwaiSimpleMediumStyleTextView extends KwaiSizeAdjustableTextView {

    /**
     * The stroke is on by default.
     */
    private boolean mEnableMedium = true;

    public KwaiSimpleMediumStyleTextView(Context context) {
        super(context);
    }

    public KwaiSimpleMediumStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KwaiSimpleMediumStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Fake bold is cleared and replaced by the stroke, so the two never combine.
        if (paint.isFakeBoldText()) {
            paint.setFakeBoldText(false);
            mEnableMedium = true;
        }
        if (mEnableMedium) {
            updateDrawState(paint);
        } else {
            // The paint persists between draws, so the stroke style must be reset explicitly when
            // the stroke is off.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }

    private void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(textPaint.getColor());
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width scales with the text size. For example, 36px text gives a 1px stroke.
        textPaint.setStrokeWidth(textPaint.getTextSize() / 36);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 是否开启描边
     */
    public void setEnableMediumBold(boolean enableMedium) {
        mEnableMedium = enableMedium;
        requestLayout();
        invalidate();
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (style == Typeface.BOLD) {
            setEnableMediumBold(true);
        } else {
            setEnableMediumBold(false);
        }
        // The style value takes effect only through the stroke flag, because the single-argument
        // call receives just the typeface.
        super.setTypeface(tf);
    }
}
