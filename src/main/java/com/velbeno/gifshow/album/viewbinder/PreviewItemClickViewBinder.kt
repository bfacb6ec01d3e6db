/*
 * Inflates and binds the views for one preview page item, which is an image, a player or a seek
 * bar depending on the view type passed in. getBindView inflates the layout for that type, and
 * bindView then looks up that layout's child views, so getBindView has to run first. User events
 * on the album preview go to MediaPreviewFragment's click handler when the host fragment is one,
 * and they are always reported as consumed.
 */
package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.preview.MediaPreviewFragment
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.widget.preview.ImagePreviewItem.Companion.VIEW_TYPE_IMAGE
import com.velbeno.gifshow.album.widget.preview.VideoSdkPlayerPreviewItem.Companion.VIEW_TYPE_PLAYER
import com.velbeno.gifshow.album.widget.preview.VideoSdkPlayerPreviewItem.Companion.VIEW_TYPE_SEEK_BAR

/**
 * 点击预览项时通知MediaPreviewFragment
 */
class PreviewItemClickViewBinder(fragment: Fragment, viewType: Int) : AbsPreviewItemViewBinder(fragment, viewType) {
  /**
   * Returns true even when the host is not a MediaPreviewFragment, so the event is consumed in
   * every case.
   */
  override fun onInterceptUserEventAlbum(viewModel: MediaPreviewViewModel): Boolean {
    if (fragment is MediaPreviewFragment) {
      (fragment as MediaPreviewFragment).onClickPreviewFragment()
    }
    return true
  }

  override fun bindView(rootView: View) {
    when (viewType) {
      VIEW_TYPE_IMAGE -> {
        mSubSampleImageView = rootView.findViewById(R.id.ksa_preview_image)
        mZoomImageView = rootView.findViewById(R.id.ksa_preview_image_2)
        mCoverImageView = rootView.findViewById(R.id.preview_cover_image)
        ksaTouchView = rootView.findViewById(R.id.touch_view)
      }
      // The player layout needs no child views bound here, so the player fields keep whatever
      // values they already had.
      VIEW_TYPE_PLAYER -> {
      }
      VIEW_TYPE_SEEK_BAR -> {
        mPlayerSeekBar = rootView.findViewById(R.id.player_seekbar)
        mCurrentTimeView = rootView.findViewById(R.id.ksa_current_time_view)
        mTotalTimeView = rootView.findViewById(R.id.ksa_total_time_view)
      }
    }
  }

  /**
   * Any view type other than the three handled ones throws IllegalArgumentException, so callers
   * must pass one of these constants.
   */
  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
          when (viewType) {
            VIEW_TYPE_IMAGE -> inflater.inflate(R.layout.ksa_media_preview_image, container, false)
            VIEW_TYPE_PLAYER -> inflater.inflate(R.layout.ksa_media_preview_ijk_player, container, false)
            VIEW_TYPE_SEEK_BAR -> inflater.inflate(R.layout.ksa_media_preview_video, container, false)
            else -> throw IllegalArgumentException("view type : $viewType is wrong")
          }
}
