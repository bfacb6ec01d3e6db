/*
 * Supplies the view for the media grid fragment. getBindView returns a cached layout from
 * AlbumInitManager when there is one, and otherwise inflates the same layout. bindView then stores
 * the root and looks up the grid recycler, the empty-state text, icon and layout, and the loading
 * view. onDestroy clears those lookups.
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

open class DefaultAlbumAssetFragmentViewBinder(fragment: Fragment) : AbsAlbumAssetFragmentViewBinder(fragment) {

  /**
   * Expects the view returned by getBindView, since the ids come from that layout. An id that is
   * not found leaves its field null.
   */
  override fun bindView(rootView: View) {
    mRoot = rootView
    mQMediaRecycler = rootView.findViewById(R.id.album_view_list)
    mNoFileTv = rootView.findViewById(R.id.no_file_tv)
    mNoFileIcon = rootView.findViewById(R.id.no_file_icon)
    mNoFileLayout = rootView.findViewById(R.id.no_file_layout)
    mLoadingView = rootView.findViewById(R.id.loading_view)
  }

  override fun onDestroy() {
    mQMediaRecycler = null
    mNoFileTv = null
    mNoFileIcon = null
    mNoFileLayout = null
    mLoadingView = null
  }

  /**
   * A null result from the cache falls back to a normal inflate with attachToRoot false, so that
   * path returns a view not yet added to container.
   */
  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = AlbumInitManager.getLayoutCache(
      inflater.context,
      R.layout.ksa_photo_pick_img_fragment,container, false)
    return view ?: inflater.inflate(
      R.layout.ksa_photo_pick_img_fragment,
      container, false)
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
