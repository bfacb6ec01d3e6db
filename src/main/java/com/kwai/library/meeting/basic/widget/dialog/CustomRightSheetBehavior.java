package com.kwai.library.meeting.basic.widget.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A sheet that slides in from the parent's right edge.
 */
public class CustomRightSheetBehavior<V extends View> extends AbstractSheetBehavior<V> {

  /** The sheet is as wide as the part its callers show (peekOffset), when they give one. */
  @Override
  public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull V child,
      int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
    if (getPeekOffset() <= 0) {
      return false;
    }
    int width = Math.min(getPeekOffset(), View.MeasureSpec.getSize(parentWidthMeasureSpec));
    parent.onMeasureChild(child, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        widthUsed, parentHeightMeasureSpec, heightUsed);
    return true;
  }

  @Override
  protected void offset(@NonNull ViewGroup parent, @NonNull V child, int state) {
    int shown = shownExtent(state, child.getWidth(), parent.getWidth());
    child.offsetLeftAndRight(parent.getWidth() - shown - child.getLeft());
  }

  /** The behaviour of a sheet in a CoordinatorLayout, set on it when it has none. */
  @SuppressWarnings("unchecked")
  @NonNull
  public static <V extends View> CustomRightSheetBehavior<V> from(@NonNull V view) {
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
    if (!(params.getBehavior() instanceof CustomRightSheetBehavior)) {
      params.setBehavior(new CustomRightSheetBehavior<V>());
    }
    return (CustomRightSheetBehavior<V>) params.getBehavior();
  }
}
