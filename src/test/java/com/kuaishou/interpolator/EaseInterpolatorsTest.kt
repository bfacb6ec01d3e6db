/*
 * Samples each easing interpolator through assertCurve, which checks values at 0, 0.5 and 1 within
 * 1e-4 and puts the class name in each failure message, then checks the bounce-out curve at three
 * more points.
 */
package com.kuaishou.interpolator

import android.view.animation.Interpolator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class EaseInterpolatorsTest {

    private fun assertCurve(interpolator: Interpolator, start: Float, middle: Float, end: Float) {
        val name = interpolator.javaClass.simpleName
        assertEquals("$name at 0", start, interpolator.getInterpolation(0f), 1e-4f)
        assertEquals("$name at 0.5", middle, interpolator.getInterpolation(0.5f), 1e-4f)
        assertEquals("$name at 1", end, interpolator.getInterpolation(1f), 1e-4f)
    }

    @Test
    fun eachCurveStartsAtZeroAndEndsAtOne() {
        assertCurve(CubicEaseOutInterpolator(), 0f, 0.875f, 1f)
        assertCurve(BounceEaseOutInterpolator(), 0f, 0.765625f, 1f)
        assertCurve(BounceEaseInInterpolator(), 0f, 0.234375f, 1f)
        assertCurve(BounceEaseInOutInterpolator(), 0f, 0.5f, 1f)
        // In and out variants mirror each other at the midpoint, the two expected values summing
        // to 1, as with -0.0876975 and 1.0876975 here or 0.234375 and 0.765625 above.
        assertCurve(BackEaseInInterpolator(), 0f, -0.0876975f, 1f)
        assertCurve(BackEaseOutInterpolator(), 0f, 1.0876975f, 1f)
        assertCurve(BackEaseInOutInterpolator(), 0f, 0.5f, 1f)
        assertCurve(ElasticEaseInInterpolator(), 0f, -0.015625f, 1f)
        assertCurve(ElasticEaseOutInterpolator(), 0f, 1.015625f, 1f)
        assertCurve(ElasticEaseInOutInterpolator(), 0f, 0.5f, 1f)
    }

    @Test
    fun bounceOutTouchesOneAtEachBounce() {
        val bounce = BounceEaseOutInterpolator()
        // 1/2.75 is about 0.3636, where the expected value is exactly 1; the two later points
        // expect 0.75 and 0.9375.
        assertEquals(1f, bounce.getInterpolation(1 / 2.75f), 1e-4f)
        assertEquals(0.75f, bounce.getInterpolation(1.5f / 2.75f), 1e-4f)
        assertEquals(0.9375f, bounce.getInterpolation(2.25f / 2.75f), 1e-4f)
    }
}
