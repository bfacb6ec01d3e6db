/*
 * Measures itself to the content text plus padding and draws that text centred both ways. Red
 * notices are anchored to the text's right edge at the top: a small dot, a pill-shaped shape, and
 * a number badge. Before each measure the text size is reset to the size that was asked for and,
 * with auto text size on and a positive max width, scaled down so the text fits. The content
 * colour is read from a ColorStateList against the current drawable state on each draw.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.velbeno.utility.ViewUtil;

/**
 * A label that draws its content text centred, with a notice at its top right: a red dot, a
 * number badge or an image badge. With auto text size on, the text shrinks to fit the max text
 * width.
 */
public class KwaiIconifyTextViewNew extends View {

    /**
     * Applied by fitTextSize only when mAutoTextSize is true and this is above zero.
     */
    protected float mMaxTextWidth;
    protected boolean mAutoTextSize;

    private final TextPaint mContentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNotifyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mNumberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private CharSequence mContentText = "";
    /**
     * Resolved against getDrawableState() in onDraw, so pressed or selected colours take effect.
     */
    private ColorStateList mContentTextColor = ColorStateList.valueOf(Color.BLACK);
    /**
     * The size that was asked for. The paint may hold a smaller fitted size, and fitTextSize
     * restores this value first so that shrinking never builds on an earlier shrink.
     */
    private float mContentTextSize;
    private String mNotifyNumber = "";
    /**
     * Gap between the text's right edge and the number badge; the dot and the pill ignore it.
     */
    private int mNotifyMarginLeft;
    private boolean mShowRedDot;
    private boolean mShowImage;
    private boolean mShowNumber;

    public KwaiIconifyTextViewNew(Context context) {
        this(context, null);
    }

    public KwaiIconifyTextViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Centre alignment makes the x given to drawText the middle of the text, which onDraw and its
     * badge positions rely on.
     */
    public KwaiIconifyTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNotifyPaint.setColor(Color.RED);
        mNumberPaint.setColor(Color.WHITE);
        mNumberPaint.setTextSize(ViewUtil.dip2px(context, 10));
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContentTextSize(float textSize) {
        mContentTextSize = textSize;
        mContentPaint.setTextSize(textSize);
        // The size changes the measured width and height, so a new layout is needed and not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setContentTextColor(int color) {
        setContentTextColor(ColorStateList.valueOf(color));
    }

    public void setContentTextColor(ColorStateList color) {
        mContentTextColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mContentPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setContentText(CharSequence text) {
        // Null becomes empty so length() and measureText never see null.
        mContentText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    public TextPaint getContentTextPaint() {
        return mContentPaint;
    }

    public void showRedDotNotify() {
        mShowRedDot = true;
        invalidate();
    }

    public void hideRedDotNotify() {
        mShowRedDot = false;
        invalidate();
    }

    public void showImageNotify() {
        mShowImage = true;
        invalidate();
    }

    public void hideImageNotify() {
        mShowImage = false;
        invalidate();
    }

    public void showNumberNotify() {
        mShowNumber = true;
        invalidate();
    }

    public void hideNumberNotify() {
        mShowNumber = false;
        invalidate();
    }

    /**
     * Only redraws: badges are drawn from the text's right edge and play no part in onMeasure.
     */
    public void setNotifyNumberAndMarginLeft(String number, int marginLeft) {
        mNotifyNumber = number;
        mNotifyMarginLeft = marginLeft;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fitting runs first so the width below is measured with the shrunk size.
        fitTextSize();
        int width = (int) Math.ceil(mContentPaint.measureText(mContentText, 0, mContentText.length()))
                + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        // Height is the font's ascent-to-descent span, independent of the text itself.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // With auto text size on, shrinks the paint until the text fits the max text width.
    private void fitTextSize() {
        mContentPaint.setTextSize(mContentTextSize);
        if (!mAutoTextSize || mMaxTextWidth <= 0) {
            return;
        }
        float width = mContentPaint.measureText(mContentText, 0, mContentText.length());
        if (width > mMaxTextWidth) {
            // Scales the size by the ratio of max width to text width. At size 20, a width of 150
            // and a max of 100, the new size is 20·100/150 ≈ 13.3.
            mContentPaint.setTextSize(mContentTextSize * mMaxTextWidth / width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mContentPaint.setColor(mContentTextColor.getColorForState(getDrawableState(),
                mContentTextColor.getDefaultColor()));
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        float centerX = getWidth() / 2f;
        // Centres the glyph box vertically; ascent is negative. With height 40, ascent −15 and
        // descent 5, the baseline is 20 − (−10)/2 = 25.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mContentText, 0, mContentText.length(), centerX, baseline, mContentPaint);

        // Measured with the paint's current, possibly fitted size, so badges follow the text as
        // drawn.
        float textRight = centerX + mContentPaint.measureText(mContentText, 0, mContentText.length()) / 2f;
        // A 3dp unit that sets every badge size, radius and offset below.
        float dot = ViewUtil.dip2px(getContext(), 3);
        if (mShowRedDot) {
            // A dot of radius one unit, its left touching the text's right edge and its top at the
            // view's top.
            canvas.drawCircle(textRight + dot, dot, dot, mNotifyPaint);
        }
        if (mShowImage) {
            // A pill 6 units wide and 4 high, drawn in the same red paint.
            mBadgeRect.set(textRight, 0, textRight + dot * 6, dot * 4);
            canvas.drawRoundRect(mBadgeRect, dot * 2, dot * 2, mNotifyPaint);
        }
        if (mShowNumber) {
            // The number plus one unit of padding on each side, but never under 5 units. With a
            // unit of 9px and a number 12px wide, the badge is max(30, 45) = 45px.
            float badgeWidth = Math.max(mNumberPaint.measureText(mNotifyNumber) + dot * 2, dot * 5);
            float left = textRight + mNotifyMarginLeft;
            mBadgeRect.set(left, 0, left + badgeWidth, dot * 5);
            canvas.drawRoundRect(mBadgeRect, dot * 2.5f, dot * 2.5f, mNotifyPaint);
            Paint.FontMetrics nfm = mNumberPaint.getFontMetrics();
            // Centres the number's glyph box vertically in the badge, the same way as the content
            // text.
            canvas.drawText(mNotifyNumber, mBadgeRect.centerX(),
                    mBadgeRect.centerY() - (nfm.ascent + nfm.descent) / 2f, mNumberPaint);
        }
    }
}
