/*
 * Base binder for one media cell in the asset grid, holding its preview, duration, pick-number and
 * selection-mask views. It sizes the cell to full width and a given height, and formats the video
 * duration. showPreview maps the cell's adapter position to a media in the view model's full list.
 * It then finds that media by id in the list filtered by type and hands that index and shared-view
 * info to the view model.
 */
package com.velbeno.gifshow.album.viewbinder

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kwai.moved.utility.KsAlbumDateUtils
import com.velbeno.gifshow.album.home.AlbumAssetFragment
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.album.widget.SizeAdjustableTextView
import com.velbeno.gifshow.models.QMedia

abstract class AbsAlbumAssetItemViewBinder(fragment: Fragment, viewType: Int) :
    AbsAlbumItemViewBinder(fragment, viewType) {

    var mPreview: CompatImageView? = null
    var mDuration: TextView? = null
    var mPickNumArea: View? = null
    var mPickNum: SizeAdjustableTextView? = null
    var mSelectedMaskView: View? = null

    open fun bindItem(item: ISelectableData) {}

    /**
     * Previews within the list that holds all media types.
     */
    fun showPreview(vm: AlbumAssetViewModel) {
        showPreview(vm, AlbumConstants.ALL_TYPE)
    }

    /**
     * Asks the grandparent AlbumFragment to refresh all data; the cast expects this binder's
     * fragment to sit two levels below an AlbumFragment.
     */
    fun notifyAllData() {
        (fragment.parentFragment?.parentFragment as AlbumFragment).notifyAllData()
    }

    /**
     * Does nothing unless the fragment is an AlbumAssetFragment nested two levels under an
     * AlbumFragment, and returns early when the position has no media or the media is not in the
     * filtered list.
     */
    fun showPreview(vm: AlbumAssetViewModel, mediaType: Int = AlbumConstants.ALL_TYPE) {
        val frag = fragment
        if (frag is AlbumAssetFragment) {
            val type = frag.mType
            val parent = (frag.parentFragment?.parentFragment as? AlbumFragment) ?: return

            val totalMediaList = vm.getAllMedias().filterIsInstance<QMedia>().toMutableList()
            // Leading non-media items (take-photo entry, assets header) shift the adapter positions
            val leadingItemCount = (if (vm.albumOptionHolder.enableTakePhoto()) 1 else 0) +
                    (if (vm.albumOptionHolder.showAssetsHeader()) 1 else 0)
            // Leading rows are removed from the adapter position. With both take-photo and header
            // enabled, leadingItemCount is 2, so adapter position 5 becomes media index 3. With no view
            // holder, the index is 0.
            val position = (mViewHolder?.adapterPosition ?: leadingItemCount) - leadingItemCount
            val previewMedia = totalMediaList.getOrNull(position) ?: return

            // The preview index comes from the list filtered by mediaType, so it can differ from
            // position; when ids repeat, indexOfLast picks the last match.
            val mediaList = vm.getQMediaList(mediaType)?.filterIsInstance<QMedia>().orEmpty().toMutableList()
            val index = mediaList.indexOfLast { it.id == previewMedia?.id }
            if (index < 0) {
                Log.e("Slider", "couldn't find preview media")
                return
            }
            // Transition info is built from the recycler and the media's ratio using the full-list
            // position, not the filtered index.
            val shareViewInfo = TransitionHelper().getShareViewInfo(frag.viewBinder.mQMediaRecycler, position, previewMedia?.ratio)
            vm.showPreview(parent.fragment, index, mediaList, mediaType, shareViewInfo)
        }
    }

    /**
     * Creates layout params when the item has none yet, otherwise edits them in place; the pick
     * number also gets its font and auto-sizing text here.
     */
    override fun onLayoutItem(itemView: View, itemSize: Int) {
        if (itemView.layoutParams == null) {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize)
        } else {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams.height = itemSize
        }
        mPreview?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPreview?.layoutParams?.height = itemSize
        mPickNum?.typeface = Util.alteDinFont
        mPickNum?.setTextSizeAdjustable(true)
    }

    /**
     * A negative duration shows an empty label instead of a formatted time.
     */
    open fun setupVideoDuration(duration: Long) {
        mDuration?.text = if (duration >= 0) {
            KsAlbumDateUtils.getDurationInMinutes(duration)
        } else
            ""
    }

    /**
     * No-op hook that subclasses may override to adjust the cell for the video's width and height.
     */
    open fun setupVideoRatio(width: Int, height: Int) {}

}
