/*
 * Delegates to the bounce ease-out curve at 1 - x and subtracts from 1, so the bounces come at the
 * start.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BounceEaseInInterpolator implements Interpolator {
  private BounceEaseOutInterpolator outBounce = new BounceEaseOutInterpolator();

  @Override
  public float getInterpolation(float x) {
    return 1 - outBounce.getInterpolation(1 - x);
  }
}
