/*
 * Joins an elastic ease-in and ease-out in one curve. x is doubled so each half runs over 0..1;
 * the first half oscillates around 0 with a growing swing, and the second settles around 1 with a
 * shrinking swing.
 */
package com.kuaishou.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseInOutInterpolator implements Interpolator {

  private final float mAmplitude;
  private final float mPeriod;
  private final float mPhaseShift;

  public ElasticEaseInOutInterpolator() {
    this(1.0f, 0.3f);
  }

  public ElasticEaseInOutInterpolator(float amplitude, float period) {
    mAmplitude = amplitude;
    mPeriod = period;
    // Same phase rule as the ease-in variant: NaN or negative asin gives zero; the defaults give
    // mPhaseShift = 0.075.
    double asin = Math.asin(1.0f / amplitude);
    mPhaseShift = (float) (period / (2.0f * Math.PI) * ((asin < 0.0 || Double.isNaN(asin)) ? 0.0f : asin));
  }

  @Override
  public float getInterpolation(float x) {
    if (x == 0 || x == 1) {
      return x;
    }

    double multiple;
    // With the defaults, both branches give 0.5 where newX = 1, because the sine term is sin(-π/2)
    // = -1 there.
    float newX = x * 2.0f;
    if (newX < 1.0f) {
      multiple = -0.5f * mAmplitude * Math.pow(2.0f, 10.0f * (-1.0f + newX))
          * Math.sin((1.0f - newX - mPhaseShift) * 2.0f * Math.PI / mPeriod);
    } else {
      // The 0.5 factors halve each branch's swing, so the two halves together run from 0 up to 1.
      multiple = 0.5f * mAmplitude * Math.pow(2.0f, -10.0f * (newX - 1.0f))
          * Math.sin(((newX - 1.0f) - mPhaseShift) * 2.0f * Math.PI / mPeriod) + 1.0f;
    }
    return (float) multiple;
  }
}
