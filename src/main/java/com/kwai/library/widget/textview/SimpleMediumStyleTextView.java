/*
 * Draws text at a medium weight by filling and also stroking the glyphs, with the stroke width
 * scaled to the text size. Fake bold on the paint is switched off and replaced by this effect.
 * setTypeface with BOLD style turns the effect on, and any other style turns it off so the text is
 * drawn with plain fill.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class SimpleMediumStyleTextView extends AppCompatTextView {

    private boolean mEnableMedium = true;

    public SimpleMediumStyleTextView(Context context) {
        super(context);
    }

    public SimpleMediumStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMediumStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fake bold is turned off and the medium effect is turned back on, even if it was disabled
        // before.
        if (getPaint().isFakeBoldText() == true) {
            getPaint().setFakeBoldText(false);
            mEnableMedium = true;
        }
        if (mEnableMedium) {
            updateDrawState(getPaint());
        } else {
            getPaint().setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    private void updateDrawState(TextPaint paint) {
        paint.setColor(paint.getColor());
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is one thirty-sixth of the text size, so 36 px text gets a 1 px stroke and 72
        // px text gets 2 px.
        paint.setStrokeWidth(paint.getTextSize() / 36f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setEnableMediumBold(boolean enableMediumBold) {
        mEnableMedium = enableMediumBold;

        requestLayout();
        invalidate();
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Only the style argument is read here, and super receives just the typeface without the
        // style.
        if (style == Typeface.BOLD) {
            setEnableMediumBold(true);
        } else {
            setEnableMediumBold(false);
        }
        super.setTypeface(tf);
    }
}
