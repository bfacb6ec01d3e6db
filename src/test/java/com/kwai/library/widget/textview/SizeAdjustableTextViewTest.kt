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

    @Test
    fun aSizeSetLaterIsWhatTheTextShrinksFrom() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val views: List<Pair<TextView, (Boolean) -> Unit>> = listOf(
            SizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
            KwaiSizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
        )
        for ((view, setAdjustable) in views) {
            view.text = "a line too long for its view"
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f)
            setAdjustable(true)
            val exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
            view.measure(exactly, exactly)
            view.layout(0, 0, 300, 300)
            // It shrinks from 48 px, and no further than half of that.
            assertTrue("${view.javaClass.simpleName}: ${view.textSize}", view.textSize >= 24f && view.textSize < 48f)
        }
    }

    @Test
    fun switchingAdjustingOffGivesTheTextItsSizeBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val views: List<Pair<TextView, (Boolean) -> Unit>> = listOf(
            SizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
            KwaiSizeAdjustableTextView(activity).let { it to it::setTextSizeAdjustable },
        )
        for ((view, setAdjustable) in views) {
            view.text = "a line too long for its view"
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f)
            setAdjustable(true)
            val exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
            view.measure(exactly, exactly)
            view.layout(0, 0, 300, 300)
            setAdjustable(false)
            view.measure(exactly, exactly)
            view.layout(0, 0, 300, 300)
            assertEquals(view.javaClass.simpleName, 48f, view.textSize, 0f)
        }
    }
}
