/*
 * Supplies the default selected-items bar: getBindView inflates ksa_album_select_container,
 * bindView looks up its views into the base class's fields, and onDestroy clears them. Every view
 * is found by id in the view given to bindView, so a replacement layout must reuse these ids for
 * the fields to be filled.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel

/**
 * The selected-items bar at the bottom of the album page (layout ksa_album_select_container,
 * included by the page layouts): the picked strip, the description, the duration and "next".
 */
open class DefaultSelectedContainerViewBinder(fragment: Fragment) : AbsSelectedContainerViewBinder(fragment) {

  override fun bindView(rootView: View) {
    // requireViewById throws when the id is absent, so the pick layout and its recycler view must
    // exist; every view below uses findViewById and is left null when its id is missing.
    mPickLayout = rootView.requireViewById(R.id.pick_layout)
    mPickRecyclerView = rootView.requireViewById(R.id.pick_recycler_view)
    mPickBackgroundLayout = rootView.findViewById(R.id.pick_background_layout)
    mClockIcon = rootView.findViewById(R.id.clock_icon)
    mSelectedDuration = rootView.findViewById(R.id.selected_duration)
    mNextStep = rootView.findViewById(R.id.next_step)
    mSelectedDes = rootView.findViewById(R.id.selected_des)
    mLineDivider = rootView.findViewById(R.id.line_divider)
    mChoiceLayout = rootView.findViewById(R.id.choice_layout)
    mChoiceText = rootView.findViewById(R.id.choice_text)
    mCustomTitleArea = rootView.findViewById(R.id.custom_title_area)
    mTitleTvWrapper = rootView.findViewById(R.id.title_tv_wrapper)
    rightHeightContainer = rootView.findViewById(R.id.right_height_container)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.ksa_album_select_container, container, false)

  override fun onDestroy() {
    mPickBackgroundLayout = null
    mClockIcon = null
    mSelectedDuration = null
    mNextStep = null
    mSelectedDes = null
    mLineDivider = null
    mChoiceLayout = null
    mChoiceText = null
    mCustomTitleArea = null
    mTitleTvWrapper = null
    rightHeightContainer = null
  }

  /**
   * False means this binder takes no user events itself and leaves them to the page.
   */
  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean = false
}
