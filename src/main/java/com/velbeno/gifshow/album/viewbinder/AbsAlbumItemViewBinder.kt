/*
 * Common base for grid cell binders: each carries its fragment and view type, an optional mask
 * view, and the view holder stored by setViewHolder.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsAlbumItemViewBinder(val fragment: Fragment, val viewType: Int) : IAlbumViewBinder {

    var mMaskView: View? = null
    var mViewHolder: RecyclerView.ViewHolder? = null

    override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
        mViewHolder = viewHolder
    }
}
