package com.velbeno.gifshow.album.home.adapter

import android.view.View
import androidx.lifecycle.ViewModel
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.home.AlbumAssetFragment
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.bindImageThumbnail
import com.velbeno.gifshow.album.util.bindVideoThumbnail
import com.velbeno.gifshow.album.viewbinder.AbsAlbumAssetItemViewBinder
import com.velbeno.gifshow.album.viewbinder.AbsAlbumFooterItemViewBinder
import com.velbeno.gifshow.album.viewbinder.AbsAlbumHeaderItemViewBinder
import com.velbeno.gifshow.album.viewbinder.AbsAlbumItemViewBinder
import com.velbeno.gifshow.album.viewbinder.AbsAlbumTakePhotoItemViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumAssetItemViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumFooterItemViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumHeaderItemViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumTakePhotoItemViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.base.recyclerview.BaseRecyclerViewAdapter
import com.velbeno.gifshow.base.recyclerview.BaseVH
import com.velbeno.gifshow.models.QMedia

/**
 * The asset grid: an optional header row, an optional take-photo cell, one cell per loaded medium,
 * and an optional footer row. The list holds the media only; adapter positions are shifted by the
 * header and the take-photo cell.
 */
class AlbumAssetAdapter(
    private val fragment: AlbumAssetFragment,
    private val viewModel: AlbumAssetViewModel,
    private val viewBinderOption: ViewBinderOption,
    private val itemSize: Int,
    private val scaleType: Int
) : BaseRecyclerViewAdapter<ISelectableData, AbsAlbumItemViewBinder, AlbumAssetAdapter.AssetVH>() {

    private val headerCount: Int
        get() = if (viewModel.albumOptionHolder.showAssetsHeader()) 1 else 0

    private val takePhotoCount: Int
        get() = if (viewModel.albumOptionHolder.enableTakePhoto()) 1 else 0

    /**
     * The cells before the first medium.
     */
    val leadingCount: Int
        get() = headerCount + takePhotoCount

    private val footerCount: Int
        get() = if (!viewModel.albumOptionHolder.uiOption.assetsFooterText.isNullOrEmpty() && mList.isNotEmpty()) 1 else 0

    val qMediasCount: Int
        get() = mList.size

    override fun providerViewModel(): ViewModel = viewModel

    override fun getItemCount(): Int = leadingCount + mList.size + footerCount

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> VIEW_TYPE_HEADER
        position < leadingCount -> VIEW_TYPE_TAKE_CAMERA
        position >= leadingCount + mList.size -> VIEW_TYPE_FOOTER
        else -> VIEW_TYPE_MEDIA
    }

    /**
     * Adapter position to medium, null for the header and footer rows.
     */
    fun getMedia(position: Int): ISelectableData? = getItem(position - leadingCount)

    fun getMediaAdapterPosition(media: ISelectableData): Int {
        val index = mList.indexOf(media)
        return if (index < 0) -1 else index + leadingCount
    }

    fun addQMediaList(list: List<QMedia>) {
        if (list.isEmpty()) {
            return
        }
        val hadFooter = footerCount
        val start = leadingCount + mList.size
        mList.addAll(list)
        notifyItemRangeInserted(start, list.size + footerCount - hadFooter)
    }

    fun setQMediaList(list: List<ISelectableData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun createViewBinder(viewType: Int): AbsAlbumItemViewBinder = when (viewType) {
        VIEW_TYPE_HEADER -> viewBinderOption.createViewBinder(AbsAlbumHeaderItemViewBinder::class.java, fragment, viewType)
            ?: DefaultAlbumHeaderItemViewBinder(fragment, viewType)
        VIEW_TYPE_FOOTER -> viewBinderOption.createViewBinder(AbsAlbumFooterItemViewBinder::class.java, fragment, viewType)
            ?: DefaultAlbumFooterItemViewBinder(fragment, viewType)
        VIEW_TYPE_TAKE_CAMERA -> viewBinderOption.createViewBinder(AbsAlbumTakePhotoItemViewBinder::class.java, fragment, viewType)
            ?: DefaultAlbumTakePhotoItemViewBinder(fragment, viewType)
        else -> viewBinderOption.createViewBinder(AbsAlbumAssetItemViewBinder::class.java, fragment, viewType)
            ?: DefaultAlbumAssetItemViewBinder(fragment, viewType)
    }

    override fun onCreateBaseVH(itemRootView: View, viewType: Int, viewBinder: AbsAlbumItemViewBinder): AssetVH {
        if (viewType == VIEW_TYPE_MEDIA || viewType == VIEW_TYPE_TAKE_CAMERA) {
            viewBinder.onLayoutItem(itemRootView, itemSize)
        }
        return AssetVH(itemRootView, viewBinder)
    }

    override fun onBindBaseVH(holder: AssetVH, position: Int, payloads: MutableList<Any>) {
        when (val binder = holder.viewBinder) {
            is AbsAlbumHeaderItemViewBinder -> binder.headerText?.text = viewModel.albumOptionHolder.uiOption.assetHeaderText
            is AbsAlbumFooterItemViewBinder -> binder.footerText?.text = viewModel.albumOptionHolder.uiOption.assetsFooterText
            is AbsAlbumTakePhotoItemViewBinder -> Unit
            else -> getMedia(position)?.let { holder.bind(it, payloads, viewModel) }
        }
    }

    /**
     * Without an intercepting binder, a tap on the cell picks it (single select) or opens the
     * preview, and a tap on the number circle toggles the selection.
     */
    override fun bindViewClickEvent(viewHolder: AssetVH, viewType: Int, viewModel: ViewModel?) {
        super.bindViewClickEvent(viewHolder, viewType, viewModel)
        (viewHolder.viewBinder as? AbsAlbumTakePhotoItemViewBinder)?.mTakePictureLayout?.setOnClickListener {
            fragment.takePhoto()
        }
        val binder = viewHolder.viewBinder as? AbsAlbumAssetItemViewBinder ?: return
        binder.mPreview?.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != -1) {
                fragment.onMediaItemClicked(position)
            }
        }
        binder.mPickNumArea?.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != -1) {
                fragment.onMediaItemSelectClicked(position)
            }
        }
    }

    inner class AssetVH(itemView: View, viewBinder: AbsAlbumItemViewBinder) :
        BaseVH<ISelectableData, AbsAlbumItemViewBinder>(itemView, viewBinder) {

        override fun bind(item: ISelectableData, payloads: List<Any>, vm: ViewModel?) {
            (viewBinder as? AbsAlbumAssetItemViewBinder)?.let { bindMedia(it, item, payloads) }
        }

        private fun bindMedia(binder: AbsAlbumAssetItemViewBinder, item: ISelectableData, payloads: List<Any>) {
            val media = item as? QMedia
            binder.mPreview?.setTag(R.id.ksa_media_item, media)
            // A payload bind only refreshes the selection state, not the thumbnail.
            if (payloads.isEmpty() && binder.mPreview != null) {
                if (item.isVideoType) {
                    bindVideoThumbnail(binder.mPreview!!, item.path, scaleType, itemSize, itemSize, item.ratio, media?.mThumbnailFile)
                } else {
                    bindImageThumbnail(binder.mPreview!!, item.path, scaleType, itemSize, itemSize, item.ratio, media?.mThumbnailFile)
                }
                if (item.isVideoType) {
                    binder.setupVideoDuration(item.duration)
                    binder.setupVideoRatio(item.width, item.height)
                } else {
                    binder.mDuration?.text = ""
                }
                binder.bindItem(item)
            }
            val selectIndex = viewModel.getSelectedIndex(item)
            binder.mPickNum?.isSelected = selectIndex >= 0
            binder.mPickNum?.text = if (selectIndex >= 0) (selectIndex + 1).toString() else ""
            binder.mSelectedMaskView?.visibility = if (selectIndex >= 0) View.VISIBLE else View.GONE
            // Media that can't be picked now (a rule refuses it, or the limit is reached) are masked.
            val enable = media == null || (viewModel.isItemEnable(media) && (selectIndex >= 0 || viewModel.isSelectable()))
            binder.mMaskView?.visibility = if (enable) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE_MEDIA = AlbumConstants.VIEW_TYPE_ASSET
        const val VIEW_TYPE_TAKE_CAMERA = AlbumConstants.VIEW_TYPE_TAKE_CAMERA
        const val VIEW_TYPE_HEADER = AlbumConstants.VIEW_TYPE_HEADER
        const val VIEW_TYPE_FOOTER = AlbumConstants.VIEW_TYPE_FOOTER
    }
}
