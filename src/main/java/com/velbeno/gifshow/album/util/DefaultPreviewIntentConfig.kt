/*
 * Supplies the preview fragment for the album main screen: a new MediaPreviewWrapFragment that
 * receives the given bundle as its arguments.
 */
package com.velbeno.gifshow.album.util

import android.os.Bundle
import com.velbeno.gifshow.album.IAlbumMainFragment
import com.velbeno.gifshow.album.IAlbumPreviewFragmentHost
import com.velbeno.gifshow.album.preview.MediaPreviewWrapFragment

class DefaultPreviewIntentConfig :
    IAlbumMainFragment.IPreviewIntentConfig {

    override fun getPreviewFragment(bundle: Bundle?): IAlbumPreviewFragmentHost {
        // A new instance is made on every call. A null bundle leaves the fragment with null
        // arguments.
        return MediaPreviewWrapFragment().also {
            it.arguments = bundle
        }
    }
}
