/*
 * A ScrollView that, after each scroll change, tells an optional listener whether the bottom of
 * its first child is within the visible area. The check subtracts the viewport's bottom edge
 * (height plus scroll offset) from the child's bottom and treats zero or less as visible. Nothing
 * is reported when no listener is set or the view has no child.
 */
package com.kwai.library.widget.popup.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogScrollView extends ScrollView {
    private OnScrollChangedListener mOnScrollChangedListener;

    public DialogScrollView(@NonNull Context context) {
        super(context);
    }

    public DialogScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            if (getChildCount() > 0) {
                // true once the bottom of the content has been scrolled into view
                boolean isVisible = getChildAt(0).getBottom() - (getHeight() + getScrollY()) <= 0;
                // For a child bottom of 1000 and a height of 400, scrollY 600 gives 0 and reports
                // true, while scrollY 500 leaves 100 and reports false.
                mOnScrollChangedListener.onScroll(isVisible);
            }
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops the reports. Nothing
     * is sent until the first scroll change.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScroll(boolean isVisible);
    }
}
