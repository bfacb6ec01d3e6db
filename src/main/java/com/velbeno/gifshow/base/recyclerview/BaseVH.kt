/*
 * Base view holder that pairs an item view with its IViewBinder. The adapter calls onCreate before
 * any bind, which hands the binder this holder and lets it bind to the item view. The holder is
 * itself a click listener that forwards a clicked child view and its current position to
 * itemChildClickListener.
 */
package com.velbeno.gifshow.base.recyclerview

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.gifshow.base.fragment.IViewBinder
import com.velbeno.gifshow.base.recyclerview.action.OnItemChildClickListener

abstract class BaseVH <D, V: IViewBinder>(itemView: View, open val viewBinder: V) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var itemChildClickListener: OnItemChildClickListener? = null

    open fun onCreate() {
        viewBinder.setViewHolder(this)
        viewBinder.bindView(itemView)
    }

    open fun bind(item: D, payloads: List<Any>, vm: ViewModel?) {
    }

    open fun onBindClickEvent(viewType: Int, viewModel: ViewModel?) {}

    override fun onClick(v: View) {
        itemChildClickListener?.onItemChildClick(v, adapterPosition)
    }

    fun shouldInterceptClickEvent(viewModel: ViewModel?) : Boolean {
        return viewBinder.onInterceptUserEvent(viewModel)
    }

}
