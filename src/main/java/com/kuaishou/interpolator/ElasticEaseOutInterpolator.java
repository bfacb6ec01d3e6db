/*
 * Eases out with a decaying sine oscillation around 1, overshooting and then settling. The
 * constructor derives a phase shift from amplitude and period, so at x = 0 the default curve
 * starts at 0.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseOutInterpolator implements Interpolator {

  private final float mAmplitude;
  private final float mPeriod;
  private final float mPhaseShift;

  public ElasticEaseOutInterpolator() {
    this(1.0f, 0.3f);
  }

  public ElasticEaseOutInterpolator(float amplitude, float period) {
    mAmplitude = amplitude;
    mPeriod = period;
    double asin = Math.asin(1.0f / amplitude);
    // asin is NaN for |amplitude| < 1 and negative for amplitude < 0; either gives zero shift.
    // Defaults give mPhaseShift = 0.075.
    mPhaseShift = (float) (period / (2.0f * Math.PI) * ((asin < 0.0 || Double.isNaN(asin)) ? 0.0 : asin));
  }

  @Override
  public float getInterpolation(float x) {
    // Returns the endpoints exactly; the formula alone gives 1 + 2^-10 · sin(π/6) ≈ 1.0005 at x =
    // 1 with the defaults.
    if (x == 0 || x == 1)
      return x;
    double result = (mAmplitude * Math.pow(2.0f, -10.0f * x) * Math.sin((-mPhaseShift + x) * 2.0f * Math.PI / mPeriod)) + 1.0f;
    return (float) result;
  }
}
