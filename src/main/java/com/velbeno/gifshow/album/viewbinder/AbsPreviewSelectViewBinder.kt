/*
 * Abstract base for the selection area that an AbsPreviewFragmentViewBinder can delegate bindView,
 * onInterceptUserEventAlbum and onDestroy to. Subclasses fill in its container, custom area,
 * next-step view, bottom controls and picked-items recycler, and its own overrides defer to the
 * IPreviewViewBinder defaults.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.widget.AlbumSelectRecyclerView
import com.velbeno.gifshow.base.fragment.IPreviewViewBinder

abstract class AbsPreviewSelectViewBinder(val fragment: Fragment) : IPreviewViewBinder {
    var container: ViewGroup? = null
    var customArea: ViewGroup? = null
    var nextStep: View? = null
    /**
     * Because this is lateinit, reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException, unlike the nullable fields around it.
     */
    lateinit var pickRecyclerView: AlbumSelectRecyclerView
    var bottomControlContainer: ViewGroup? = null

    override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
        super.setViewHolder(viewHolder)
    }

    override fun <T, VH : RecyclerView.ViewHolder?> onBindViewHolder(
        adapter: KsAlbumBaseRecyclerAdapter<T, VH>,
        position: Int,
        payloads: List<Any>,
        model: ViewModel?
    ) {
        super.onBindViewHolder(adapter, position, payloads, model)
    }

    override fun onInterceptUserEvent(model: ViewModel?): Boolean {
        return super.onInterceptUserEvent(model)
    }

}
