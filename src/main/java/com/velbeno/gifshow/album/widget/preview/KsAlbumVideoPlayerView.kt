/*
 * Lays out a video preview: the cover fills the frame, and the status icon, hidden at first, sits
 * centred above it. statusIconAnimShow fades the icon, updateStatusIcon picks its image, and
 * release frees the controller the preview item attaches.
 */
package com.velbeno.gifshow.album.widget.preview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.velbeno.gifshow.album.imageloader.CompatImageView

/**
 * Container of a video preview: the cover image, the player's own views on top of it, and the
 * play/pause status icon.
 */
class KsAlbumVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val coverView: CompatImageView = CompatImageView(context)
    val playerStatusView: ImageView = ImageView(context)
    var controller: AbsKsAlbumVideoPlayerController? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 48 dp in pixels; at density 3 this is 144 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        playerStatusView.setImageResource(android.R.drawable.ic_media_play)
        playerStatusView.visibility = GONE
        addView(playerStatusView, LayoutParams(size, size, Gravity.CENTER))
    }

    /**
     * Fades the play/pause icon in or out.
     */
    fun statusIconAnimShow(isShow: Boolean) {
        // Cancelling drops the pending end action of a running fade-out, so it cannot hide the
        // icon after a show starts.
        playerStatusView.animate().cancel()
        if (isShow) {
            // The fade-in always starts from fully transparent.
            playerStatusView.alpha = 0f
            playerStatusView.visibility = VISIBLE
            playerStatusView.animate().alpha(1f).setDuration(ANIM_DURATION).start()
        } else {
            // Fades from the current alpha and sets GONE only when the fade ends normally.
            playerStatusView.animate().alpha(0f).setDuration(ANIM_DURATION)
                .withEndAction { playerStatusView.visibility = GONE }.start()
        }
    }

    fun updateStatusIcon(playing: Boolean) {
        playerStatusView.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun release() {
        controller?.release()
        // Cleared so that a second release does not reach the controller already released.
        controller = null
    }

    companion object {
        private const val ANIM_DURATION = 200L
    }
}
