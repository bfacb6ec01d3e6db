/*
 * Builds the grid cell's view, taking a preloaded copy from AlbumInitManager's layout cache when
 * one is there and inflating the same layout otherwise. bindView looks up the cell's child views
 * into the binder fields. onDestroy sets every field back to null, so the binder keeps no view
 * afterwards. onInterceptUserEventAlbum always returns false.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.AlbumInitManager
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

/**
 * The grid cell: thumbnail, duration, selection number and the masks. The layout is the one the
 * host may preload through ViewBinderOption.preloadLayouts.
 */
open class DefaultAlbumAssetItemViewBinder(fragment: Fragment, viewType: Int) : AbsAlbumAssetItemViewBinder(fragment, viewType) {

  override fun bindView(rootView: View) {
    mPreview = rootView.findViewById(R.id.media_preview)
    mDuration = rootView.findViewById(R.id.media_duration)
    mPickNumArea = rootView.findViewById(R.id.pick_num_area)
    mPickNum = rootView.findViewById(R.id.pick_num)
    mSelectedMaskView = rootView.findViewById(R.id.selected_mask)
    mMaskView = rootView.findViewById(R.id.unable_select_mask)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = AlbumInitManager.getLayoutCache(
      inflater.context,
      R.layout.ksa_list_item_album_img_video, container, false)
    // A null from the cache falls back to a normal inflate with the same parent and attach flag.
    return view ?: inflater.inflate(R.layout.ksa_list_item_album_img_video, container, false)
  }

  override fun onDestroy() {
    mPreview = null
    mDuration = null
    mPickNumArea = null
    mPickNum = null
    mSelectedMaskView = null
    mMaskView = null
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
