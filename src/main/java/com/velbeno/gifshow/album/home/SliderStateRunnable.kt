/*
 * When run, has the fragment's paginated loader show all pages if needed.
 */
package com.velbeno.gifshow.album.home

internal class SliderStateRunnable(private val listener: SliderStateListener) : Runnable {
    override fun run() {
        listener.callback.fragment.mPaginatedLoadManager.showAllPageIfNeed()
    }
}
