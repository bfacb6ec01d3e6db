/*
 * Supplies the default take-photo cell of the album grid: getBindView inflates
 * ksa_album_take_photo_item, bindView then keeps its take_picture_layout in mTakePictureLayout,
 * and onDestroy drops that reference.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

class DefaultAlbumTakePhotoItemViewBinder(fragment: Fragment, viewType: Int) : AbsAlbumTakePhotoItemViewBinder(fragment, viewType) {

  override fun bindView(rootView: View) {
    mTakePictureLayout = rootView.findViewById(R.id.take_picture_layout)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.ksa_album_take_photo_item, container, false)
  }

  override fun onDestroy() {
    mTakePictureLayout = null
  }

  /**
   * Returning false leaves click handling for the cell to the caller.
   */
  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
