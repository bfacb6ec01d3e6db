/*
 * Base binder for one selected-media item. It keeps nullable references to the scale layout,
 * duration text, preview image, delete and select views, plus the view holder passed in.
 * setViewHolder stores that holder rather than forwarding it. onLayoutItem sizes the item from one
 * itemSize value. Binding and event interception still forward to the interface defaults, and
 * viewType is only stored.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.kwai.moved.impls.widget.KsAlbumScaleLayout
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsSelectedItemViewBinder(val fragment: Fragment,val viewType: Int) : IAlbumViewBinder {

  var mImageLayout: KsAlbumScaleLayout? = null
  var mDuration: TextView? = null
  var mPreview: CompatImageView? = null
  var mDeleteImg: View? = null
  var mSelectView: View? = null
  var mViewHolder: RecyclerView.ViewHolder? = null


  override fun <T : Any?, VH : RecyclerView.ViewHolder?> onBindViewHolder(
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

  /**
   * Replaces the interface default instead of calling super, so the holder is only kept in
   * mViewHolder.
   */
  override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
    mViewHolder = viewHolder
  }

  /**
   * With itemSize 120 the item is 120 wide and as tall as its parent, the image layout is a 120 by
   * 120 square, and the preview fills its width at 120 high. itemView must already have layout
   * params. Null child views are skipped by the safe calls.
   */
  override fun onLayoutItem(itemView: View, itemSize: Int) {
    itemView.layoutParams.width = itemSize
    itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    mImageLayout?.layoutParams?.width = itemSize
    mImageLayout?.layoutParams?.height = itemSize
    mPreview?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    mPreview?.layoutParams?.height = itemSize
  }
}
