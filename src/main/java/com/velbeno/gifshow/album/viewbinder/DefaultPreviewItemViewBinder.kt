package com.velbeno.gifshow.album.viewbinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.CompatZoomImageView
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.widget.preview.KSAPassThroughEventView

/**
 * The preview pages' views: view type 0 the picture, 1 the video player, 2 the video's seek bar.
 * Taps are left to the preview page.
 */
open class DefaultPreviewItemViewBinder(fragment: Fragment, viewType: Int) : AbsPreviewItemViewBinder(fragment, viewType) {

  override fun onInterceptUserEventAlbum(viewModel: MediaPreviewViewModel?): Boolean = false

  override fun bindView(rootView: View) {
    when (viewType) {
      0 -> {
        mSubSampleImageView = rootView.findViewById(R.id.ksa_preview_image) as SubsamplingScaleImageView?
        mZoomImageView = rootView.findViewById(R.id.ksa_preview_image_2) as CompatZoomImageView?
        mCoverImageView = rootView.findViewById(R.id.preview_cover_image) as CompatImageView?
        ksaTouchView = rootView.findViewById(R.id.touch_view) as KSAPassThroughEventView?
      }
      2 -> {
        mPlayerSeekBar = rootView.findViewById(R.id.player_seekbar) as SeekBar?
        mCurrentTimeView = rootView.findViewById(R.id.ksa_current_time_view) as TextView?
        mTotalTimeView = rootView.findViewById(R.id.ksa_total_time_view) as TextView?
      }
    }
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    when (viewType) {
      0 -> inflater.inflate(R.layout.ksa_media_preview_image, container, false)
      1 -> inflater.inflate(R.layout.ksa_media_preview_ijk_player, container, false)
      2 -> inflater.inflate(R.layout.ksa_media_preview_video, container, false)
      else -> throw IllegalArgumentException("view type : $viewType is wrong")
    }
}
