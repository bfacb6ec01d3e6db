package com.kwai.yoda.tool;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A view floating over the page that the user can drag around with a finger.
 */
public class FloatingView extends FrameLayout {

  /** When the current touch went down, in elapsed ms; subclasses tell clicks from drags by it. */
  protected long mLastTouchDownTime;
  private float mLastRawX;
  private float mLastRawY;

  public FloatingView(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event == null) {
      return true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastTouchDownTime = SystemClock.elapsedRealtime();
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        setTranslationX(getTranslationX() + event.getRawX() - mLastRawX);
        setTranslationY(getTranslationY() + event.getRawY() - mLastRawY);
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }
}
