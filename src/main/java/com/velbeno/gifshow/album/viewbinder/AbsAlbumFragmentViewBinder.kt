/*
 * Base binder for the album page that holds its main views. It forwards bindView, onDestroy and
 * user-event interception to an optional selected-container binder. That binder must be set before
 * bindView for it to be bound.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsAlbumFragmentViewBinder(val fragment: Fragment) : IAlbumViewBinder {

    var bottomContainer: View? = null
    var tabStrip: View? = null
    var mLeftBtn: View? = null
    var mAlbumDivider: View? = null
    var previewCover: View? = null
    var myViewPager: ViewPager? = null

    /**
     * Stays null until set, and every forwarding call skips it while null.
     */
    private var selectedContainerViewBinder: AbsSelectedContainerViewBinder? = null
    var mAlbumListFragmentContainer: View? = null
    var mPhotoPickerTitleBar: ViewGroup? = null

    fun setSelectContainerViewBinder(viewBinder: AbsSelectedContainerViewBinder) {
        selectedContainerViewBinder = viewBinder
    }

    fun getSelectContainerViewBinder(): AbsSelectedContainerViewBinder? {
        return selectedContainerViewBinder
    }

    override fun bindView(rootView: View) {
        selectedContainerViewBinder?.bindView(rootView)
    }

    override fun onDestroy() {
        selectedContainerViewBinder?.onDestroy()
    }

    /**
     * The child binder's result is ignored, so the return value comes from the interface default.
     */
    override fun onInterceptUserEvent(viewModel: ViewModel?): Boolean {
        selectedContainerViewBinder?.onInterceptUserEvent(viewModel)
        return super.onInterceptUserEvent(viewModel)
    }
}
