/*
 * Eases in with a sine oscillation whose swing grows exponentially toward x = 1, offset by a phase
 * shift fixed at construction.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseInInterpolator implements Interpolator {

  private final float mAmplitude;
  private final float mPeriod;
  private final float mPhaseShift;

  public ElasticEaseInInterpolator() {
    this(1, 0.3f);
  }

  public ElasticEaseInInterpolator(float amplitude, float period) {
    mAmplitude = amplitude;
    mPeriod = period;
    // With the defaults, asin(1) = π/2, so mPhaseShift = 0.3 / (2π) · π/2 = 0.075; a NaN or
    // negative asin gives zero.
    double asin = Math.asin(1.0f / amplitude);
    mPhaseShift = (float) (period / (2.0f * Math.PI) * ((asin < 0.0 || Double.isNaN(asin)) ? 0.0 : asin));
  }

  @Override
  public float getInterpolation(float x) {
    // Without this check, x = 0 with the defaults would give -2^-10 · 0.5 ≈ -0.0005.
    if (x == 0 || x == 1)
      return x;
    double result = -mAmplitude * Math.pow(2.0f, 10.0f * (-1.0f + x))
        * Math.sin(2.0f * (1.0f - x - mPhaseShift) * Math.PI / mPeriod);
    return (float) result;
  }
}
