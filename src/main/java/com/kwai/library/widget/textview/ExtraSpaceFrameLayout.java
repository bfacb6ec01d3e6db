package com.kwai.library.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that holds text views which may draw outside their text (shadows, strokes); those
 * views mark themselves ExtraSpaceAdjustable.
 */
public class ExtraSpaceFrameLayout extends FrameLayout {

    /**
     * Marks a view that can lay out within the extra space of an ExtraSpaceFrameLayout.
     */
    public interface ExtraSpaceAdjustable {
    }

    public ExtraSpaceFrameLayout(Context context) {
        super(context);
    }

    public ExtraSpaceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
