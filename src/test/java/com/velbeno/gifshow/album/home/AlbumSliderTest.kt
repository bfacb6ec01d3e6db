/*
 * Checks the month-mode date slider on the album picker. Sixty images spread over six months are
 * inserted, the slider thumb is found in the view tree once it shows, and synthetic touch events
 * drag it from the top of its track to the bottom. The test expects the thumb's label to follow
 * the date of the media in view, and the drag to scroll the grid to its end. Setup happens inside
 * the test itself, and tearDown releases the SDK's loaders.
 */
package com.velbeno.gifshow.album.home

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.album.KwaiImageLoader
import com.velbeno.gifshow.album.AlbumActivity
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumFragmentOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.album.AlbumUiOption
import com.velbeno.gifshow.album.FakeMediaStore
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.idle
import com.velbeno.gifshow.album.waitFor
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.image.ImageConfig
import com.velbeno.gifshow.image.ImageManager
import com.velbeno.gifshow.slider.SliderView
import com.velbeno.utility.GlobalConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AlbumSliderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AlbumSdk.releaseAssetsLoaders()
    }

    @Test
    fun dateSliderShowsTheDateInViewAndADragScrollsTheGrid() {
        GlobalConfig.setApplicationContext(app)
        FakeMediaStore.install()
        ImageManager.initialize(app, ImageConfig())
        AlbumSdk.init(app, AlbumConfiguration.Builder().imageLoader(KwaiImageLoader()).build())
        // Ten images a month, from January to June 2023.
        val day = Calendar.getInstance().apply { clear(); set(2023, Calendar.JANUARY, 1, 12, 0) }
        // Image i falls in month i / 10 on day 1 + i % 10. So i = 0 is the first day of the first
        // month, and i = 59 is the tenth day of the sixth.
        repeat(60) { i ->
            day.set(Calendar.MONTH, i / 10)
            day.set(Calendar.DAY_OF_MONTH, 1 + i % 10)
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                FakeMediaStore.image("/sdcard/DCIM/$i.jpg", day.timeInMillis / 1000))
        }
        val options = AlbumOptions.builder()
            .ui(AlbumUiOption.builder().listColumnCount(3).sliderType(AlbumConstants.ALBUM_SLIDER_TYPE_MONTH).build())
            .fragment(AlbumFragmentOption.builder().tabList(AlbumConstants.ONLY_IMAGE_TAB).defaultTab(AlbumConstants.IMAGE_TYPE).build())
            .build()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlbumSdk.openAlbumActivity(host, options)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val grid = album.requireViewById<RecyclerView>(R.id.album_view_list)

        var slider: SliderView? = null
        // The view tree is searched again on each try, because the slider may be added or shown
        // only after media load.
        waitFor {
            slider = find(album.window.decorView)
            slider?.visibility == View.VISIBLE
        }
        val thumb = slider!!
        // The newest medium is at the top: the thumb shows its day.
        assertEquals("2023-06-10", thumb.text.toString())

        // Dragged to the bottom of its track, the thumb scrolls the grid to its end and shows the
        // oldest month.
        val track = thumb.trackLength.toFloat()
        // The drag starts at y = 10 and moves one full track length in two steps. Each touch idles
        // the looper, so every move is handled before the next.
        touch(thumb, MotionEvent.ACTION_DOWN, 10F)
        touch(thumb, MotionEvent.ACTION_MOVE, 10F + track / 2)
        touch(thumb, MotionEvent.ACTION_MOVE, 10F + track)
        touch(thumb, MotionEvent.ACTION_UP, 10F + track)
        idle()
        // The thumb ends one track length below where it started.
        assertEquals(track, thumb.translationY, 0.5F)
        assertTrue(grid.computeVerticalScrollOffset() > 0)
        // canScrollVertically(1) returning false means the grid is at its end.
        assertEquals(false, grid.canScrollVertically(1))
        // The label is used as the failure message, so a wrong month shows up in the report.
        assertTrue(thumb.text.toString(), thumb.text.toString().startsWith("2023-01-"))
    }

    private fun touch(view: View, action: Int, y: Float) {
        // Down time and event time are both now, with x fixed at 5 and no meta state.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5F, y, 0))
        idle()
    }

    /**
     * Depth-first search that returns the first SliderView found, or null.
     */
    private fun find(view: View): SliderView? = when (view) {
        is SliderView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
