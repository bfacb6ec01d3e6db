/*
 * Lays out the children of a horizontal LinearLayout as equal square cells, like one row of a
 * grid. The constructors read a column count and a gap from XML attributes. onMeasure uses the
 * square sizing only when the height is unconstrained and the width is known; in every other case
 * plain LinearLayout measuring applies. The square pass sizes each visible child and rewrites its
 * horizontal margins, which LinearLayout's own layout pass then uses to place the gaps.
 */
package com.kwai.library.widget.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A child view width and height are equal LinearLayout, which highly simulate GridLayout.
 */
public class SquareChildLinearLayout extends LinearLayout {

  private int mItemMargin;
  private int mItemCount;

  /**
   * Without attributes the layout falls back to one column and no gap.
   */
  public SquareChildLinearLayout(Context context) {
    super(context);
    mItemCount = 1;
  }

  public SquareChildLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mItemCount = 1;
    init(context, attrs, 0);
  }

  public SquareChildLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mItemCount = 1;
    init(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SquareChildLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mItemCount = 1;
    init(context, attrs, defStyleAttr);
  }

  private void init(Context ctx, AttributeSet attrs, int defStyleAttr) {
    if(null == attrs) {
      return;
    }

    TypedArray a = ctx.obtainStyledAttributes(
        attrs, R.styleable.SquareChildLinearLayout, defStyleAttr, 0);

    mItemMargin = a.getDimensionPixelSize(R.styleable.SquareChildLinearLayout_sll_item_margin, 0);

    mItemCount = a.getInteger(R.styleable.SquareChildLinearLayout_sll_item_count, 1);
    // Zero or negative counts from XML are clamped to 1, so the per-item division below never
    // divides by zero.
    mItemCount = Math.max(mItemCount, 1);

    a.recycle();
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getOrientation() != HORIZONTAL) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // This covers, for example, a row inside a vertical scroll container: the width is fixed or
    // capped but the height is left open, so the height can be derived from the width.
    if (heightMode == MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.UNSPECIFIED) {
      calculateLayoutHeight(widthMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void calculateLayoutHeight(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int parentWidth = resolveSizeAndState(widthSize, widthMeasureSpec, 0);
    final int paddingLeft = getPaddingLeft();
    final int paddingRight = getPaddingRight();
    // Example: a width of 1000 with padding 20 on each side, 4 items and a margin of 10 gives 1000
    // - 40 - 30 = 930, so each item is 930 / 4 = 232 px and the 2 px remainder goes unused.
    final int width = parentWidth - paddingLeft - paddingRight - (mItemCount - 1) * mItemMargin;
    int itemWidth = mItemCount > 0 ? width / mItemCount : width;

    int height = 0;
    boolean firstVisible = true;

    for (int i = 0; i < getChildCount(); ++i) {
      final View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
      int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
      int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
      child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
      // GONE children are skipped before this point, so the first visible child gets no left gap
      // even when an earlier child is gone.
      params.leftMargin = firstVisible ? 0 : mItemMargin;
      firstVisible = false;
      params.rightMargin = 0;
      // The height is the tallest child plus its vertical margins, since every child shares the
      // same square side.
      height = Math.max(height, params.topMargin + itemWidth + params.bottomMargin);
    }

    int parentHeight = height + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(parentWidth, parentHeight);
  }
}
