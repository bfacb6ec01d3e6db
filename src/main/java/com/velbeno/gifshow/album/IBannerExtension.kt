/*
 * Contract for a banner extension: it supplies a fragment and a header height, and receives header
 * scroll updates, the tab type and an expand listener.
 */
package com.velbeno.gifshow.album

import androidx.fragment.app.Fragment

interface IBannerExtension {
    fun getFragment(vararg args: Any): Fragment?
    fun setExpandListener(callback: AlbumExtensionExpandListener)
    fun onHeaderScroll(ratio: Float, t: Int, oldt: Int, scrollY: Float)
    fun isExpandFreelyScroll(): Boolean
    fun getHeaderHeight(): Int
    fun setTabType(tabType: Int)
}
