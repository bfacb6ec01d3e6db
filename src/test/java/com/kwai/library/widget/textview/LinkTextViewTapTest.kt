/*
 * Checks that a tap on plain text beside a clickable span still reaches the click listener of a
 * text view that is clickable but not long-clickable. It runs for both MovementTextView and
 * KwaiBaseTextView. Each view gets a span over the first four characters, a LinkMovementMethod and
 * a fixed 600x100 layout inside a FrameLayout. A down and an up event are then dispatched through
 * the parent at a point measured from the text itself.
 */
package com.kwai.library.widget.textview

import android.app.Activity
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class LinkTextViewTapTest {

    @Test
    fun aTapBesideTheLinkClicksAViewThatIsOnlyClickable() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The same steps run on each view class, and the class name in the assertion message tells
        // which one failed.
        for (view in listOf<TextView>(MovementTextView(activity), KwaiBaseTextView(activity))) {
            val text = SpannableString("link and some plain text")
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {}
            }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = text
            view.movementMethod = LinkMovementMethod.getInstance()
            // Long clicks are switched off so the view is only clickable, which is the case under
            // test.
            view.isLongClickable = false
            var clicks = 0
            view.setOnClickListener { clicks++ }
            val parent = FrameLayout(activity)
            parent.addView(view, 600, 100)
            val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
            // Exact specs give the view known 600x100 bounds and a text layout, so the touch lands
            // on a known character.
            parent.measure(exactly(600), exactly(100))
            parent.layout(0, 0, 600, 100)

            // On "plain", well right of the link.
            val x = view.paint.measureText("link and some pl")
            val time = SystemClock.uptimeMillis()
            parent.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
            // The up comes 50 ms after the down, short of a long press, so the pair counts as a
            // tap.
            parent.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 10f, 0))

            assertEquals(view.javaClass.simpleName, 1, clicks)
        }
    }
}
