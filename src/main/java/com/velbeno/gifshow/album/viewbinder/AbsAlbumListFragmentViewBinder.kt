/*
 * Abstract base for an album list fragment's view binder. It holds the fragment, plus a
 * RecyclerView and layout manager that subclasses fill in. Each callback it overrides defers to
 * the IAlbumViewBinder default, so subclasses override only the steps they change.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsAlbumListFragmentViewBinder(val fragment: Fragment) : IAlbumViewBinder {

  /**
   * Both view fields start null and stay null until something assigns them, so any reader has to
   * handle null.
   */
  var mLayoutManager: RecyclerView.LayoutManager? = null

  var mRecyclerView: RecyclerView? = null

  override fun onLayoutItem(itemView: View, itemSize: Int) {
    super.onLayoutItem(itemView, itemSize)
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

  override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
    super.setViewHolder(viewHolder)
  }
}
