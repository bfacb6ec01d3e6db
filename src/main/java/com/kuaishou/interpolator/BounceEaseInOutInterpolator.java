/*
 * Splits the input at 0.5: the first half plays the reversed ease-out bounce at half height, and
 * the second plays the ease-out bounce at half height offset by 0.5.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BounceEaseInOutInterpolator implements Interpolator {
  BounceEaseOutInterpolator out = new BounceEaseOutInterpolator();

  @Override
  public float getInterpolation(float x) {
    if (x < .5f)
      return (1 - out.getInterpolation(1 - x * 2)) * .5f;
    else
      return (out.getInterpolation(x * 2 - 1)) * .5f + .5f;
  }
}
