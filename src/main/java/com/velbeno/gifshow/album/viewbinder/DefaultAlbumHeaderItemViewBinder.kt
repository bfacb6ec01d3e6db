/*
 * Inflates the grid header layout. bindView keeps its header text view, and onDestroy drops that
 * reference again. Events are never intercepted.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

class DefaultAlbumHeaderItemViewBinder(fragment: Fragment,viewType: Int) : AbsAlbumHeaderItemViewBinder(fragment,viewType) {

  override fun bindView(rootView: View) {
    headerText = rootView.findViewById(R.id.header_text)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Inflated with a null parent, so the container argument is ignored and no parent layout
    // params are applied to the root.
    return inflater.inflate(R.layout.ksa_album_asset_header, null, false)
  }

  override fun onDestroy() {
    headerText = null
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
