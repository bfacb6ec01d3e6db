/*
 * Exercises PreviewViewPager's drag-to-close gesture on a bare 1000 by 2000 pager whose current
 * item returns a plain View as its content. setUp wires an IAnimClose that records the released
 * view and a dismiss listener that records every alpha it is given. drag then feeds a synthetic
 * touch sequence, and the tests read those records and the content's transform afterwards.
 */
package com.velbeno.gifshow.album.preview

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem
import com.velbeno.gifshow.models.QMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PreviewViewPagerTest {
    private lateinit var pager: PreviewViewPager
    private lateinit var content: View
    private var released: View? = null
    private val alphas = ArrayList<Float>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        pager = PreviewViewPager(activity)
        activity.setContentView(pager, FrameLayout.LayoutParams(1000, 2000))
        // Laying the pager out explicitly gives it its 2000 px height at once, and the first
        // test's expected alpha is measured against that height.
        pager.layout(0, 0, 1000, 2000)
        content = View(activity)
        pager.setCurrentShowView(object : MediaPreviewBaseItem(0, QMedia(1, "/a.jpg", 0, 0, 0)) {
            override fun onCreateView(page: FrameLayout, fragment: Fragment, viewModel: MediaPreviewViewModel) {}
            override fun getContentView(): View = content
        }, 0.75f)
        pager.setIAnimClose(object : PreviewViewPager.IAnimClose {
            override fun onPictureRelease(view: View?, contentWidthHeightRatio: Float?) {
                released = view
            }
        })
        pager.setAttachmentDismissListener(object : PreviewViewPager.AttachmentDismissListener {
            override fun onAttachmentDismiss(alpha: Float, dismiss: Boolean) {
                alphas.add(alpha)
            }
        })
    }

    private fun drag(dx: Float, dy: Float) {
        // Sends a down at (500, 500), a move halfway, a move to the full offset and an up, 10 ms
        // apart and all sharing one down time, so they form a single gesture.
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f + dx / 2, 500f + dy / 2, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500f + dx, 500f + dy, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500f + dx, 500f + dy, 0))
    }

    @Test
    fun dragDownFarEnoughClosesWithTheShrunkContent() {
        drag(0f, 800f)
        assertSame(content, released)
        assertTrue(content.scaleX < 1f)
        // Worked case: an 800 px drag on the 2000 px pager leaves the last alpha at 1 - 800/2000 =
        // 0.6.
        assertEquals(1f - 800f / 2000, alphas.last(), 0.01f)
    }

    @Test
    fun shortOrSidewaysDragsKeepThePreviewOpen() {
        drag(0f, 200f)
        assertNull(released)
        // After a 200 px drag the content animates back. 500 ms of looper time is enough for
        // translation 0, scale 1 and a last alpha of exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, content.translationY, 0.01f)
        assertEquals(1f, content.scaleX, 0.01f)
        assertEquals(1f, alphas.last(), 0f)

        // A drag of 600 px sideways and 250 px down does not close the preview either.
        drag(600f, 250f)
        assertNull(released)

        // With drag animation disabled, even the 800 px drag that closes the preview in the first
        // test releases nothing.
        pager.enableDragAnimate(false)
        drag(0f, 800f)
        assertNull(released)
    }
}
