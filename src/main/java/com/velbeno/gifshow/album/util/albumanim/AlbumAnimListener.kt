package com.velbeno.gifshow.album.util.albumanim

/**
 * Told when an album animation has run to its end.
 */
interface AlbumAnimListener {
    fun animatorEndListener()
}
