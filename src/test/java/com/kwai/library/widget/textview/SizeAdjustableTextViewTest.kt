/*
 * Checks how SizeAdjustableTextView and KwaiSizeAdjustableTextView shrink text that does not fit,
 * and how they restore it when adjusting is turned off. A shared helper builds one of each and
 * sets a 48 px size before enabling adjusting. It lays each view out at 300x300 and pairs it with
 * a reference to its own setTextSizeAdjustable, so both tests can drive the two classes through
 * one loop.
 */
package com.kwai.library.widget.textview

import android.app.Activity
import android.app.Application
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SizeAdjustableTextViewTest {

    /**
     * One exact 300 px spec serves as both the width and the height spec.
     */
    private val exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)

    /** Both size-adjustable views, each given 48 px, made adjusting and laid out too narrow. */
    private fun shrunkViews(): List<Pair<TextView, (Boolean) -> Unit>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val views: List<Pair<TextView, (Boolean) -> Unit>> = listOf(
            SizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
            KwaiSizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
        )
        for ((view, setAdjustable) in views) {
            view.text = "a line too long for its view"
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f)
            // The size is set before adjusting is enabled, so 48 px is the size the view must take
            // as its starting point.
            setAdjustable(true)
            view.measure(exactly, exactly)
            view.layout(0, 0, 300, 300)
        }
        return views
    }

    @Test
    fun aSizeSetLaterIsWhatTheTextShrinksFrom() {
        for ((view, _) in shrunkViews()) {
            // It shrinks from 48 px, and no further than half of that.
            assertTrue("${view.javaClass.simpleName}: ${view.textSize}", view.textSize >= 24f && view.textSize < 48f)
        }
    }

    @Test
    fun switchingAdjustingOffGivesTheTextItsSizeBack() {
        for ((view, setAdjustable) in shrunkViews()) {
            // Turning adjusting off and laying out again must bring textSize back to exactly 48,
            // with no tolerance.
            setAdjustable(false)
            view.measure(exactly, exactly)
            view.layout(0, 0, 300, 300)
            assertEquals(view.javaClass.simpleName, 48f, view.textSize, 0f)
        }
    }
}
