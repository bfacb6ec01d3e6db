/*
 * Base binder for the grid's footer row, exposing its text view to subclasses.
 */
package com.velbeno.gifshow.album.viewbinder

import android.widget.TextView

import androidx.fragment.app.Fragment

abstract class AbsAlbumFooterItemViewBinder(fragment: Fragment, viewType: Int) :
    AbsAlbumItemViewBinder(fragment, viewType) {

    var footerText :TextView? = null

}
