/*
 * Supplies the main picker view. The cached or freshly inflated picker layout is bound on top of
 * the base class's own lookups. These include the back button, view pager, album list container,
 * title bar, divider, bottom container, tab strip and preview cover. onDestroy calls the base
 * cleanup and then nulls this class's references. Events are never intercepted.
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

open class DefaultAlbumFragmentViewBinder(fragment: Fragment) : AbsAlbumFragmentViewBinder(fragment) {

  /**
   * Base cleanup runs first, then the views found in bindView are released. bottomContainer and
   * tabStrip are not reset here.
   */
  override fun onDestroy() {
    super.onDestroy()
    mLeftBtn = null
    myViewPager = null
    mAlbumDivider = null
    mPhotoPickerTitleBar = null
    mAlbumListFragmentContainer = null
    previewCover = null
  }

  /**
   * super.bindView runs before the lookups below, so the base class's fields are bound from the
   * same root.
   */
  override fun bindView(rootView: View) {
    super.bindView(rootView)
    mLeftBtn = rootView.findViewById(R.id.left_btn)
    myViewPager = rootView.findViewById(R.id.view_pager)
    mAlbumListFragmentContainer = rootView.findViewById(R.id.album_list_container)
    mPhotoPickerTitleBar = rootView.findViewById(R.id.photo_picker_title_bar)
    mAlbumDivider = rootView.findViewById(R.id.album_list_divider)
    bottomContainer = rootView.findViewById(R.id.bottom_container)
    tabStrip = rootView.findViewById(R.id.tabs)
    previewCover = rootView.findViewById(R.id.preview_frame_cover)
  }

  /**
   * Tries AlbumInitManager's cached copy first. A null result falls back to inflating the same
   * layout, unattached to container.
   */
  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = AlbumInitManager.getLayoutCache(
      inflater.context,
      R.layout.ksa_photo_picker_v4, container, false)
    return view ?: inflater.inflate(R.layout.ksa_photo_picker_v4, container, false)
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
