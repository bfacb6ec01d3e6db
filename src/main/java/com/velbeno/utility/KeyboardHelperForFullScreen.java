/*
 * Detects the soft keyboard in full-screen activities, where the window does not resize. On every
 * global layout of the content's first child, it measures the visible display frame and compares
 * it with the root view height. It notifies the listener of show or hide only when that height
 * changes. The instance returned by assistActivity is held only by the layout listener.
 */
package com.velbeno.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardHelperForFullScreen {
    private View mChildOfContent;
    private int mPreviousUsableHeight;
    private KeyboardWorkaroundListener mKeyboardListener;

    public static void assistActivity(Activity activity, KeyboardWorkaroundListener mKeyboardListener) {
        new KeyboardHelperForFullScreen(activity, mKeyboardListener);
    }

    public interface KeyboardWorkaroundListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private KeyboardHelperForFullScreen(Activity activity, KeyboardWorkaroundListener mKeyboardListener) {
        this.mKeyboardListener = mKeyboardListener;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Requires the content view to already have a child, so this should be called after
        // setContentView.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Layouts with an unchanged height are ignored, so the listener is not called repeatedly.
        if (mKeyboardListener != null && usableHeightNow != mPreviousUsableHeight) {
            // if more than 1/4 of the screen, its probably a keyboard
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            int keyBoardHeight = heightDifference;
            // Example: a root of 2000 and a usable height of 1200 give a difference of 800, which
            // is over 500, so show(800) is called. A usable height of 1950 gives 50, so hide is
            // called.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                mKeyboardListener.onKeyboardShow(keyBoardHeight);
            } else {
                // keyboard probably just became hidden
                mKeyboardListener.onKeyboardHide();
            }

            mPreviousUsableHeight = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        // The visible frame excludes the area the keyboard covers, so its height shrinks while the
        // keyboard is shown.
        return (r.bottom - r.top);
    }
}
