/*
 * Lets callers obtain the MediaPreviewFragment that an implementing host holds.
 */
package com.velbeno.gifshow.album

import com.velbeno.gifshow.album.preview.MediaPreviewFragment

interface IAlbumPreviewFragmentHost {
    fun getAlbumPreviewFragment(): MediaPreviewFragment
}
