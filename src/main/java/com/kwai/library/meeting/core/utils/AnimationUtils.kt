/*
 * Extension functions that slide a view by animating its translationX and translationY with
 * ObjectAnimator, for DEFAULT_ANIMATION_DURATION milliseconds unless a duration is passed. The
 * enter and exit variants take explicit start and end offsets, while the "To" variants start from
 * the view's current translation.
 */
package com.kwai.library.meeting.core.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

const val DEFAULT_ANIMATION_DURATION = 150L

/**
 * view动画，从from的Y轴位置，进入to的Y轴位置
 */
fun View.animateEnter(fromY: Float, toY: Float, duration: Long = DEFAULT_ANIMATION_DURATION) {
    // Made visible before the animator starts so the slide is seen from fromY onward.
    visibility = View.VISIBLE
    // ObjectAnimator finds the property by name, so it drives setTranslationY; the spread hands
    // the two floats to its vararg.
    val animator = ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(fromY, toY))
    animator.duration = duration
    animator.start()
}

/**
 * view动画，从from的Y轴位置，退出到to的Y轴位置
 */
fun View.animateExit(fromY: Float, toY: Float, duration: Long = DEFAULT_ANIMATION_DURATION) {
    val animator = ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(fromY, toY))
    animator.duration = duration
    // Only a cancelled exit sets the view GONE; the other callbacks are empty.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
        }

    })
    animator.start()
}

/**
 * view动画，从当前的Y轴位置，位移到目标的Y轴y位置
 */
fun View.translationYTo(toY: Float, duration: Long = DEFAULT_ANIMATION_DURATION) {
    // Starting from the current translationY lets a view already moved, say to 40f, glide on to
    // toY instead of jumping back.
    val animator = ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(translationY, toY))
    animator.duration = duration
    animator.start()
}

/**
 * view动画，从当前的X轴y位置，Y轴y位置，位移到目标的X,Y轴位置
 */
fun View.translationXYTo(toX: Float, toY: Float, duration: Long = DEFAULT_ANIMATION_DURATION) {
    val animatorSet = AnimatorSet()
    val animatorX = ObjectAnimator.ofFloat(this, "translationX", *floatArrayOf(translationX, toX))
    val animatorY = ObjectAnimator.ofFloat(this, "translationY", *floatArrayOf(translationY, toY))

    animatorX.duration = duration
    animatorY.duration = duration

    // The two animators run together, and with equal durations they finish together.
    animatorSet.play(animatorX).with(animatorY)
    animatorSet.start()
}
