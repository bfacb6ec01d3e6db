package com.velbeno.gifshow.album.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem
import kotlin.math.abs

/**
 * The preview's pager. Besides swiping between pages, a downward drag on the current page moves
 * and shrinks its content and fades the page's attachments; released far enough down, it closes
 * the preview through IAnimClose, otherwise the content springs back.
 */
class PreviewViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AlbumViewPager(context, attrs) {

    interface IAnimClose {
        fun onPictureRelease(view: View?, contentWidthHeightRatio: Float?)
    }

    interface AttachmentDismissListener {
        fun onAttachmentDismiss(alpha: Float, dismiss: Boolean)
    }

    private var mCurrentShowView: MediaPreviewBaseItem? = null
    private var mContentRatio = 0f
    private var mDragEnabled = true
    private var mAnimClose: IAnimClose? = null
    private var mAttachmentDismissListener: AttachmentDismissListener? = null
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mDownX = 0f
    private var mDownY = 0f
    private var mDragging = false

    fun setCurrentShowView(item: MediaPreviewBaseItem?, contentWidthHeightRatio: Float = 0f) {
        mCurrentShowView = item
        mContentRatio = contentWidthHeightRatio
    }

    fun enableDragAnimate(enable: Boolean) {
        mDragEnabled = enable
    }

    fun setIAnimClose(animClose: IAnimClose?) {
        mAnimClose = animClose
    }

    fun setAttachmentDismissListener(listener: AttachmentDismissListener?) {
        mAttachmentDismissListener = listener
    }

    /**
     * Records the down point, and on a move tells whether a downward drag of the content starts.
     */
    private fun startsDrag(ev: MotionEvent): Boolean {
        if (!mDragEnabled || mCurrentShowView?.getContentView() == null) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.rawX
                mDownY = ev.rawY
                mDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - mDownX
                val dy = ev.rawY - mDownY
                if (dy > mTouchSlop && dy > abs(dx) * 2) {
                    mDragging = true
                }
            }
        }
        return mDragging
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (startsDrag(ev)) {
            return true
        }
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Without a child taking the down, the events come here without passing the intercept.
        if (!mDragging && !startsDrag(ev)) {
            // Keeps the gesture when nothing below takes the down, so it can still become a drag.
            return super.onTouchEvent(ev) || (ev.actionMasked == MotionEvent.ACTION_DOWN && mDragEnabled)
        }
        val content = mCurrentShowView?.getContentView() ?: return super.onTouchEvent(ev)
        val dx = ev.rawX - mDownX
        val dy = ev.rawY - mDownY
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val progress = (dy / height.coerceAtLeast(1)).coerceIn(0f, 1f)
                val scale = 1f - progress * (1f - MIN_SCALE)
                content.translationX = dx
                content.translationY = dy.coerceAtLeast(0f)
                content.scaleX = scale
                content.scaleY = scale
                mAttachmentDismissListener?.onAttachmentDismiss(1f - progress, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mDragging = false
                if (ev.actionMasked == MotionEvent.ACTION_UP && dy > height * CLOSE_THRESHOLD) {
                    mAnimClose?.onPictureRelease(content, mContentRatio)
                } else {
                    content.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(RESET_DURATION).start()
                    mAttachmentDismissListener?.onAttachmentDismiss(1f, false)
                }
            }
        }
        return true
    }

    companion object {
        private const val MIN_SCALE = 0.5f
        private const val CLOSE_THRESHOLD = 0.15f
        private const val RESET_DURATION = 200L
    }
}
