package com.kwai.yoda.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes "adjustResize" work for full-screen activities, where the window does not shrink for the
 * soft keyboard: the content is resized to the part of the window left visible.
 */
public class WebViewAdjustResizeHelper {

  private final View mChildOfContent;
  private int mUsableHeightPrevious;

  public static void assistActivity(Activity activity) {
    new WebViewAdjustResizeHelper(activity);
  }

  private WebViewAdjustResizeHelper(Activity activity) {
    FrameLayout content = activity.findViewById(android.R.id.content);
    mChildOfContent = content.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeIfNeeded);
  }

  private void resizeIfNeeded() {
    Rect visible = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(visible);
    int usableHeight = visible.bottom;
    if (usableHeight == mUsableHeightPrevious) {
      return;
    }
    ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
    int fullHeight = mChildOfContent.getRootView().getHeight();
    // A difference of more than a quarter of the screen means the keyboard is up.
    params.height = fullHeight - usableHeight > fullHeight / 4
        ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
    mChildOfContent.requestLayout();
    mUsableHeightPrevious = usableHeight;
  }
}
