package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class CubicEaseOutInterpolator implements Interpolator {

  @Override
  public float getInterpolation(float x) {
    // 1 - (1 - x)^3: fast start, slowing to a stop at 1; 0.875 at the middle.
    float oneMinusX = 1f - x;
    return 1f - oneMinusX * oneMinusX * oneMinusX;
  }
}
