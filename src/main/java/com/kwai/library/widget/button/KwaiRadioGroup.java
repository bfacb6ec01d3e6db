/*
 * A RadioGroup that, once setInterceptTouchEvent(true) is called, claims every touch gesture so
 * its buttons receive no new touches and the selection cannot change by tapping; otherwise it
 * behaves like a stock RadioGroup.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class KwaiRadioGroup extends RadioGroup {
    boolean mInterceptTouchEvent;

    public KwaiRadioGroup(Context context) {
        super(context);
    }

    public KwaiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInterceptTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }
}
