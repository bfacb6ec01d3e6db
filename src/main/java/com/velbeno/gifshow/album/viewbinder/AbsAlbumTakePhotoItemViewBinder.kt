/*
 * Base for an album item binder whose onLayoutItem makes the item span its parent's width, with a
 * height of itemSize pixels.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class AbsAlbumTakePhotoItemViewBinder(fragment: Fragment, viewType: Int) :
  AbsAlbumItemViewBinder(fragment, viewType) {

  var mTakePictureLayout: View? = null

  override fun onLayoutItem(itemView: View, itemSize: Int) {
    // A view that has no layout params yet gets new ones. Otherwise the existing object is edited
    // in place, which keeps its subclass type; for example, itemSize 300 gives MATCH_PARENT by
    // 300.
    if (itemView.layoutParams == null) {
      itemView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, itemSize
      )
    } else {
      itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      itemView.layoutParams.height = itemSize
    }
  }

}
