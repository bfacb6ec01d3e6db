/*
 * Clips a sheet's RecyclerView to its own bounds with only the top two corners rounded by 12dp,
 * and does nothing when a title is shown. RecyclerView's onDraw runs before its rows are drawn on
 * the same canvas, so the clip set here also trims the rows.
 */
package com.kwai.library.widget.popup.sheet;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.common.WidgetUtils;

/**
 * Rounds the top corners of a sheet list, unless a title sits above it (then the title's corners
 * are the rounded ones).
 */
public class CornerRadiusDecoration extends RecyclerView.ItemDecoration {
    private final boolean mHasTitle;
    private final float mRadius;
    /**
     * Path and rect are reused on every draw rather than built anew each frame.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CornerRadiusDecoration(RecyclerView recyclerView, boolean hasTitle) {
        mHasTitle = hasTitle;
        mRadius = WidgetUtils.dip2px(12);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // With a title there is no clip at all, so the list keeps square corners.
        if (mHasTitle) {
            return;
        }
        mRect.set(0, 0, parent.getWidth(), parent.getHeight());
        mPath.reset();
        // The radii go as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the first four values being nonzero rounds just the top edge.
        mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0},
                Path.Direction.CW);
        c.clipPath(mPath);
    }
}
