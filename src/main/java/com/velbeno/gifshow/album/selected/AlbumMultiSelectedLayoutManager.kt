package com.velbeno.gifshow.album.selected

import android.content.Context

/**
 * Layout manager of the multi-select slot strip. The slots are fixed, so items never animate in
 * predictively.
 */
class AlbumMultiSelectedLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    AlbumSelectedLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
