/*
 * Holds the view references for the panel that shows the selected media. The pick layout and its
 * recycler view are lateinit, while the duration, next-step, description, divider, choice, title
 * and right-height views are nullable, so code using them must handle null. Nothing in this class
 * assigns any of them, so a subclass fills them. The four IAlbumViewBinder overrides only forward
 * to the interface defaults.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.widget.AlbumSelectRecyclerView
import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsSelectedContainerViewBinder(val fragment: Fragment) : IAlbumViewBinder {

  /**
   * Reading this or mPickRecyclerView before assignment throws
   * UninitializedPropertyAccessException, unlike the nullable fields below.
   */
  lateinit var mPickLayout : View

  lateinit var mPickRecyclerView : AlbumSelectRecyclerView

  var mPickBackgroundLayout: View? = null

  var mClockIcon : ImageView? = null
  var mSelectedDuration : TextView? = null
  var mNextStep : Button? = null
  var mSelectedDes : TextView? = null
  var mLineDivider: View? = null
  var mChoiceLayout: View? = null
  var mChoiceText: TextView? = null

  var mCustomTitleArea : FrameLayout? = null
  var mTitleTvWrapper : View? = null

  var rightHeightContainer: View? = null

  override fun <T : Any?, VH : RecyclerView.ViewHolder?> onBindViewHolder(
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

  override fun onLayoutItem(itemView: View, itemSize: Int) {
    super.onLayoutItem(itemView, itemSize)
  }

  override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
    super.setViewHolder(viewHolder)
  }
}
