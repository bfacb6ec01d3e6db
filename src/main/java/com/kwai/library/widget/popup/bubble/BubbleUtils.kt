/*
 * Shows bubble popups by giving a Bubble.Builder a view-creation callback and then calling show().
 * The layout is picked per arrow side from three sets (default, white, black) stored in mutable
 * object state. The show* helpers first set the position on the builder and then hand off to the
 * public showBubble, which inflates the chosen layout. showBubbleWithStyle instead reads its
 * position and look from a style resource and takes its layout from the default set. The two
 * animator factories return enter and exit callbacks that fade and scale the bubble around a pivot
 * moved onto its arrow when the bubble has one.
 */
package com.kwai.library.widget.popup.bubble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import com.kwai.library.widget.popup.R
import com.kwai.library.widget.popup.bubble.BubbleInterface.Position
import com.kwai.library.widget.popup.bubble.adjust.AdjustKidStyle
import com.kwai.library.widget.popup.bubble.adjust.AdjustKidStyle.KidStyle
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import kotlin.jvm.JvmStatic

object BubbleUtils {

    /**
     * The default set, used by showLeftBubble and the other plain helpers and by
     * getBubbleLayoutRes. These values are read each time a bubble is shown, so a setter call
     * affects only bubbles shown after it.
     */
    private var mLeftLayoutRes = R.layout.bubble_layout_light_dark_left
    private var mTopLayoutRes = R.layout.bubble_layout_light_dark_top
    private var mRightLayoutRes = R.layout.bubble_layout_light_dark_right
    private var mBottomLayoutRes = R.layout.bubble_layout_light_dark_bottom

    /**
     * The white set, read only by the show*WhiteBubble helpers.
     */
    private var mWhiteLeftLayoutRes = R.layout.bubble_layout_white_left
    private var mWhiteTopLayoutRes = R.layout.bubble_layout_white_top
    private var mWhiteRightLayoutRes = R.layout.bubble_layout_white_right
    private var mWhiteBottomLayoutRes = R.layout.bubble_layout_white_bottom

    /**
     * The black set, read only by the show*BlackBubble helpers.
     */
    private var mBlackLeftLayoutRes = R.layout.bubble_layout_black_left
    private var mBlackTopLayoutRes = R.layout.bubble_layout_black_top
    private var mBlackRightLayoutRes = R.layout.bubble_layout_black_right
    private var mBlackBottomLayoutRes = R.layout.bubble_layout_black_bottom

    /**
     * Replaces all four default layouts at once. This object is process-wide, so the new ids also
     * reach showBubbleWithStyle through getBubbleLayoutRes.
     */
    @JvmStatic
    fun setDefaultLayout(
            leftLayoutRes: Int,
            topLayoutRes: Int,
            rightLayoutRes: Int,
            bottomLayoutRes: Int
    ) {
        mLeftLayoutRes = leftLayoutRes
        mTopLayoutRes = topLayoutRes
        mRightLayoutRes = rightLayoutRes
        mBottomLayoutRes = bottomLayoutRes
    }

    @JvmStatic
    fun setWhiteLayout(
            leftLayoutRes: Int,
            topLayoutRes: Int,
            rightLayoutRes: Int,
            bottomLayoutRes: Int
    ) {
        mWhiteLeftLayoutRes = leftLayoutRes
        mWhiteTopLayoutRes = topLayoutRes
        mWhiteRightLayoutRes = rightLayoutRes
        mWhiteBottomLayoutRes = bottomLayoutRes
    }

    @JvmStatic
    fun setBlackLayout(
            leftLayoutRes: Int,
            topLayoutRes: Int,
            rightLayoutRes: Int,
            bottomLayoutRes: Int
    ) {
        mBlackLeftLayoutRes = leftLayoutRes
        mBlackTopLayoutRes = topLayoutRes
        mBlackRightLayoutRes = rightLayoutRes
        mBlackBottomLayoutRes = bottomLayoutRes
    }

