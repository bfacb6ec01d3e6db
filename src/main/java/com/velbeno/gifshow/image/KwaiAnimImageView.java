/*
 * Plays a list of bitmaps as a frame animation on top of KwaiImageView. setAnimFrames copies the
 * frames, resets the elapsed play time and requests a redraw; each onDraw then adds the time since
 * the last draw, picks the frame for that time, sets it as the image and schedules the next redraw
 * one frame time later. The animation stops once the frame list is empty, since onDraw then
 * neither picks a frame nor schedules another redraw.
 */
package com.velbeno.gifshow.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class KwaiAnimImageView extends KwaiImageView {

    private List<Bitmap> mAnimFrames;
    private boolean mAnimLoop;
    private long mAnimFrameTimeMs;
    private long mLastUpdateTimeMs;
    private long mLiveTimeMs;

    public KwaiAnimImageView(Context context) {
        this(context, null);
    }

    public KwaiAnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiAnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAnimFrames = new ArrayList<>();
        // Frame time in milliseconds until setAnimFrames supplies one; it must stay above zero
        // because getAnimFrame divides by it.
        mAnimFrameTimeMs = 50;
    }

    public void setAnimFrames(List<Bitmap> frames, boolean loop, long frameTime) {
        // Invalid input is ignored and any frames already set keep playing.
        if (frames == null || frames.size() < 1 || frameTime <= 0) {
            return;
        }
        mAnimFrames.clear();
        // The frames are copied, so later changes to the caller's list do not affect playback.
        mAnimFrames.addAll(frames);
        mAnimLoop = loop;
        mAnimFrameTimeMs = frameTime;
        mLiveTimeMs = 0;
        mLastUpdateTimeMs = SystemClock.elapsedRealtime();
        postInvalidate();
    }

    /**
     * Stops the redraw loop, since onDraw skips an empty list; the last bitmap set stays as the
     * image.
     */
    public void clearAnimFrames() {
        mAnimFrames.clear();
    }

    // 没有可显示的帧时返回null
    private Bitmap getAnimFrame() {
        if (mAnimFrames == null || mAnimFrames.isEmpty()) {
            return null;
        }

        // Example: with 50 ms per frame and 130 ms played, index is 130 / 50 = 2; looping over 2
        // frames gives 2 % 2 = 0, while without looping 3 frames give index 2 and a play time of
        // 400 ms gives min(8, 2) = 2, so playback holds on the last frame.
        int index = (int)(mLiveTimeMs / mAnimFrameTimeMs);

        // 返回当前应该显示的index;
        if (mAnimLoop) {
            index = index % mAnimFrames.size();
        } else {
            index = Math.min(index, mAnimFrames.size() - 1);
        }

        // Guards against an index outside the list, such as a negative one from a play time that
        // went below zero.
        if (index < 0 || index >= mAnimFrames.size()) {
            return null;
        }

        return mAnimFrames.get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimFrames != null && mAnimFrames.size() > 0) {
            // Play time is the real time between draws, so a late draw skips ahead by whole frames
            // instead of slowing the animation.
            mLiveTimeMs += SystemClock.elapsedRealtime() - mLastUpdateTimeMs;
            mLastUpdateTimeMs = SystemClock.elapsedRealtime();

            Bitmap bitmap = getAnimFrame();
            if (bitmap != null) {
                this.setImageBitmap(bitmap);
                // Schedules the next draw one frame time later, which keeps the loop running while
                // frames remain.
                postInvalidateDelayed(mAnimFrameTimeMs);
            }
        }

        // Runs after setImageBitmap so the parent draws the frame chosen above.
        super.onDraw(canvas);
    }
}
