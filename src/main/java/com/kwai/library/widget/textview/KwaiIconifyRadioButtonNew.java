/*
 * A tab-style radio button built on KwaiIconifyTextViewNew. It reads its text size limits, text
 * size, color and maximum text width from IconifyRadioButton attributes and always draws its
 * content in bold. It switches between three badges: a live image icon, a red dot driven by
 * setNumber, and a numeric badge driven by setReminderNum. Both setters share mNumber, so a value
 * stored by one makes the same value in the other a no-op. getText and getTextPaint report the
 * content text and its paint, not the view's own, to AdjustingTextSizeFinder.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.velbeno.gifshow.widget.AdjustingTextSizeFinder;
import com.velbeno.utility.Utils;
import com.velbeno.utility.ViewUtil;

public class KwaiIconifyRadioButtonNew extends KwaiIconifyTextViewNew implements AdjustingTextSizeFinder.AdjustableView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mUseLiveIcon;
    private int mNumber;

    public KwaiIconifyRadioButtonNew(Context context) {
        this(context, null);
    }

    public KwaiIconifyRadioButtonNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiIconifyRadioButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconifyRadioButton);
        // Both limits stay 0 when the attribute is absent.
        mMaxTextSize = ta.getDimensionPixelSize(R.styleable.IconifyRadioButton_irb_maxTextSize, 0);
        mMinTextSize = ta.getDimensionPixelSize(R.styleable.IconifyRadioButton_irb_minTextSize, 0);
        // These two fields are inherited rather than declared here; they default to 0 and false.
        mMaxTextWidth = ta.getDimensionPixelSize(R.styleable.IconifyRadioButton_max_text_width, 0);
        mAutoTextSize = ta.getBoolean(R.styleable.IconifyRadioButton_auto_text_size, false);
        // The fallback of 17dp is converted to pixels, for example 51px at density 3.
        setContentTextSize(ta.getDimensionPixelSize(R.styleable.IconifyRadioButton_irb_textSize, ViewUtil.dip2px(context, 17.0f)));
        ColorStateList textColor = ta.getColorStateList(R.styleable.IconifyRadioButton_irb_textColor);
        // With no irb_textColor attribute, a single orange color from resources is used.
        if (textColor == null) {
            setContentTextColor(context.getResources().getColor(R.color.widget_textview_color_orange));
        } else {
            setContentTextColor(textColor);

        }
        // This runs after the attributes are read, so the content is bold whatever the style sets.
        setTypeface(Typeface.DEFAULT_BOLD);
        ta.recycle();
    }

    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    public float getMinTextSize() {
        return mMinTextSize;
    }

    public void setUseLiveIcon(boolean use) {
        // Returning early on an unchanged value keeps repeated calls from hiding and showing the
        // badges again.
        if (mUseLiveIcon == use) return;

        mUseLiveIcon = use;

        // The live icon replaces the red dot; turning it off hides only the image.
        if (use) {
            hideRedDotNotify();
            showImageNotify();
        } else {
            hideImageNotify();
        }
    }

    public void setNumber(int number) {
        // While the live icon is on, counts are dropped and mNumber stays unchanged. After the
        // icon is turned off, the red dot stays hidden until a different number arrives.
        if (mUseLiveIcon || mNumber == number) return;

        mNumber = number;

        // Zero hides both badges; any other value, including a negative one, shows the red dot.
        if (mNumber == 0) {
            hideRedDotNotify();
            hideImageNotify();
        } else {
            hideImageNotify();
            showRedDotNotify();
        }
    }

    public void setReminderNum(int number, boolean needDelay) {
        if (mNumber == number) {
            return;
        }

        mNumber = number;

        // With needDelay, mNumber is checked again after 1000 ms, so a positive count that arrives
        // within that second keeps the badge visible.
        if (number <= 0) {
            if (needDelay) Utils.runOnUiThreadDelay(() -> {
                if (mNumber <= 0) hideNumberNotify();
            }, 1000L);
            else hideNumberNotify();
        } else {
            // Single digits get a wider 4dp margin. For example, 5 gives "5" with 4dp, 42 gives
            // "42" with 2dp, and 150 gives "99+" with 2dp.
            int marginLeft = 2;
            if (number < 10) marginLeft = 4;
            String numberStr = number > 99 ? "99+" : String.valueOf(number);
            setNotifyNumberAndMarginLeft(numberStr, ViewUtil.dip2px(getContext(), marginLeft));
            showNumberNotify();
        }

        invalidate();
    }

    public void setChecked(boolean checked) {
        refreshDrawableState();
    }

    /**
     * Auto Text Size
     */
    @Override
    public CharSequence getText() {
        return getContentText();
    }

    @Override
    public TextPaint getTextPaint() {
        return getContentTextPaint();
    }
}
