/*
 * Sets per-item offsets so a linear list gets its own leading and trailing padding and a gap
 * between neighbours. The gap is put before every item except the first, never after, so each gap
 * between two items is counted only once.
 */
package com.kwai.library.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: startSpace before the first item, endSpace after the last, and
 * itemSpace between items, along the list's orientation (RecyclerView.HORIZONTAL or VERTICAL).
 */
public class LinearMarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mStartSpace;
    private final int mEndSpace;
    private final int mItemSpace;

    public LinearMarginItemDecoration(int orientation, int startSpace, int endSpace, int itemSpace) {
        mOrientation = orientation;
        mStartSpace = startSpace;
        mEndSpace = endSpace;
        mItemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The position is in adapter order, and the count comes from the layout state, so first
        // and last are judged against the current data.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 3 items, start 16, end 24 and item 8, the leading/trailing offsets are (16,0),
        // (8,0) and (8,24). A single item gets 16 and 24, because it is both first and last.
        int before = position == 0 ? mStartSpace : mItemSpace;
        int after = position == count - 1 ? mEndSpace : 0;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