    /**
     * setPosition is chained straight into the argument, so the builder reaches showBubble already
     * carrying the side. The layout passed with it is the one whose arrow belongs on that side.
     */
    @JvmStatic
    fun showLeftBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.LEFT), mLeftLayoutRes)
    }

    @JvmStatic
    fun showTopBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.TOP), mTopLayoutRes)
    }

    @JvmStatic
    fun showRightBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.RIGHT), mRightLayoutRes)
    }

    @JvmStatic
    fun showBottomBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.BOTTOM), mBottomLayoutRes)
    }

    @JvmStatic
    fun showLeftWhiteBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.LEFT), mWhiteLeftLayoutRes)
    }

    @JvmStatic
    fun showTopWhiteBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.TOP), mWhiteTopLayoutRes)
    }

    @JvmStatic
    fun showRightWhiteBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.RIGHT), mWhiteRightLayoutRes)
    }

    @JvmStatic
    fun showBottomWhiteBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.BOTTOM), mWhiteBottomLayoutRes)
    }

    @JvmStatic
    fun showLeftBlackBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.LEFT), mBlackLeftLayoutRes)
    }

    @JvmStatic
    fun showTopBlackBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.TOP), mBlackTopLayoutRes)
    }

    @JvmStatic
    fun showRightBlackBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.RIGHT), mBlackRightLayoutRes)
    }

    @JvmStatic
    fun showBottomBlackBubble(builder: Bubble.Builder): Bubble {
        return showBubble(builder.setPosition(BubbleInterface.Position.BOTTOM), mBlackBottomLayoutRes)
    }

    @JvmStatic
    fun showBubbleWithStyle(builder: Bubble.Builder, style: Int): Bubble {
        // If no style or no position comes back, the bubble falls back to LEFT, and the layout
        // lookup below uses that same value.
        val kidStyle = getKidStyle(builder, style)
        val position = kidStyle?.position ?: Position.LEFT
        return builder.setPosition(position)
            .addAdjustStyles(AdjustKidStyle(kidStyle))
            .setOnViewStateCallback(object : PopupInterface.OnViewStateCallback {
                override fun onCreateView(
                    popup: Popup, inflater: LayoutInflater,
                    container: ViewGroup?, savedInstanceState: Bundle?
                ): View {
                    // The layout id is resolved when the popup asks for its view, not when this
                    // method runs.
                    return inflater.inflate(getBubbleLayoutRes(position), container, false)
                }
            })
            .show() as Bubble
    }

    /**
     * attachToRoot is false, so the container only supplies layout params and the popup decides
     * where the view goes. The cast expects show() to return a Bubble and throws
     * ClassCastException for any other Popup.
     */
    @JvmStatic
    fun showBubble(builder: Bubble.Builder, layoutRes: Int): Bubble {
        return builder.setOnViewStateCallback(object : PopupInterface.OnViewStateCallback {
            override fun onCreateView(
                    popup: Popup, inflater: LayoutInflater,
                    container: ViewGroup?, savedInstanceState: Bundle?
            ): View {
                return inflater.inflate(layoutRes, container, false)
            }
        }).show() as Bubble
    }

    /**
     * Hands back the prebuilt view as it is and ignores the inflater and container. Every
     * onCreateView call on this callback returns that same instance.
     */
    @JvmStatic
    private fun showBubble(builder: Bubble.Builder, layout: View): Bubble {
        return builder.setOnViewStateCallback(object : PopupInterface.OnViewStateCallback {
            override fun onCreateView(
                    popup: Popup, inflater: LayoutInflater,
                    container: ViewGroup?, savedInstanceState: Bundle?
            ): View {
                return layout
            }
        }).show() as Bubble
    }

    /**
     * Fades from 0 to 1 and scales from 0.8 to 1 over 300 ms. An overshoot tension of 1.74 carries
     * the scale a little past 1 before it settles. builder.bubblePosition is read when the
     * animation starts, not when the callback is built.
     */
    @JvmStatic
    fun getDefaultInAnimator(builder: Bubble.Builder): PopupInterface.OnAnimatorCallback {
        return object : PopupInterface.OnAnimatorCallback {
            override fun onStartAnimator(bubbleView: View, listener: Animator.AnimatorListener?) {
                val alphaAnimator = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, 0f, 1f)
                val xAnimator = ObjectAnimator.ofFloat(bubbleView, View.SCALE_X, 0.8f, 1f)
                val yAnimator = ObjectAnimator.ofFloat(bubbleView, View.SCALE_Y, 0.8f, 1f)
                val set = AnimatorSet()
                set.playTogether(alphaAnimator, xAnimator, yAnimator)
                set.duration = 300
                set.interpolator = OvershootInterpolator(1.74f)
                listener?.let {
                    set.addListener(it)
                }
                // The pivot has to be set before start(), because both scale animators work around
                // it from their first frame.
                setPivot(bubbleView, builder.bubblePosition)
                set.start()
            }
        }
    }

    /**
     * Mirrors the enter animation in reverse: alpha goes from 1 to 0 and scale from 1 to 0.8 over
     * a shorter 240 ms. The decelerate factor of 1.5 slows the shrink toward its end. A null
     * listener is allowed and is simply not attached.
     */
    @JvmStatic
    fun getDefaultOutAnimator(builder: Bubble.Builder): PopupInterface.OnAnimatorCallback {
        return object : PopupInterface.OnAnimatorCallback {
            override fun onStartAnimator(bubbleView: View, listener: Animator.AnimatorListener?) {
                val alphaAnimator = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, 1f, 0f)
                val xAnimator = ObjectAnimator.ofFloat(bubbleView, View.SCALE_X, 1f, 0.8f)
                val yAnimator = ObjectAnimator.ofFloat(bubbleView, View.SCALE_Y, 1f, 0.8f)
                val set = AnimatorSet()
                set.playTogether(alphaAnimator, xAnimator, yAnimator)
                set.duration = 240
                set.interpolator = DecelerateInterpolator(1.5f)
                listener?.let {
                    set.addListener(it)
                }
                setPivot(bubbleView, builder.bubblePosition)
                set.start()
            }
        }
    }

    /**
     * Reads the KwaiBubble attributes from the given style through the builder's activity. A
     * missing direction gives ordinal 0 to Position.fromOrdinal, and the other missing attributes
     * come back as -1 or -1f.
     */
    private fun getKidStyle(builder: Bubble.Builder, style: Int): KidStyle? {
        val typedArray = builder.activity.obtainStyledAttributes(style, R.styleable.KwaiBubble)
        val position = Position.fromOrdinal(typedArray.getInt(R.styleable.KwaiBubble_bubbleDirection, 0))
        val radius = typedArray.getDimensionPixelSize(R.styleable.KwaiBubble_bubbleLayoutRadius, -1)
        val bubbleBackgroundColor = typedArray.getColor(R.styleable.KwaiBubble_bubbleBackgroundColor, -1)
        val bubbleTextColor = typedArray.getColor(R.styleable.KwaiBubble_bubbleTextColor, -1)
        val bubbleTextSize = typedArray.getDimension(R.styleable.KwaiBubble_bubbleTextSize, -1f)
        val kidStyle = KidStyle(
                position,
                radius,
                bubbleBackgroundColor,
                bubbleTextColor,
                bubbleTextSize
        )
        // Recycling happens only after every attribute has been copied into KidStyle, because a
        // recycled TypedArray must not be read again.
        typedArray.recycle()
        return kidStyle
    }

    /**
     * The when covers all four positions, so it needs no else branch. It reads only the default
     * set, never the white or black one.
     */
    private fun getBubbleLayoutRes(position: Position): Int {
        return when (position) {
            Position.LEFT -> mLeftLayoutRes
            Position.TOP -> mTopLayoutRes
            Position.RIGHT -> mRightLayoutRes
            Position.BOTTOM -> mBottomLayoutRes
        }
    }

    // Moves the scale pivot onto the arrow so the bubble grows out of it
    private fun setPivot(view: View, position: Position) {
        // Nothing changes unless the view has a child with id arrow and the root is a
        // LinearLayout. arrow.x and arrow.y are measured in the arrow's parent, which matches the
        // bubble's coordinates when the arrow is a direct child.
        val arrow = view.findViewById<View>(R.id.arrow)
        arrow?.let {
            if (view !is LinearLayout) {
                return@let
            }
            when (position) {
                Position.TOP -> {
                    // Starting from a centered pivot of 100 on a 200-wide bubble, an arrow shifted
                    // by translationX 30 gives pivotX 130. pivotY sits on the arrow's top edge.
                    view.pivotX = view.pivotX + it.translationX
                    view.pivotY = it.y

                }
                Position.BOTTOM -> {
                    view.pivotX = view.pivotX + it.translationX
                    // Same horizontal shift as TOP, but pivotY sits on the arrow's bottom edge, y
                    // plus height.
                    view.pivotY = it.y + it.height
                }
                Position.LEFT -> {
                    // The sides swap axes here: pivotX goes to the arrow's left edge, and pivotY
                    // shifts by the arrow's vertical translation.
                    view.pivotX = it.x
                    view.pivotY = view.pivotY + it.translationY
                }
                Position.RIGHT -> {
                    // pivotX goes to the arrow's right edge, x plus width, so the bubble grows out
                    // of the arrow on the right side.
                    view.pivotX = it.x + it.width
                    view.pivotY = view.pivotY + it.translationY
                }
            }
        }
    }
}
