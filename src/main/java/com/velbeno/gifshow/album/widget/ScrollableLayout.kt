package com.velbeno.gifshow.album.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * Vertical layout whose first child is a header (the top banner area) that can be collapsed out
 * of view and expanded again; the children below it take the freed space.
 */
class ScrollableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * When true, a downward drag that starts while the header is collapsed expands it again.
     */
    var interceptTouchEventWhenDragTop = false

    var isExpand = true
        private set

    private var mDownY = 0f

    init {
        orientation = VERTICAL
    }

    private val header: View?
        get() = if (childCount > 0) getChildAt(0) else null

    fun setExpand(expand: Boolean) {
        isExpand = expand
        header?.visibility = if (expand) View.VISIBLE else View.GONE
    }

    fun collapse() = setExpand(false)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouchEventWhenDragTop && !isExpand) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> mDownY = ev.y
                MotionEvent.ACTION_MOVE -> if (ev.y - mDownY > DRAG_EXPAND_DISTANCE * resources.displayMetrics.density) {
                    setExpand(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private const val DRAG_EXPAND_DISTANCE = 48
    }
}
