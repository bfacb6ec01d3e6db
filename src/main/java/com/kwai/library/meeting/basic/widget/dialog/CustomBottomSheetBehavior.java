package com.kwai.library.meeting.basic.widget.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A sheet that rises from the parent's bottom edge.
 */
public class CustomBottomSheetBehavior<V extends View> extends AbstractSheetBehavior<V> {

  @Override
  protected void offset(@NonNull ViewGroup parent, @NonNull V child, int state) {
    int shown = shownExtent(state, child.getHeight(), parent.getHeight());
    child.offsetTopAndBottom(parent.getHeight() - shown - child.getTop());
  }

  /** The behaviour of a sheet in a CoordinatorLayout, set on it when it has none. */
  @SuppressWarnings("unchecked")
  @NonNull
  public static <V extends View> CustomBottomSheetBehavior<V> from(@NonNull V view) {
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
    if (!(params.getBehavior() instanceof CustomBottomSheetBehavior)) {
      params.setBehavior(new CustomBottomSheetBehavior<V>());
    }
    return (CustomBottomSheetBehavior<V>) params.getBehavior();
  }
}
