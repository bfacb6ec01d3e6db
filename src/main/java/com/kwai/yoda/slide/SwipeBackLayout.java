/*
 * Reparents the activity's content view into this layout, then routes touches to a ViewDragHelper
 * whose callback captures that view only when a touch starts at the left edge. The helper moves
 * the view as the finger moves, and on release it starts a settle toward one side. computeScroll
 * advances that settle frame by frame. Once the view reaches the right edge, onViewPositionChanged
 * finishes the activity. Until attachToActivity has run, mContentView is null and no drag is ever
 * captured.
 */
package com.kwai.yoda.slide;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its page from the left edge to the right. It wraps
 * the activity's content view; a drag past a third of the width (or a fling) finishes the
 * activity, a shorter one springs back.
 */
public class SwipeBackLayout extends FrameLayout {

  private final ViewDragHelper mDragHelper;
  private Activity mActivity;
  private View mContentView;
  private boolean mSwipeBackEnable = true;

  public SwipeBackLayout(Context context) {
    super(context);
    mDragHelper = ViewDragHelper.create(this, new DragCallback());
    // Edge tracking is what makes isEdgeTouched in tryCaptureView report left-edge touches;
    // without it no drag could start.
    mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
  }

  /** Moves the activity's content into this layout. */
  public void attachToActivity(Activity activity) {
    mActivity = activity;
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View content = decor.getChildAt(0);
    if (content == null) {
      return;
    }
    // The content must leave the decor view before addView, because a view can have only one
    // parent.
    decor.removeView(content);
    addView(content);
    mContentView = content;
    decor.addView(this);
  }

  public void setSwipeBackEnable(boolean enable) {
    mSwipeBackEnable = enable;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return mSwipeBackEnable && mDragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mSwipeBackEnable) {
      return super.onTouchEvent(event);
    }
    mDragHelper.processTouchEvent(event);
    // Returning true keeps the gesture's later events coming here, so the helper sees the whole
    // drag.
    return true;
  }

  @Override
  public void computeScroll() {
    if (mDragHelper.continueSettling(true)) {
      // Each settle step moves the view once and asks for another frame until continueSettling
      // reports the view has come to rest.
      postInvalidateOnAnimation();
    }
  }

  private class DragCallback extends ViewDragHelper.Callback {

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
      return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
      // A nonzero range lets the helper treat horizontal movement past touch slop as a drag.
      return getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
      return Math.max(0, Math.min(left, getWidth()));
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
      // Any rightward fling closes. Otherwise, with a width of 1080 the page must be released
      // beyond 360 (1080 / 3); at 300 with a leftward velocity it springs back to 0.
      boolean close = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
      mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
      invalidate();
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
      // The position keeps being reported while settling at the edge, so isFinishing stops a
      // second finish; the zero transition skips an exit animation for a page already slid away.
      if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
      }
    }
  }
}
