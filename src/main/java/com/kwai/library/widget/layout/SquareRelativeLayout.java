/*
 * Makes a RelativeLayout square by measuring it with its width spec in both directions, so the
 * height takes the same size and mode as the width.
 */
package com.kwai.library.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout, which always keeps itself as a square
 */
public class SquareRelativeLayout extends RelativeLayout {

  public SquareRelativeLayout(Context context) {
    super(context);
    initialize();
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  private void initialize() {
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Passing the width spec as the height spec forces a square when the width is exact.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
