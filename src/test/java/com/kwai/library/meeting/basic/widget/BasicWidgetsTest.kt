/*
 * Robolectric tests that drive the shared widgets with synthetic touch sequences and then check
 * what each widget reports. The helpers `layout`, `touch` and `pinch` give a view a fixed size and
 * feed MotionEvents straight into dispatchTouchEvent, so no window or real input is involved. Each
 * test builds its own widget, lays it out, plays a gesture, and asserts listener callbacks, view
 * properties or dialog state. Tests that need fragments or a lifecycle build a FragmentActivity
 * and idle the main looper, so posted work runs before the asserts. setUp hands the application to
 * GlobalConfig before any widget is built.
 */
package com.kwai.library.meeting.basic.widget

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.kwai.library.meeting.basic.R
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar
import com.kwai.library.meeting.basic.widget.dialog.CustomRightSheetBehavior
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialogFragment
import com.kwai.library.meeting.basic.widget.expandablelistview.widget.SExpandableListView
import com.kwai.library.meeting.basic.widget.recyclerview.LifecycleViewHolder
import com.kwai.library.meeting.basic.widget.timepicker.DateAndTimePicker
import com.kwai.library.meeting.basic.widget.timepicker.WheelMinutePicker
import com.kwai.library.meeting.basic.widget.zoom.ZoomLayout
import com.velbeno.utility.GlobalConfig
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs on SDK 35 with a plain Application, so only the framework's own startup runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BasicWidgetsTest {
    /** A sheet whose content takes touches, as a list would. */
    class ContentSheet : CustomSheetDialogFragment() {
        /**
         * Being clickable, this view consumes a down event itself, which is the case the drag-down
         * test needs the sheet behaviour to handle.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(requireContext()).apply { isClickable = true }
    }

    /**
     * Robolectric's application, used as the Context for every widget that needs no activity.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reassigned before each test so widgets that read GlobalConfig.CONTEXT find this test's
        // application.
        GlobalConfig.CONTEXT = app
    }

    /**
     * EXACTLY specs force the view to width × height whatever its own size rules are, and placing
     * it at (0, 0) makes touch coordinates equal view coordinates.
     */
    private fun layout(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both "now" and metaState is 0; the calls form one gesture
        // only through their sequence of actions.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // The event goes back to the pool once dispatched, so a view must not hold on to it.
        event.recycle()
    }

    /** A two-finger event: pointer 0 at (x0, y), pointer 1 at (x1, y). */
    private fun pinch(view: View, action: Int, x0: Float, x1: Float, y: Float) {
        // Pointer ids equal their indices, so a POINTER_DOWN for index 1 introduces id 1.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(MotionEvent.PointerCoords().apply { x = x0; this.y = y },
            MotionEvent.PointerCoords().apply { x = x1; this.y = y })
        val now = SystemClock.uptimeMillis()
        // Two pointers, no meta or button state, precision 1 on both axes, and device, edge flags,
        // source and flags all 0.
        val event = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun clickWithTriggerDropsClicksWithinItsDelay() {
        val button = View(app)
        var clicks = 0
        // With a 200 ms window, the second of two immediate clicks is dropped; after a 250 ms
        // sleep the window has passed and the third click counts.
        button.clickWithTrigger(200) { clicks++ }
        button.performClick()
        button.performClick()
        assertEquals(1, clicks)
        Thread.sleep(250)
        button.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun bubbleSeekBarReportsDragsAndSetProgress() {
        // A 1000 × 200 bar, so x = 500 is halfway along it and x = 2000 lies far beyond its right
        // end.
        val bar = BubbleSeekBar(app)
        layout(bar, 1000, 200)
        val changes = ArrayList<Pair<Int, Boolean>>()
        var released = -1
        bar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                changes.add(progress to fromUser)
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                released = progress
            }

            // Not checked here; left empty so the listener interface is complete.
            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {}
        })
        // A programmatic set reports once, with fromUser false, so changes starts as [(30,
        // false)].
        bar.setProgress(30F)
        assertEquals(listOf(30 to false), changes)
        // the far right end is 100, and a drag past it stays at 100
        touch(bar, MotionEvent.ACTION_DOWN, 500f, 100f)
        touch(bar, MotionEvent.ACTION_MOVE, 2000f, 100f)
        touch(bar, MotionEvent.ACTION_UP, 2000f, 100f)
        assertEquals(100, released)
        assertEquals(100 to true, changes.last())
        // changes[1] comes from the down at x = 500, the first user report; the range 45..55 gives
        // a tolerance around the midpoint value of 50.
        assertTrue(changes[1].first in 45..55)
    }

    @Test
    fun dateAndTimePickerGivesTheDateItsWheelsShow() {
        val picker = DateAndTimePicker(app)
        // 24-hour mode first, so the hour wheel holds 21 as it is.
        picker.setIsAmPm(false)
        val date = Calendar.getInstance().apply {
            set(2026, Calendar.MARCH, 5, 21, 40, 17)
            set(Calendar.MILLISECOND, 0)
        }
        picker.setDefaultDate(date.time)
        // The picker keeps only whole minutes, so 21:40:17 set above reads back as 21:40:00.
        date.set(Calendar.SECOND, 0)
        assertEquals(date.time, picker.date)
        // turning the minute wheel up by one item shows the next minute
        val minutes = picker.findViewById<WheelMinutePicker>(R.id.minutesPicker)!!
        // Both specs are UNSPECIFIED, so the wheel picks its own size, which the layout call then
        // fixes.
        minutes.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        layout(minutes, minutes.measuredWidth, minutes.measuredHeight)
        // Assumes five visible items, with the selected one in the centre at `middle`.
        val itemHeight = minutes.measuredHeight / 5f
        val middle = minutes.measuredHeight / 2f
        touch(minutes, MotionEvent.ACTION_DOWN, 10f, middle)
        // Dragging up by 0.6 of an item passes the halfway point, so on release the wheel settles
        // one item on, at minute 41.
        touch(minutes, MotionEvent.ACTION_MOVE, 10f, middle - itemHeight * 0.6f)
        touch(minutes, MotionEvent.ACTION_UP, 10f, middle - itemHeight * 0.6f)
        date.set(Calendar.MINUTE, 41)
        assertEquals(date.time, picker.date)
        // 12-hour mode keeps the time: 21:41 is 09 on the hour wheel and the afternoon
        picker.setIsAmPm(true)
        assertEquals(date.time, picker.date)
    }

    @Test
    fun zoomLayoutPinchesPansWithinTheContentAndResets() {
        val zoom = ZoomLayout(app)
        val content = View(app)
        zoom.addView(content, ViewGroup.LayoutParams(400, 400))
        layout(zoom, 400, 400)
        // The limits are set before the pinch: a zoom of 1 is the floor and 2 the ceiling.
        zoom.setMinZoom(1f)
        zoom.setMaxZoom(2f)
        // At scale 1 the 400 px content exactly fills the 400 px layout, so there is nothing to
        // scroll.
        assertFalse(zoom.canScrollHorizontally(1))
        // The first finger goes down alone; the next line adds the second finger as pointer index
        // 1.
        touch(zoom, MotionEvent.ACTION_DOWN, 150f, 200f)
        pinch(zoom, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f, 250f, 200f)
        // The span starts at 100 px and grows by 40 px per step; after step 10 the fingers are at
        // −50 and 450 (span 500, ratio 5), so the scale is clamped to the maximum of 2.
        for (step in 1..10) {
            pinch(zoom, MotionEvent.ACTION_MOVE, 150f - step * 20, 250f + step * 20, 200f)
        }
        assertTrue(zoom.isZoomIn(0.25f))
        assertEquals(2f, content.scaleX, 0.001f)
        // Content doubled to 800 px overhangs the layout by 200 px on each side, so it scrolls
        // both ways.
        assertTrue(zoom.canScrollHorizontally(-1) && zoom.canScrollHorizontally(1))
        // a pan stops where the doubled content's edge meets the layout's edge (200 px)
        touch(zoom, MotionEvent.ACTION_DOWN, 100f, 100f)
        // A 900 px drag right is clamped at translationX 200, where the content's left edge meets
        // the layout's left edge, so no further scroll left remains.
        touch(zoom, MotionEvent.ACTION_MOVE, 1000f, 100f)
        assertEquals(200f, content.translationX, 0.001f)
        assertFalse(zoom.canScrollHorizontally(-1))
        // Resetting returns the scale to 1, so, as before the pinch, nothing can scroll.
        zoom.resetScale()
        assertEquals(1f, content.scaleX, 0.001f)
        assertFalse(zoom.canScrollHorizontally(1))
    }

    @Test
    fun pullingTheListDownRefreshesItUntilRefreshComplete() {
        val list = SExpandableListView(app)
        // One group with one child, each shown as a TextView, gives the list rows to lay out
        // inside 400 × 800.
        list.setAdapter(object : BaseExpandableListAdapter() {
            override fun getGroupCount() = 1
            override fun getChildrenCount(groupPosition: Int) = 1
            override fun getGroup(groupPosition: Int) = "g"
            override fun getChild(groupPosition: Int, childPosition: Int) = "c"
            override fun getGroupId(groupPosition: Int) = 0L
            override fun getChildId(groupPosition: Int, childPosition: Int) = 0L
            override fun hasStableIds() = true
            override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
            override fun getGroupView(g: Int, e: Boolean, v: View?, p: ViewGroup?) = TextView(app).apply { text = "g" }
            override fun getChildView(g: Int, c: Int, l: Boolean, v: View?, p: ViewGroup?) = TextView(app).apply { text = "c" }
        })
        layout(list, 400, 800)
        var refreshes = 0
        list.setLoadingListener(object : SExpandableListView.LoadingListener {
            override fun onRefresh() {
                refreshes++
            }

            override fun onLoadMore() {}
        })
        // Load-more is turned off; onLoadMore stays empty.
        list.setLoadingMoreEnabled(false)
        // a short pull springs back
        touch(list, MotionEvent.ACTION_DOWN, 100f, 100f)
        // A 20 px pull is too short: on release no onRefresh fires.
        touch(list, MotionEvent.ACTION_MOVE, 100f, 120f)
        touch(list, MotionEvent.ACTION_UP, 100f, 120f)
        assertEquals(0, refreshes)
        // a long one refreshes
        touch(list, MotionEvent.ACTION_DOWN, 100f, 100f)
        // Twelve moves in 50 px steps carry the finger from 100 to 700, a 600 px pull, which is
        // enough to trigger one refresh.
        for (y in 150..700 step 50) touch(list, MotionEvent.ACTION_MOVE, 100f, y.toFloat())
        touch(list, MotionEvent.ACTION_UP, 100f, 700f)
        assertEquals(1, refreshes)
        assertTrue(list.isRefreshing)
        // The list stays refreshing until refreshComplete is called.
        list.refreshComplete()
        assertFalse(list.isRefreshing)
    }

    @Test
    fun sheetFragmentShowsByOrientationAndHidesOnADragDownWhenAllowed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity, so the dialog inflates under an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // With orientation 1 the dialog gets a CustomRightSheetBehavior, as the assert below
        // checks.
        val fragment = ContentSheet().apply { orientation = 1 }
        fragment.show(activity.supportFragmentManager, "sheet")
        // Idling runs the show transaction, so the fragment's dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.dialog as CustomSheetDialog
        assertTrue(dialog.behavior is CustomRightSheetBehavior<*>)
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val coordinator = dialog.findViewById<View>(R.id.coordinator)!!
        // The coordinator is sized explicitly, so the sheet has a real top edge to aim touches at.
        layout(coordinator, 400, 800)
        // Presses 10 px below the sheet's top edge, drags 400 px down in eight steps, releases,
        // then idles so any dismissal finishes.
        fun dragDown() {
            touch(coordinator, MotionEvent.ACTION_DOWN, 200f, sheet.top + 10f)
            for (dy in 50..400 step 50) touch(coordinator, MotionEvent.ACTION_MOVE, 200f, sheet.top + 10f + dy)
            touch(coordinator, MotionEvent.ACTION_UP, 200f, sheet.top + 410f)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // While enableDragDown is off, the same drag leaves the dialog showing.
        dragDown()
        assertTrue(dialog.isShowing)
        fragment.enableDragDown = true
        dragDown()
        assertFalse(dialog.isShowing)
        // A drag-down dismissal also removes the fragment from the manager, not only the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }

    @Test
    fun lifecycleViewHolderStartsAgainWhenItsRowIsAttachedAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = FrameLayout(activity)
        activity.setContentView(list)
        val holder = object : LifecycleViewHolder(View(activity)) {}
        // Attached once, then detached and attached again, as a recycled row is.
        list.addView(holder.itemView)
        // a list detaches a row it scrolls away and attaches it again for another item
        list.removeView(holder.itemView)
        list.addView(holder.itemView)
        assertEquals(Lifecycle.State.STARTED, holder.lifecycle.currentState)
        // work the row starts then runs, as the participant row's screen-share collector does
        var ran = false
        // The block runs only once the holder's lifecycle is at least STARTED; idling the looper
        // lets it run.
        holder.lifecycleScope.launchWhenStarted { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }
}
