package com.velbeno.gifshow.album.widget.preview

/**
 * Drives the player that VideoPlayer.onCreatePlayerController puts into a KsAlbumVideoPlayerView.
 * The host's video player supplies the implementation; without one a video page shows its cover.
 */
abstract class AbsKsAlbumVideoPlayerController {
    abstract fun start()
    abstract fun pause()
    abstract fun release()
    abstract fun isPlaying(): Boolean

    /**
     * Current position and duration in milliseconds.
     */
    abstract fun getCurrentPosition(): Long
    abstract fun getDuration(): Long
    abstract fun seekTo(positionMs: Long)
    abstract fun setLooping(looping: Boolean)
}
