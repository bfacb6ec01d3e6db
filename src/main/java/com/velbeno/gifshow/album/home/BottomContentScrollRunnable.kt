/*
 * When run, asks AlbumFragment to scroll content for the item by fixOffset; the item must be an
 * AlbumAssetFragment or the cast throws.
 */
package com.velbeno.gifshow.album.home

import androidx.fragment.app.Fragment

internal class BottomContentScrollRunnable(private val item: Fragment, private val fixOffset: Int, private val owner: AlbumFragment,
                                           private val height: Int, private val triggerPosition: Int) : Runnable {
    override fun run() {
        owner.scrollContent(item as AlbumAssetFragment, fixOffset)
    }
}
