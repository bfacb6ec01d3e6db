/*
 * Supplies the default thumbnail of the selected-items strip: getBindView inflates
 * ksa_selected_list_item, bindView stores the image layout, preview, duration label, delete button
 * and selection frame in the base class's fields, and onDestroy sets all five back to null.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

/**
 * One thumbnail of the selected-items strip, with its delete button.
 */
open class DefaultSelectedItemViewBinder(fragment: Fragment, viewType: Int) : AbsSelectedItemViewBinder(fragment, viewType) {

  /**
   * findViewById leaves a field null when the layout lacks that id.
   */
  override fun bindView(rootView: View) {
    mImageLayout = rootView.findViewById(R.id.selected_image_layout)
    mPreview = rootView.findViewById(R.id.media_preview)
    mDuration = rootView.findViewById(R.id.media_duration)
    mDeleteImg = rootView.findViewById(R.id.selected_delete)
    mSelectView = rootView.findViewById(R.id.selected_frame)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.ksa_selected_list_item, container, false)

  override fun onDestroy() {
    mImageLayout = null
    mPreview = null
    mDuration = null
    mDeleteImg = null
    mSelectView = null
  }

  /**
   * Never intercepts, so handling stays with the caller.
   */
  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
