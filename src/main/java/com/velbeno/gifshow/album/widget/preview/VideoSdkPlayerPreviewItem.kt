/*
 * Builds the preview page of a video from two view binders, one for the player (view type 1) and
 * one for the seek strip (view type 2), stacked in the page's frame. onCreateView wires the cover,
 * the player controller and the seek bar. play and pause drive the controller and the status icon,
 * and the seek-bar methods show or hide the strip. release frees the controller and both binders.
 */
package com.velbeno.gifshow.album.widget.preview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.kwai.moved.utility.KsAlbumDateUtils
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.util.bindVideoThumbnail
import com.velbeno.gifshow.album.viewbinder.AbsPreviewItemViewBinder
import com.velbeno.gifshow.album.viewbinder.PreviewItemClickViewBinder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.album.vm.viewdata.ISelectableVideo
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.util.CommonUtil

/**
 * Preview page of a video: the player view (item view type 1) with the video's cover, and the seek
 * bar with the times (view type 2) at the bottom. The player comes from the configured
 * VideoPlayer; without one the page shows the cover only.
 */
class VideoSdkPlayerPreviewItem(index: Int, media: ISelectableData) : MediaPreviewBaseItem(index, media) {

    private var mPlayerBinder: AbsPreviewItemViewBinder? = null
    private var mSeekBinder: AbsPreviewItemViewBinder? = null
    private var mPlayerView: KsAlbumVideoPlayerView? = null
    private var mLoop = true

    override fun onCreateView(page: FrameLayout, fragment: Fragment, viewModel: MediaPreviewViewModel) {
        val option = viewModel.viewBinderOption ?: ViewBinderOption()
        val inflater = LayoutInflater.from(page.context)
        val playerBinder = option.createViewBinder(AbsPreviewItemViewBinder::class.java, fragment, VIEW_TYPE_PLAYER)
            ?: PreviewItemClickViewBinder(fragment, VIEW_TYPE_PLAYER)
        val playerView = playerBinder.getBindView(inflater, page, null)
        page.addView(playerView)
        playerBinder.bindView(playerView)
        mPlayerBinder = playerBinder
        // When the player layout is not a KsAlbumVideoPlayerView this stays null. The page then
        // gets no cover, controller or tap handling, play and pause do nothing, and getContentView
        // returns null.
        mPlayerView = playerView as? KsAlbumVideoPlayerView

        val seekBinder = option.createViewBinder(AbsPreviewItemViewBinder::class.java, fragment, VIEW_TYPE_SEEK_BAR)
            ?: PreviewItemClickViewBinder(fragment, VIEW_TYPE_SEEK_BAR)
        val seekView = seekBinder.getBindView(inflater, page, null)
        // The seek strip spans the page width at its own height and is anchored to the bottom,
        // over the player.
        page.addView(seekView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        seekBinder.bindView(seekView)
        mSeekBinder = seekBinder
        // Read once here; later changes to isVideoLoop do not reach this page.
        mLoop = viewModel.isVideoLoop

        mPlayerView?.let { view ->
            val size = CommonUtil.getScreenWidth()
            bindVideoThumbnail(view.coverView, media.path, 1, size, size, media.ratio)
            // Only ISelectableVideo items get a controller; other items keep null, so the page
            // shows just the cover.
            view.controller = (media as? ISelectableVideo)?.let { AlbumSdkInner.externalPlayer.onCreatePlayerController(view, it) }
            view.controller?.setLooping(mLoop)
            view.setOnClickListener { onTap(playerBinder, viewModel) }
        }
        seekBinder.mTotalTimeView?.text = KsAlbumDateUtils.getDuration(media.duration)
        seekBinder.mCurrentTimeView?.text = KsAlbumDateUtils.getDuration(0)
        // Progress uses the duration's units and goes straight to seekTo, which takes
        // milliseconds; a negative duration gives max 0, while 12500 gives 12500.
        seekBinder.mPlayerSeekBar?.max = media.duration.toInt().coerceAtLeast(0)
        seekBinder.mPlayerSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The time label follows every progress change, whether it comes from a drag or
                // from code.
                seekBinder.mCurrentTimeView?.text = KsAlbumDateUtils.getDuration(progress.toLong())
                // Only drags seek, so progress set by code does not feed back into the player.
                if (fromUser) {
                    mPlayerView?.controller?.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun getContentView(): View? = mPlayerView

    override fun play() {
        mPlayerView?.controller?.start()
        mPlayerView?.updateStatusIcon(true)
    }

    override fun pause() {
        mPlayerView?.controller?.pause()
        mPlayerView?.updateStatusIcon(false)
    }

    override fun onUnSelected() = pause()

    override fun release() {
        mPlayerView?.release()
        mPlayerBinder?.onDestroy()
        mSeekBinder?.onDestroy()
    }

    fun seekBarVisible(visible: Boolean) {
        // Toggles the seek bar's parent so the times hide with it; does nothing without a seek bar
        // or a View parent.
        mSeekBinder?.mPlayerSeekBar?.let { (it.parent as? View)?.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun seekBarAnim(isShow: Boolean) {
        val bar = mSeekBinder?.mPlayerSeekBar?.parent as? View ?: return
        // Cancelling drops a pending end action, so a running fade-out cannot set GONE after a
        // show.
        bar.animate().cancel()
        if (isShow) {
            bar.visibility = View.VISIBLE
            bar.animate().alpha(1f).setDuration(ANIM_DURATION).start()
        } else {
            bar.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction { bar.visibility = View.GONE }.start()
        }
    }

    companion object {
        /**
         * The view type goes to createViewBinder, so one registered AbsPreviewItemViewBinder class
         * can tell the player, the seek strip and the image page (0) apart.
         */
        const val VIEW_TYPE_PLAYER = 1
        const val VIEW_TYPE_SEEK_BAR = 2
        private const val ANIM_DURATION = 200L
    }
}
