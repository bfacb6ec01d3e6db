/*
 * Builds each cell of the multi-select strip with MultiSelectSelectedItemViewBinder in place of
 * the binder the base adapter would take from ViewBinderOption, and binds it through
 * MultiSelectedVH. An empty slot clears the preview and hides the delete button. It shows its
 * duration formatted when positive and blank otherwise. A filled slot shows the delete button
 * again before the base binding draws its thumbnail and duration.
 */
package com.velbeno.gifshow.album.selected

import android.view.View
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.viewbinder.AbsSelectedItemViewBinder
import com.velbeno.gifshow.album.viewbinder.MultiSelectSelectedItemViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.EmptyQMedia

/**
 * The selected strip of multi-select mode: a fixed row of slots, where an EmptyQMedia is a slot
 * still to fill and shows the duration the slot asks for.
 */
class MultiSelectedItemAdapter(
    fragment: Fragment,
    viewModel: AlbumAssetViewModel,
    scaleType: Int,
    itemSize: Int,
    invisibleSet: Set<ISelectableData>
) : SelectedItemAdapter(fragment, viewModel, scaleType, itemSize, invisibleSet) {

    override fun createViewBinder(viewType: Int): AbsSelectedItemViewBinder = MultiSelectSelectedItemViewBinder(fragment, viewType)

    override fun onCreateBaseVH(itemRootView: View, viewType: Int, viewBinder: AbsSelectedItemViewBinder): SelectedVH {
        viewBinder.onLayoutItem(itemRootView, itemSize)
        return MultiSelectedVH(itemRootView, viewBinder)
    }

    inner class MultiSelectedVH(itemView: View, viewBinder: AbsSelectedItemViewBinder) : SelectedVH(itemView, viewBinder) {
        override fun bindMedia(item: ISelectableData) {
            if (item is EmptyQMedia) {
                // Cleared because a recycled holder may still show an earlier item's image.
                viewBinder.mPreview?.setImageURI(null as String?)
                viewBinder.mDeleteImg?.visibility = View.GONE
                viewBinder.mDuration?.text = if (item.duration > 0) Util.getFloatTimeString(item.duration) else ""
                return
            }
            // Reset on each bind, since a holder that last showed an empty slot has it hidden.
            viewBinder.mDeleteImg?.visibility = View.VISIBLE
            super.bindMedia(item)
        }
    }
}
