/*
 * Leaves a gap to the right of each item but the last and paints a gray line into that gap. The
 * gap width from getItemOffsets and the drawn width come from the same lineWidth.
 */
package com.kwai.library.widget.popup.common.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin vertical line between the items of a horizontal list; the last item has none.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public HorizontalItemDecoration() {
        // Alpha 0x33 over mid gray gives a faint line, about a fifth opaque.
        mPaint.setColor(Color.argb(0x33, 0x80, 0x80, 0x80));
    }

    private int lineWidth(View view) {
        // Half a dp, truncated, but never under one pixel: density 3 gives 1.5, which becomes 1
        // px; density 4 gives 2 px.
        return Math.max(1, (int) (0.5f * view.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The gap is compared against the adapter's item count, so the last item gets no gap even
        // when other items are still on screen.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, lineWidth(view), 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The line starts at the child's right edge and fills the gap that getItemOffsets
            // reserved there.
            int left = child.getRight();
            c.drawRect(left, top, left + lineWidth(child), bottom, mPaint);
        }
    }
}
