/*
 * Turns the base adapter's mList of selected media into strip cells. Each cell is built by the
 * binder ViewBinderOption creates for the fragment's arguments, or the default binder when it
 * gives none. Clicks on the delete and preview views reach SelectedAdapterListener with the
 * holder's current position, and item moves on this adapter reach it as swaps. selectItem
 * highlights one position and refreshes only the old and new cells with a payload. bind then
 * updates visibility and highlight without reloading the thumbnail.
 */
package com.velbeno.gifshow.album.selected

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.kwai.moved.utility.KsAlbumDateUtils
import com.velbeno.gifshow.album.util.bindImageThumbnail
import com.velbeno.gifshow.album.util.bindVideoThumbnail
import com.velbeno.gifshow.album.viewbinder.AbsSelectedItemViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultSelectedItemViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.base.recyclerview.BaseRecyclerViewAdapter
import com.velbeno.gifshow.base.recyclerview.BaseVH
import com.velbeno.gifshow.models.EmptyQMedia
import com.velbeno.gifshow.models.QMedia

/**
 * The strip of selected media in the selected bar. Items in invisibleSet are laid out but hidden
 * until their add animation shows them. A drag that reorders the strip is reported through
 * SelectedAdapterListener.onSwapItem.
 */
open class SelectedItemAdapter(
    protected val fragment: Fragment,
    protected val viewModel: AlbumAssetViewModel,
    protected val scaleType: Int,
    protected val itemSize: Int,
    protected val invisibleSet: Set<ISelectableData>
) : BaseRecyclerViewAdapter<ISelectableData, AbsSelectedItemViewBinder, SelectedItemAdapter.SelectedVH>() {

    interface SelectedAdapterListener {
        fun deleteItemListener(index: Int)
        fun onSelectedItemPreviewClicked(index: Int)
        fun onSwapItem(fromPosition: Int, toPosition: Int)
    }

    /**
     * Null means clicks and moves are dropped.
     */
    var selectedAdapterListener: SelectedAdapterListener? = null
    /**
     * When true, images show their clip duration; otherwise their duration text is blank.
     */
    var mShowImageDuration = false
    /**
     * -1 means no item is highlighted.
     */
    private var mSelectIndex = -1
    /**
     * Read once from the fragment arguments when the adapter is built.
     */
    private val viewBinderOption = ViewBinderOption.fromBundle(fragment.arguments)

    init {
        // Each notifyItemMoved on this adapter reaches onSwapItem with both positions.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                selectedAdapterListener?.onSwapItem(fromPosition, toPosition)
            }
        })
    }

    /**
     * The count of real media, without the empty slots of the multi-select strip.
     */
    val realCount: Int
        get() = mList.count { it !is EmptyQMedia }

    override fun providerViewModel(): ViewModel = viewModel

    override fun createViewBinder(viewType: Int): AbsSelectedItemViewBinder =
        viewBinderOption.createViewBinder(AbsSelectedItemViewBinder::class.java, fragment, viewType)
            ?: DefaultSelectedItemViewBinder(fragment, viewType)

    override fun onCreateBaseVH(itemRootView: View, viewType: Int, viewBinder: AbsSelectedItemViewBinder): SelectedVH {
        viewBinder.onLayoutItem(itemRootView, itemSize)
        return SelectedVH(itemRootView, viewBinder)
    }

    override fun bindViewClickEvent(viewHolder: SelectedVH, viewType: Int, viewModel: ViewModel?) {
        super.bindViewClickEvent(viewHolder, viewType, viewModel)
        viewHolder.viewBinder.mDeleteImg?.setOnClickListener {
            // The position is read at click time, so it stays right after moves; it can be
            // RecyclerView.NO_POSITION, -1, while a change is pending.
            selectedAdapterListener?.deleteItemListener(viewHolder.adapterPosition)
        }
        viewHolder.viewBinder.mPreview?.setOnClickListener {
            selectedAdapterListener?.onSelectedItemPreviewClicked(viewHolder.adapterPosition)
        }
    }

    /**
     * Marks the item being previewed; -1 marks none.
     */
    fun selectItem(index: Int) {
        val last = mSelectIndex
        mSelectIndex = index
        // Positions outside the list, such as -1, are skipped. Example: going from 2 to 4
        // refreshes cells 2 and 4 with a payload.
        if (last in 0 until itemCount) notifyItemChanged(last, false)
        if (index in 0 until itemCount) notifyItemChanged(index, false)
    }

    fun clearSelectItem() = selectItem(-1)

    open inner class SelectedVH(itemView: View, viewBinder: AbsSelectedItemViewBinder) :
        BaseVH<ISelectableData, AbsSelectedItemViewBinder>(itemView, viewBinder) {

        override fun bind(item: ISelectableData, payloads: List<Any>, vm: ViewModel?) {
            // Visibility and highlight are set on every bind, so payload refreshes from selectItem
            // still update them.
            itemView.visibility = if (invisibleSet.contains(item)) View.INVISIBLE else View.VISIBLE
            viewBinder.mSelectView?.visibility = if (adapterPosition == mSelectIndex) View.VISIBLE else View.GONE
            // A payload bind keeps the thumbnail already loaded.
            if (payloads.isNotEmpty()) {
                return
            }
            bindMedia(item)
        }

        open fun bindMedia(item: ISelectableData) {
            val preview = viewBinder.mPreview ?: return
            // Only QMedia carries a thumbnail file; other data pass null.
            val media = item as? QMedia
            if (item.isVideoType) {
                bindVideoThumbnail(preview, item.path, scaleType, itemSize, itemSize, item.ratio, media?.mThumbnailFile)
                viewBinder.mDuration?.text = KsAlbumDateUtils.getDuration(item.duration)
            } else {
                bindImageThumbnail(preview, item.path, scaleType, itemSize, itemSize, item.ratio, media?.mThumbnailFile)
                viewBinder.mDuration?.text = if (mShowImageDuration) KsAlbumDateUtils.getDuration(item.clipDuration) else ""
            }
        }
    }
}
