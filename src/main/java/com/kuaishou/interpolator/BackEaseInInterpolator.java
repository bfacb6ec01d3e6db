/*
 * Eases in along a cubic curve that first dips below 0, then rises to 1; at x = 0.5 the default
 * factor gives about -0.088.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BackEaseInInterpolator implements Interpolator {

  private final float mFactor;

  public BackEaseInInterpolator() {
    mFactor = 1.70158f;
  }

  public BackEaseInInterpolator(float factor) {
    this.mFactor = factor;
  }

  @Override
  public float getInterpolation(float x) {
    return x * x * ((mFactor + 1) * x - mFactor);
  }
}
