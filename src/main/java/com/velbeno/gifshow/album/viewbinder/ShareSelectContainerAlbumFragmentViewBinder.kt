/*
 * Binds the album home screen used in share mode, which has a title bar, a view pager with tabs,
 * an album list container and a bottom container. It prefers a pre-inflated layout from
 * AlbumInitManager's cache and inflates a fresh one only when the cache has nothing.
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
 * 相册首页和专辑首页样式（分享）
 */
class ShareSelectContainerAlbumFragmentViewBinder(fragment: Fragment) : AbsAlbumFragmentViewBinder(fragment) {

  /**
   * Always false, so this binder never consumes album user events.
   */
  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel): Boolean {
    return false
  }

  /**
   * Clears the view references after super.onDestroy so that the destroyed view tree is not held
   * by the binder.
   */
  override fun onDestroy() {
    super.onDestroy()
    mLeftBtn = null
    myViewPager = null
    mAlbumListFragmentContainer = null
    mPhotoPickerTitleBar = null
    mAlbumDivider = null
    previewCover = null
  }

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

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // A non-null cached view is returned as is; otherwise the same layout is inflated normally
    // with attachToRoot false.
    val view = AlbumInitManager.getLayoutCache(inflater.context,
            R.layout.ksa_album_fragment_select_container_top, container, false)
    if (view != null) return view

    return inflater.inflate(R.layout.ksa_album_fragment_select_container_top, container, false)
  }
}
