/*
 * Builds a preview screen where items can only be viewed, not chosen. It inflates the preview
 * fragment layout and binds the choice controls, view pager and title bar. It then hides the
 * choice circle and text and shows the title bar as black at 70% opacity.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel

/**
 * 仅支持预览的view binder
 */
class PreviewItemNoChoiceViewBinder(fragment: Fragment, tabType: Int) : AbsPreviewFragmentViewBinder(fragment,
        tabType) {
  override fun onInterceptUserEventAlbum(viewModel: MediaPreviewViewModel?): Boolean {
    super.onInterceptUserEventAlbum(viewModel)
    // super still runs for its side effects, but false is always returned, so the event is never
    // reported as consumed here.
    return false
  }

  override fun bindView(rootView: View) {
    super.bindView(rootView)
    choiceCircle = rootView.findViewById(R.id.choice_circle)
    choiceCircleLayout = rootView.findViewById(R.id.choice_circle_layout)
    choiceText = rootView.findViewById(R.id.choice_text)
    closeBack = rootView.findViewById(R.id.close_back)
    viewPager = rootView.findViewById(R.id.view_pager)
    titleBar = rootView.findViewById(R.id.title_bar)
    // Safe calls let the binder work with layouts that lack these views; the choice controls are
    // bound only so that they can be hidden.
    choiceCircleLayout?.visibility = View.GONE
    choiceText?.visibility = View.GONE
    titleBar?.setBackgroundColor(rootView.context.resources.getColor(R.color.ksa_background_black))
    titleBar?.alpha = 0.7f
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
          inflater.inflate(R.layout.ksa_media_preview_fragment, container, false)

  override fun onDestroy() {
    super.onDestroy()
  }

}
