/*
 * Supplies the album home view. Its layout is inflated into the given container without attaching,
 * and bindView stores the view pager, scrollable layout and top custom area. onDestroy clears
 * these three references. Events are never intercepted.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

open class DefaultAlbumHomeFragmentViewBinder(fragment: Fragment) : AbsAlbumHomeFragmentViewBinder(fragment) {

  override fun bindView(rootView: View) {
    myViewPager = rootView.findViewById(R.id.view_pager)
    mScrollableLayout = rootView.findViewById(R.id.scrollable_layout)
    topCustomArea = rootView.findViewById(R.id.top_custom_area)
  }

  override fun onDestroy() {
    myViewPager = null
    mScrollableLayout = null
    topCustomArea = null
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Always inflates fresh here, without the AlbumInitManager cache used by the asset and picker
    // binders.
    return inflater.inflate(R.layout.ksa_album_default_fragment, container, false)
  }

  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
