/*
 * Flips the back ease-in curve as 1 - f(1 - x), so the value overshoots above 1 before settling;
 * at x = 0.5 the defaults give about 1.088.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BackEaseOutInterpolator implements Interpolator {

  private final float mFactor;

  public BackEaseOutInterpolator() {
    mFactor = 1.70158f;
  }

  public BackEaseOutInterpolator(float factor) {
    this.mFactor = factor;
  }

  @Override
  public float getInterpolation(float x) {
    float oneMinusX = (1f - x);
    return 1f - oneMinusX * oneMinusX * ((mFactor + 1) * oneMinusX - mFactor);
  }
}
