/*
 * Overridable video preview hooks. By default no player controller is created, init does nothing,
 * and the preview size limit is 720.
 */
package com.velbeno.gifshow.album

import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.velbeno.gifshow.album.vm.viewdata.ISelectableVideo
import com.velbeno.gifshow.album.widget.preview.AbsKsAlbumVideoPlayerController
import com.velbeno.gifshow.album.widget.preview.KsAlbumVideoPlayerView

open class VideoPlayer {
    open fun onCreatePlayerController(
        playerContainer: KsAlbumVideoPlayerView,
        media: ISelectableVideo,
    ): AbsKsAlbumVideoPlayerController? = null

    open fun init() = Unit

    /**
     * Opens a default edit session, which onPreviewFragmentDestroyed releases; override both or
     * neither to keep them paired.
     */
    open fun onPreviewFragmentCreate(){
        EditorSdk2Utils.newDefaultEditSession()
    }
    open fun onPreviewFragmentDestroyed(){
        EditorSdk2Utils.releaseCurrentEditSession()
    }

    /**
     * 预览视频尺寸限制
     */
    open  fun getVideoPreviewSizeLimitation(): Int = 720
}
