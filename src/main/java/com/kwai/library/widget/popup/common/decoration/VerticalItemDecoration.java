/*
 * Reserves space under each row but the last, equal to the divider's intrinsic height, and draws
 * the divider there across the padded width. A null divider means no space and no drawing.
 */
package com.kwai.library.widget.popup.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable between the rows of a vertical list; the last row has none.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public VerticalItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mDivider != null && position < state.getItemCount() - 1) {
            // A negative intrinsic height, as a ColorDrawable reports, is clamped to 0, giving no
            // gap and an invisible divider.
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 0));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = Math.max(mDivider.getIntrinsicHeight(), 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The divider sits right under the child, inside the space reserved in getItemOffsets.
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + height);
            mDivider.draw(c);
        }
    }
}
