/*
 * Tells a single click from a double click on a view. The first click records its time and posts
 * this object as a delayed Runnable for one double-tap timeout. A second click within that timeout
 * cancels the post and fires the double-click listener. If the timeout passes first, run() fires
 * the single-click listener. mLastClick is the shared state, and zero means no click is pending.
 */
package com.velbeno.utility;

import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class DoubleClickHandler implements View.OnClickListener, Runnable {
    private View.OnClickListener mClickLsnr;
    private OnDoubleClickListener mDblClickLsnr;
    private WeakReference<View> mViewRef;

    private long mLastClick = 0;
    private long mDblTimeout = ViewConfiguration.getDoubleTapTimeout();

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

    public DoubleClickHandler(View.OnClickListener clkLsnr, OnDoubleClickListener dblLsnr) {
        mClickLsnr = clkLsnr;
        mDblClickLsnr = dblLsnr;
    }

    public void onClick(View v) {
        long clk = System.currentTimeMillis();
        // With a 300 ms timeout, clicks at 1000 and 1200 give 200 < 300, which is a double click.
        // When mLastClick is 0, the current epoch time is far larger than the timeout, so the
        // click counts as a first click.
        if (clk - mLastClick < mDblTimeout) {
            mLastClick = 0;
            v.removeCallbacks(this);
            if (mDblClickLsnr != null) {
                mDblClickLsnr.onDoubleClick(v);
            }
        } else {
            mLastClick = clk;
            // The view is held weakly so this handler does not keep it reachable, and run() skips
            // the callback if the view has been collected.
            mViewRef = new WeakReference<>(v);
            v.postDelayed(this, mDblTimeout);
        }
    }

    public void run() {
        // A double click resets mLastClick to 0, so this guard stops a late run() from also firing
        // a single click.
        if (mLastClick > 0) {
            mLastClick = 0;
            View v = mViewRef == null ? null : mViewRef.get();
            mViewRef = null;
            if (mClickLsnr != null && v != null) {
                mClickLsnr.onClick(v);
            }
        }
    }
}
