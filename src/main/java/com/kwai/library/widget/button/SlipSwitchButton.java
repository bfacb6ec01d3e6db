/*
 * Draws a two-state switch whose state is one boolean. Taps and code both go through setSwitch,
 * which redraws and calls the listener only when the state actually changes.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * An on/off switch: a rounded track with a round thumb at its left (off) or right (on). A tap
 * flips it; every change of state, by tap or by setSwitch, is reported to the listener.
 */
public class SlipSwitchButton extends View {
    private static final int ON_COLOR = Color.rgb(0xFE, 0x36, 0x66);
    private static final int OFF_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mIsOpened;
    @Nullable
    private OnSwitchSlipFinishListener mListener;

    public interface OnSwitchSlipFinishListener {
        void onSwitchSlipFinish(SlipSwitchButton view, boolean isOpened);
    }

    public SlipSwitchButton(Context context) {
        this(context, null);
    }

    public SlipSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlipSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> setSwitch(!mIsOpened));
    }

    public void setOnSwitchSlipFinishListener(@Nullable OnSwitchSlipFinishListener listener) {
        mListener = listener;
    }

    public boolean getSwitch() {
        return mIsOpened;
    }

    public void setSwitch(boolean isOpened) {
        // Setting the current state again does nothing, with no redraw and no listener call, so a
        // listener that calls setSwitch with the value it received does not loop.
        if (mIsOpened == isOpened) {
            return;
        }
        mIsOpened = isOpened;
        invalidate();
        if (mListener != null) {
            mListener.onSwitchSlipFinish(this, isOpened);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 by 31 dp unless the parent's spec fixes or caps the size.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track keeps a 1.6 to 1 ratio, is aligned right and is centred vertically. Example: a
        // 100 by 31 px view gives height min(31, 62.5) = 31, width 49.6, left 50.4, top 0.
        float height = Math.min(getHeight(), getWidth() / 1.6f);
        float width = height * 1.6f;
        float left = getWidth() - width;
        float top = (getHeight() - height) / 2f;
        mRect.set(left, top, left + width, top + height);
        mPaint.setColor(mIsOpened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, height / 2f, height / 2f, mPaint);
        // The thumb's radius is 7/16 of the height, leaving a height/16 margin inside the track.
        // Its centre sits half a height in from the right end when on, or from the left end when
        // off.
        float radius = height / 2f - height / 16f;
        float cx = mIsOpened ? left + width - height / 2f : left + height / 2f;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2f, radius, mPaint);
    }
}
