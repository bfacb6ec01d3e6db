/*
 * Base binder for the grid's header row, exposing its text view to subclasses.
 */
package com.velbeno.gifshow.album.viewbinder

import android.widget.TextView

import androidx.fragment.app.Fragment

abstract class AbsAlbumHeaderItemViewBinder( fragment: Fragment, viewType: Int) :
    AbsAlbumItemViewBinder(fragment, viewType) {

    var headerText :TextView? = null

}
