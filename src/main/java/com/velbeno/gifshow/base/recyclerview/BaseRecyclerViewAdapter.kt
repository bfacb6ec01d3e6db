/*
 * Base RecyclerView adapter that splits item setup between an IViewBinder, which supplies the item
 * view, and a BaseVH, which binds data. onCreateViewHolder builds the binder for the view type and
 * lets the subclass wrap the view in a holder. It then runs the holder's onCreate and wires the
 * stored click listeners, unless the binder intercepts user events. Binding goes to the holder
 * first and then to the binder, both with the optional ViewModel from providerViewModel.
 */
package com.velbeno.gifshow.base.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.base.fragment.IViewBinder
import com.velbeno.gifshow.base.recyclerview.action.OnItemChildClickListener
import com.velbeno.gifshow.base.recyclerview.action.OnItemClickListener
import com.velbeno.gifshow.base.recyclerview.action.OnItemLongClickListener

abstract class BaseRecyclerViewAdapter<D, V : IViewBinder, VH : BaseVH<D, V>>() : KsAlbumBaseRecyclerAdapter<D, VH>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemLongClickListener: OnItemLongClickListener? = null
    private var mOnItemChildClickListener: OnItemChildClickListener? = null

    /**
     * Called again on every create and bind, and the default null reaches holders and binders as
     * their ViewModel argument.
     */
    open fun providerViewModel() : ViewModel? = null

    abstract fun createViewBinder(viewType: Int): V

    abstract fun onCreateBaseVH(itemRootView: View, viewType: Int, viewBinder: V) : VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val viewBinder = createViewBinder(viewType)
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataHolder = onCreateBaseVH(viewBinder.getBindView(layoutInflater, parent, null), viewType, viewBinder)
        // Runs before the intercept check, so the binder already has its holder and has bound the
        // item view when asked.
        dataHolder.onCreate()
        // Listeners are only attached or copied when a holder is created, so the setters below
        // affect only holders created afterwards. If the binder intercepts, neither the adapter
        // listeners nor onBindClickEvent are applied.
        if (!dataHolder.shouldInterceptClickEvent(providerViewModel())) {
            bindViewClickEvent(dataHolder, viewType, providerViewModel())
        }
        return dataHolder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Forwards with an empty payload list, so all binding logic lives in the payload overload.
        onBindViewHolder(holder, position , ArrayList())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        onBindBaseVH(holder, position, payloads)
        // The binder receives this adapter and the position only after the holder has bound the
        // item.
        holder.viewBinder.onBindViewHolder(this, position, payloads, providerViewModel())
    }

    open fun onBindBaseVH(holder: VH, position: Int, payloads: MutableList<Any>) {
        holder.bind(getItem(position), payloads, providerViewModel())
    }

    protected open fun bindViewClickEvent(viewHolder: VH, viewType: Int, viewModel: ViewModel?) {
        viewHolder.itemChildClickListener = mOnItemChildClickListener
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val position = viewHolder.adapterPosition
                    // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder has no
                    // current position, so such clicks are dropped.
                    if (position == -1) {
                        return
                    }
                    mOnItemClickListener?.onItemClick(this@BaseRecyclerViewAdapter, view, position)
                }
            })
        }
        if (null != mOnItemLongClickListener) {
            viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    val position = viewHolder.adapterPosition
                    if (position == -1) {
                        return false
                    }
                    // The listener is read at click time, and if it has been cleared since, the
                    // long click is reported as not handled.
                    return mOnItemLongClickListener?.onItemLongClick(this@BaseRecyclerViewAdapter, view, position) ?: false
                }
            })
        }
        // Called even when no adapter listener is set, so the holder can add its own click
        // handling.
        viewHolder.onBindClickEvent(viewType, viewModel)
    }

    open fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    open fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        mOnItemLongClickListener = onItemLongClickListener
    }

    open fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener?) {
        mOnItemChildClickListener = onItemChildClickListener
    }

}
