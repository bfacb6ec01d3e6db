package com.kwai.library.widget.popup.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-size container a popup is shown in: it draws the popup background, reports touches that
 * land outside the popup view and the back key to its popup.
 */
public class PopupRootLayout extends FrameLayout {

    interface Callback {
        /** Returns true when the touch is consumed. */
        boolean onTouchOutside();

        /** Returns true when the back key is consumed. */
        boolean onBackPressed();
    }

    private Callback mCallback;

    public PopupRootLayout(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mCallback != null
                && isOutsideContent(event)) {
            return mCallback.onTouchOutside();
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideContent(MotionEvent event) {
        if (getChildCount() == 0) {
            return true;
        }
        View content = getChildAt(0);
        Rect rect = new Rect();
        content.getHitRect(rect);
        return !rect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mCallback != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return mCallback.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
