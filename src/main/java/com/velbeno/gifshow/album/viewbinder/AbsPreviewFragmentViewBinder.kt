/*
 * Abstract base for a preview screen binder. It holds the title bar, the pager and the choice
 * views, and can delegate to an AbsPreviewSelectViewBinder set through
 * setSelectContainerViewBinder. bindView, onInterceptUserEventAlbum and onDestroy forward to that
 * delegate when one is set and do nothing otherwise. The delegate must therefore be set before
 * bindView runs if it is to bind its views; the other overrides defer to the IPreviewViewBinder
 * defaults.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.preview.PreviewViewPager
import com.velbeno.gifshow.base.fragment.IPreviewViewBinder

abstract class AbsPreviewFragmentViewBinder(val fragment: Fragment, val viewType: Int) :
  IPreviewViewBinder {
  var titleBar: View? = null
  var closeBack: View? = null
  var viewPager: PreviewViewPager? = null
  var choiceText: View? = null
  var choiceCircleLayout: View? = null
  var choiceCircle: TextView? = null

  /**
   * This is null until set, and the setter takes only non-null values, so once set it cannot be
   * cleared through the setter.
   */
  private var selectedContainerViewBinder: AbsPreviewSelectViewBinder? = null

  fun getSelectContainerViewBinder(): AbsPreviewSelectViewBinder? {
    return selectedContainerViewBinder
  }

  fun setSelectContainerViewBinder(viewBinder: AbsPreviewSelectViewBinder) {
    this.selectedContainerViewBinder = viewBinder
  }

  override fun <T, VH : RecyclerView.ViewHolder?> onBindViewHolder(
    adapter: KsAlbumBaseRecyclerAdapter<T, VH>,
    position: Int,
    payloads: List<Any>,
    model: ViewModel?
  ) {
    super.onBindViewHolder(adapter, position, payloads, model)
  }

  override fun onInterceptUserEvent(model: ViewModel?): Boolean {
    return super.onInterceptUserEvent(model)
  }

  override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
    super.setViewHolder(viewHolder)
  }

  override fun bindView(rootView: View) {
    selectedContainerViewBinder?.run {
      bindView(rootView)
    }
  }

  override fun onInterceptUserEventAlbum(viewModel: MediaPreviewViewModel?): Boolean {
    selectedContainerViewBinder?.run {
      onInterceptUserEventAlbum(viewModel)
    }
    // The delegate is called only for its effects, and this method returns false in every case.
    return false
  }

  override fun onDestroy() {
    selectedContainerViewBinder?.run {
      onDestroy()
    }
  }
}
