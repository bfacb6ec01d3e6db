/*
 * Abstract base for the binder of one album list item. setViewHolder keeps the holder so later
 * binding code can reach it. The image and text fields stay null until a subclass finds them in
 * the item view, and the other overrides defer to the IAlbumViewBinder defaults.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsAlbumListItemViewBinder(
  val fragment: Fragment, val viewType: Int
) : IAlbumViewBinder {

  /**
   * Each setViewHolder call replaces this, so it always refers to the holder handed in most
   * recently, or null before the first call.
   */
  var mViewHolder: RecyclerView.ViewHolder? = null

  var imageView: CompatImageView? = null
  var photoCount: TextView? = null
  var lableText: TextView? = null

  override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
    mViewHolder = viewHolder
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

  override fun onLayoutItem(itemView: View, itemSize: Int) {
    super.onLayoutItem(itemView, itemSize)
  }

}
