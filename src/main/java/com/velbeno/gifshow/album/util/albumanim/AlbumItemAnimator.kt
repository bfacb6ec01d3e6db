package com.velbeno.gifshow.album.util.albumanim

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The selected list's item animator: moves run with their own start delay and interpolator, and a
 * removed item turns around the pivot set for it.
 */
class AlbumItemAnimator : DefaultItemAnimator() {
    private var moveDelayDuration = 0L
    private var moveInterpolator: Interpolator? = null
    private var pivotX = Float.NaN
    private var pivotY = Float.NaN

    fun setMoveDelayDuration(delay: Long) {
        moveDelayDuration = delay
    }

    fun setMoveInterpolator(interpolator: Interpolator) {
        moveInterpolator = interpolator
    }

    /**
     * The pivot, in the item's own coordinates, of the next removal.
     */
    fun setViewPivot(x: Float, y: Float) {
        pivotX = x
        pivotY = y
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (!pivotX.isNaN()) {
            holder.itemView.pivotX = pivotX
            holder.itemView.pivotY = pivotY
        }
        return super.animateRemove(holder)
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val scheduled = super.animateMove(holder, fromX, fromY, toX, toY)
        // The move itself starts later on the view's animator, which keeps these settings.
        holder.itemView.animate().setStartDelay(moveDelayDuration)
        moveInterpolator?.let { holder.itemView.animate().setInterpolator(it) }
        return scheduled
    }
}
