package com.velbeno.gifshow.album.util.albumanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import java.util.WeakHashMap

/**
 * The album's small view animations. The selected bar's running slide is remembered per view so
 * a later call can cancel it (the bar lands where that slide was going) or drop its listener.
 */
object AlbumAnimHelper {
    private const val SELECTED_LAYOUT_DURATION = 300L
    private const val ADD_DURATION = 200L
    private val selectedLayoutAnims = WeakHashMap<View, Animator>()

    /**
     * Fades the view to alpha when shown and out when hidden.
     */
    @JvmStatic
    fun viewAlpha(view: View?, show: Boolean, duration: Int, alpha: Float) {
        view ?: return
        view.animate().cancel()
        view.animate().alpha(if (show) alpha else 0f).setDuration(duration.toLong()).start()
    }

    /**
     * Slides the selected bar from startY to endY; listener hears when the slide ends.
     */
    @JvmStatic
    fun selectedLayoutShowOrHideAnim(
        view: View?,
        startY: Int,
        endY: Int,
        isShow: Boolean,
        listener: AlbumAnimListener?
    ) {
        view ?: return
        cancelSelectedLayoutAnim(view)
        if (isShow) {
            view.visibility = View.VISIBLE
        }
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY.toFloat(), endY.toFloat())
            .setDuration(SELECTED_LAYOUT_DURATION)
        if (listener != null) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener.animatorEndListener()
                }
            })
        }
        selectedLayoutAnims[view] = animator
        animator.start()
    }

    @JvmStatic
    fun cancelSelectedLayoutAnim(view: View?) {
        view?.let { selectedLayoutAnims[it]?.end() }
    }

    @JvmStatic
    fun removeSelectedLayoutListener(view: View?) {
        view?.let { selectedLayoutAnims[it]?.removeAllListeners() }
    }

    /**
     * Shows a newly selected item by scaling it in.
     */
    @JvmStatic
    fun albumAddAnim(view: View) {
        view.visibility = View.VISIBLE
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate().scaleX(1f).scaleY(1f).setDuration(ADD_DURATION).start()
    }
}
