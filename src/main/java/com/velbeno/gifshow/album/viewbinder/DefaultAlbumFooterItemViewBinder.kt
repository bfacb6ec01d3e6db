/*
 * Inflates the grid footer layout. bindView keeps its footer text view, and onDestroy drops that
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

class DefaultAlbumFooterItemViewBinder(fragment: Fragment,viewType: Int) : AbsAlbumFooterItemViewBinder(fragment,viewType) {

  override fun bindView(rootView: View) {
    footerText = rootView.findViewById(R.id.footer_text)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // A null parent is passed and the container is ignored, so the root's layout_ attributes are
    // not turned into layout params here.
    return inflater.inflate(R.layout.ksa_album_asset_footer, null, false)
  }

  override fun onDestroy() {
    footerText = null
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
