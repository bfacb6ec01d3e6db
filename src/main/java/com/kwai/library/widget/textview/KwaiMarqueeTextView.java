/*
 * A single-line text view that scrolls its text sideways when the text is wider than the view.
 * setText measures the text and either shows it centered through the superclass, or clears the
 * superclass text and draws repeated copies itself in onDraw, shifted left by mScroll. A
 * ValueAnimator moves mScroll from 0 to the text width plus a gap of one text size. When a pass
 * ends, the view waits mAnimStartDelayMs and starts again, looping until stopMarquee.
 * mIsAnimCancel gates both the delayed runnable and the end listener so that a stopped marquee
 * does not restart itself, and detaching from the window stops it.
 */
package com.kwai.library.widget.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import com.velbeno.gifshow.util.CommonUtil;

/**
 * 滚动文字
 *
 */

public class KwaiMarqueeTextView extends KwaiBaseTextView {

    /**
     * Scroll speed: 10dp per second, in pixels.
     */
    private static final int PIXEL_PER_SECOND = CommonUtil.dip2px(10.0f);
    /**
     * The default wait before each pass, including the first.
     */
    private static final int ANIM_START_DELAY_MS = 3000;

    /**
     * 建议宽度
     */
    private int mSuggestWidth = CommonUtil.dip2px(50.0f);

    /**
     * 建议高度
     */
    private int mSuggestHeight = CommonUtil.dip2px(17.0f);

    private float mScroll;
    // 当前文本宽度
    private float mTextWidth;

    private long mAnimStartDelayMs = ANIM_START_DELAY_MS;

    /**
     * 0 means the duration is derived from the widths when the first pass starts.
     */
    private long mDuration = 0;
    private ValueAnimator mValueAnimator;

    /**
     * The width within which onDraw keeps drawing copies.
     */
    private int mWidth;
    /**
     * The gap between the end of one copy and the start of the next; it is set to the text size
     * when the animation starts.
     */
    private float mEndStartPadding;
    private float mBaseLine;

    private boolean mIsAnimCancel;
    /**
     * 是否允许滚动
     */
    private boolean mEnableMarquee;

    public KwaiMarqueeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public KwaiMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KwaiMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KwaiMarqueeTextView);
            mAnimStartDelayMs = a.getInteger(R.styleable.
                    KwaiMarqueeTextView_aniStartDelayMs, ANIM_START_DELAY_MS);

            mDuration = a.getInteger(R.styleable.KwaiMarqueeTextView_marqueeDuration, 0);
            a.recycle();
        }
    }

    public void setAnimStartDelayMs(long mAnimStartDelayMs) {
        this.mAnimStartDelayMs = mAnimStartDelayMs;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When either dimension is AT_MOST, the suggested 50dp or 17dp size replaces the content
        // size. mWidth is taken from the spec only when neither dimension is AT_MOST.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mSuggestWidth, mSuggestHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mSuggestWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, mSuggestHeight);
        } else {
            mWidth = widthSize;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text is centered vertically, because ascent is negative. For example, a height of
        // 40, an ascent of -12 and a descent of 4 give 20 - (-8)/2 = 24.
        mBaseLine = (int) ((getHeight() / 2 - (getPaint().descent() + getPaint().ascent()) / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEnableMarquee) {
            float x = -mScroll;

            // Copies are drawn from -mScroll until past mWidth so the next copy fills the gap. For
            // example, with a width of 100, a text width of 150, a gap of 14 and a scroll of 50,
            // copies go at -50 and 114.
            while (x < mWidth) {
                canvas.drawText(mText, x, mBaseLine, getPaint());
                x += mTextWidth + mEndStartPadding;
            }
        }
    }

    protected String mText;

    public void setText(String text) {
        setText(text, true);
    }

    public void setText(String text, boolean autoMarquee) {
        // Empty text is ignored, leaving the previous text and marquee state in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Clearing the superclass text keeps super.onDraw from painting under the manually drawn
        // copies.
        super.setText("");
        mText = text;
        mTextWidth = getPaint().measureText(mText);
        // Width priority: a fixed layout width, then the current width, then the 50dp suggestion.
        mWidth = getLayoutParams().width > 0 ? getLayoutParams().width
                : (getWidth() > 0 ? getWidth() : mSuggestWidth);

        if (!shouldAutoMarquee(autoMarquee)) {
            mEnableMarquee = false;
            setGravity(Gravity.CENTER);
            stopMarquee();
            super.setText(mText);

        } else {
            mEnableMarquee = true;
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Stopping first drops any previous animation and pending restart. The flag is then
            // cleared so the delayed runnable can start the new pass.
            stopMarquee();
            mIsAnimCancel = false;
            postDelayed(mRestartRunnable, mAnimStartDelayMs);
        }
    }

    private boolean shouldAutoMarquee(boolean autoMarquee) {
        if (!autoMarquee) {
            return false;
        }
        // Scrolling happens only when the text is strictly wider than mWidth.
        return !(mTextWidth <= mWidth);
    }


    private Runnable mRestartRunnable = () -> {
        if (mIsAnimCancel) {
            return;
        }
        startMarqueeAnimator();
    };

    /**
     * 利用属性动画设定滚动位移，然后强制重绘控件。
     */
    private void startMarqueeAnimator() {
        // One pass scrolls exactly one text width plus one gap, so the next copy ends where the
        // first began.
        mEndStartPadding = getTextSize();
        float allWidth = mEndStartPadding + mTextWidth;
        mValueAnimator = ValueAnimator.ofFloat(0, allWidth);

        mValueAnimator.setInterpolator(new LinearInterpolator());

        // The duration is computed only once and reused for later passes, even after the text
        // changes. For example, with allWidth at 300, a width of 200 and a speed of 30px/s, the
        // duration is 300*1000/30 = 10000 ms.
        if (mDuration == 0) {
            mDuration = (long) (Math.max(allWidth, getWidth()) * 1000 / PIXEL_PER_SECOND);
        }
        mValueAnimator.setDuration(mDuration);
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsAnimCancel) {
                    return;
                }
                // Each finished pass schedules the next after the same delay, so the marquee keeps
                // looping.
                postDelayed(mRestartRunnable, mAnimStartDelayMs);
            }
        });
        mValueAnimator.addUpdateListener(animation -> {
            mScroll = (float) animation.getAnimatedValue();
            invalidate();
        });
        mValueAnimator.setTarget(this);
        mValueAnimator.start();
    }

    @Override
    public void stopMarquee() {
        // The flag is set before cancel(), because cancel also fires onAnimationEnd, which must
        // not schedule a restart.
        mIsAnimCancel = true;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // Resets the view to its unscrolled position, redrawing only if it had moved.
        if (mScroll != 0) {
            mScroll = 0;
            invalidate();
        }
        removeCallbacks(mRestartRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only allows restarts again; it does not resume the marquee itself.
        mIsAnimCancel = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMarquee();
    }
}
