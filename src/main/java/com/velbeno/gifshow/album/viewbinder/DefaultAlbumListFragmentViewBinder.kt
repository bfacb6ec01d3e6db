/*
 * Supplies the album list view. It inflates the list layout, keeps its recycler view after
 * bindView and clears it in onDestroy. Events are never intercepted.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

class DefaultAlbumListFragmentViewBinder(fragment: Fragment) : AbsAlbumListFragmentViewBinder(fragment) {

  override fun onDestroy() {
    mRecyclerView = null
  }

  /**
   * Finds the recycler by id in the inflated list layout. If the id is missing, mRecyclerView is
   * left null.
   */
  override fun bindView(rootView: View) {
    mRecyclerView = rootView.findViewById(R.id.recycler_view)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.ksa_fragment_album_list_layout, container, false)
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false

}
