/*
 * Supplies the default preview page. getBindView inflates ksa_media_preview_fragment without
 * attaching it. bindView lets the base class bind first, then stores the choice circle, its layout
 * and text, the close button, the pager and the title bar in the base class's fields.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.R

/**
 * The preview page with its choice circle: the title bar, the close button and the pager.
 */
open class DefaultPreviewFragmentViewBinder(fragment: Fragment, tabType: Int) : AbsPreviewFragmentViewBinder(fragment, tabType) {

  override fun bindView(rootView: View) {
    super.bindView(rootView)
    choiceCircle = rootView.findViewById(R.id.choice_circle)
    choiceCircleLayout = rootView.findViewById(R.id.choice_circle_layout)
    choiceText = rootView.findViewById(R.id.choice_text)
    closeBack = rootView.findViewById(R.id.close_back)
    viewPager = rootView.findViewById(R.id.view_pager)
    titleBar = rootView.findViewById(R.id.title_bar)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.ksa_media_preview_fragment, container, false)
}
