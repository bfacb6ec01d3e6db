/*
 * Runs the back curve twice over half the range, dipping below 0 early and overshooting past 1
 * late. Both branches give 0.5 at x = 0.5, since 2·0.25·(2.70158 − 1.70158) = 0.5.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BackEaseInOutInterpolator implements Interpolator {

  private final float mFactor;

  public BackEaseInOutInterpolator() {
    mFactor = 1.70158f;
  }

  public BackEaseInOutInterpolator(float factor) {
    this.mFactor = factor;
  }

  @Override
  public float getInterpolation(float x) {
    if (x == 0f || x == 1f) {
      return x;
    } else {
      if (x <= 0.5f) {
        return x * 2 * x * ((mFactor + 1) * 2 * x - mFactor);
      } else {
        // Evaluates the first-half formula at 1 - x and flips it, so the late overshoot mirrors
        // the early dip.
        float oneMinusX = (1f - x);
        return 1f - oneMinusX * 2 * oneMinusX * ((mFactor + 1) * 2 * oneMinusX - mFactor);
      }
    }
  }
}
