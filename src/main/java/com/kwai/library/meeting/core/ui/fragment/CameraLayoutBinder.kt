/*
 * Sets up the camera row of a participant dialog. The row is shown when the viewer holds the
 * mute-video or unmute-video authority over this participant, or when the entry is the viewer's
 * own. The icon and label then follow the participant's current cameraState. This binder only sets
 * views and attaches no click handler.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kwai.library.meeting.basic.hasTrue
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType
import com.kwai.library.meeting.core.utils.UserUtils
import com.velbeno.gifshow.util.CommonUtil

/**
 * As a Function3, the caller invokes it like a lambda, passing the row, its icon and its label.
 */
internal class CameraLayoutBinder(
  internal val dialogStyle: ParticipantDialogAdjustStyle,
) : Function3<View, ImageView, TextView, Unit> {

  override fun invoke(cameraLayout: View, imageView: ImageView, textView: TextView) {
    // 摄像头标记
    val manageVideo = UserUtils.queryAuthorities(
      dialogStyle.fragment.participantViewModel.creatorId,
      dialogStyle.fragment.participantViewModel.selfUserInfo,
      dialogStyle.data,
      arrayOf(ConferenceInteractAuthorityType.OperateMuteVideo, ConferenceInteractAuthorityType.OperateUnMuteVideo),
    ).hasTrue() || dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)
    // Either check is enough, so the viewer's own entry shows the row even without any authority.
    cameraLayout.visibility = if (manageVideo) View.VISIBLE else View.GONE
    if (dialogStyle.data.cameraState) {
      imageView.setImageResource(R.drawable.icon_manager_camera_open)
      textView.text = CommonUtil.string(R.string.close_video)
    } else {
      imageView.setImageResource(R.drawable.icon_manager_camera_close)
      // With the camera off, the viewer's own entry gets a direct label, while any other
      // participant gets the request-open-video string.
      if (dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)) {
        textView.text = "开启视频"
      } else {
        textView.text = CommonUtil.string(R.string.request_open_video)
      }
    }
  }
}
