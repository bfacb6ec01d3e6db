package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class BounceEaseOutInterpolator implements Interpolator {

  @Override
  public float getInterpolation(float x) {
    // Four parabolic arcs of shrinking height: reaches 1 at x=1/2.75, then bounces back up to 1
    // at 2/2.75, 2.5/2.75 and 1.
    if (x < 1 / 2.75f) {
      return 7.5625f * x * x;
    } else if (x < 2 / 2.75f) {
      x -= 1.5f / 2.75f;
      return 7.5625f * x * x + .75f;
    } else if (x < 2.5f / 2.75f) {
      x -= 2.25f / 2.75f;
      return 7.5625f * x * x + .9375f;
    } else {
      x -= 2.625f / 2.75f;
      return 7.5625f * x * x + .984375f;
    }
  }
}
