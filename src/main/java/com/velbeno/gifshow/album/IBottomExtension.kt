/*
 * Supplies a bottom fragment, its height and a cover flag.
 */
package com.velbeno.gifshow.album

import androidx.fragment.app.Fragment

interface IBottomExtension {
    fun getFragment(): Fragment
    fun getFragmentHeight(): Float
    fun isCover(): Boolean
    /**
     * Returns null by default, so there is no selection listener unless overridden.
     */
    fun getAlbumSelectItemEventListener(): IAlbumMainFragment.AlbumSelectItemEventListener? {
        return null
    }
}
