/*
 * Text view that handles touches on spannable text itself: a press on a ClickableSpan selects the
 * span's range and the release calls its onClick, otherwise performClick or a delayed long click
 * runs. The down, up and cancel branches share the down time and the posted long-click Runnable. A
 * corner radius from attributes or setBackgroundRadius is applied to the background on each
 * layout.
 */
package com.kwai.library.widget.textview

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import com.velbeno.utility.IViewBackgroundRadius
import com.velbeno.utility.RadiusStyle
import com.velbeno.utility.ViewRoundedConfigUtils

/**
 * KwaiBaseTextView
 * base widget of text extend, wrapper for useful text style or effect
 */
open class KwaiBaseTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, style: Int = 0) :
    AppCompatTextView(context, attr, style), ExtraSpaceFrameLayout.ExtraSpaceAdjustable,
    IViewBackgroundRadius {

    /**
     * Runs once the long-press timeout passes after a down on a long-clickable view; ACTION_UP and
     * ACTION_CANCEL remove it, so a release before the timeout never reaches performLongClick.
     */
    private val mLongClick = Runnable {
        removeSelection()
        setPressed(true, true)
        performLongClick()
    }

    private var mBackgroundRadius: Int
    private var mStatePressed: IntArray = intArrayOf(android.R.attr.state_pressed)
    private var mStateUnPressed: IntArray = intArrayOf(-android.R.attr.state_pressed)
    /**
     * Reset to 0 on up and cancel; only set when the view is long-clickable.
     */
    private var mActionDownTime: Long = 0L
    private var mLongClickDuration: Long = ViewConfiguration.getLongPressTimeout().toLong()

    init {
        mBackgroundRadius = ViewRoundedConfigUtils.parseAttributeSetRadius(context, attr, 0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A radius stored by setBackgroundRadius takes effect at the next layout.
        if (mBackgroundRadius > 0) {
            ViewRoundedConfigUtils.configRoundedBackground(this, mBackgroundRadius)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableMovement()) {
            return super.onTouchEvent(event)
        }
        val currTime = System.currentTimeMillis()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val consumed = movementConsume(event, text)
                // Returning false drops the rest of this gesture, so a tap off any link on a view
                // that is neither clickable nor long-clickable goes to the parent.
                if (consumed || this.isClickable || isLongClickable) {
                    // With consumed true the second argument is false, so setPressed gives the
                    // background the state array opposite to the view's pressed flag.
                    setPressed(true, !consumed)
                    if (isLongClickable) {
                        postDelayed(
                            mLongClick,
                            mLongClickDuration
                        )
                        mActionDownTime = currTime
                    }
                    return true
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                removeSelection()
                removeCallbacks(mLongClick)
                setPressed(false, true)
                // Example with a 500 ms timeout: released at 300 ms, the link's onClick or else
                // performClick runs; released at 600 ms, nothing fires here because the Runnable
                // already performed the long click.
                if (!isLongClickable || currTime - mActionDownTime < mLongClickDuration) {
                    if (!movementConsume(event, text)) {
                        performClick()
                    }
                }
                mActionDownTime = 0
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                removeSelection()
                removeCallbacks(mLongClick)
                isPressed = false
                mActionDownTime = 0
                return true
            }
        }
        // Moves and other actions are consumed without effect so later events of the gesture still
        // arrive.
        return true
    }

    /**
     * Links are handled only once a layout exists and the enabled view holds Spannable text with a
     * movement method or editor role; otherwise the platform TextView handling runs.
     */
    private fun enableMovement(): Boolean = (movementMethod != null || onCheckIsTextEditor())
            && isEnabled && text is Spannable && layout != null


    private fun movementConsume(event: MotionEvent, text: CharSequence): Boolean {
        if (enableMovement() && text is Spannable) {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
                // The touch point is shifted from view coordinates into layout coordinates by
                // removing the total padding and adding the scroll offset before the line and
                // character offset are looked up.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= totalPaddingLeft
                y -= totalPaddingTop
                x += scrollX
                y += scrollY
                val layout = layout
                val line = layout.getLineForVertical(y)
                val off: Int = try {
                    layout.getOffsetForHorizontal(line, x.toFloat())
                } catch (e: ArrayIndexOutOfBoundsException) {
                    return false
                }
                val links = text.getSpans(
                    off, off,
                    ClickableSpan::class.java
                )
                // Only the first ClickableSpan covering the offset is used when spans overlap.
                if (links.size != 0) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this)
                    } else {
                        Selection.setSelection(
                            text,
                            text.getSpanStart(links[0]),
                            text.getSpanEnd(links[0])
                        )
                    }
                    return true
                }
                removeSelection()
            }
        }
        return false
    }

    private fun removeSelection() {
        if (text is Spannable) {
            Selection.removeSelection(text as Spannable)
        }
    }

    private fun setPressed(pressed: Boolean, updateBg: Boolean) {
        isPressed = pressed
        if (background == null) {
            return
        }
        if (updateBg) {
            background.state = if (pressed) mStatePressed else mStateUnPressed
        } else {
            background.state = if (pressed) mStateUnPressed else mStatePressed
        }
    }

    override fun setBackgroundRadius(radius: RadiusStyle?) {
        // Throws NullPointerException on null; the resource dimension is truncated to whole
        // pixels.
        mBackgroundRadius = context.resources.getDimension(radius!!.radiusId).toInt()
    }

    override fun getBackgroundRadius(): Int = mBackgroundRadius
}
