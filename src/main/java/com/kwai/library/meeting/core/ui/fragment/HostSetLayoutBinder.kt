/*
 * Sets up the host row of a participant dialog. The row is visible only when the viewer holds the
 * set-host or retrieve-host authority and the entry is not the viewer's own. The icon and label
 * reflect whether the participant is already host. The click is handed to HostActionLambda, which
 * receives this binder and so can reach both dialogStyle and dialog.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.hasTrue
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.widget.popup.dialog.KSDialog

internal class HostSetLayoutBinder(
  internal val dialogStyle: ParticipantDialogAdjustStyle,
  internal val dialog: KSDialog,
) : Function3<View, ImageView, TextView, Unit> {

  override fun invoke(hostSetLayout: View, imageView: ImageView, textView: TextView) {
    // 对方的角色调整
    val manageHostState = UserUtils.queryAuthorities(
      dialogStyle.fragment.participantViewModel.creatorId,
      dialogStyle.fragment.participantViewModel.selfUserInfo,
      dialogStyle.data,
      arrayOf(ConferenceInteractAuthorityType.OperateSetHost, ConferenceInteractAuthorityType.OperateRetrieveHost),
    ).hasTrue() && !dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)
    hostSetLayout.visibility = if (manageHostState) View.VISIBLE else View.GONE

    // An entry that is already host gets the cancel-host icon. Any other entry gets the set-host
    // icon.
    if (dialogStyle.data.isHost()) {
      imageView.setImageResource(R.drawable.icon_cancel_host)
      textView.text = "收回主持人"
    } else {
      imageView.setImageResource(R.drawable.icon_set_host)
      textView.text = "移交主持人"
    }
    // The lambda reads the binder's state when it runs, so it sees the data as it is at tap time.
    hostSetLayout.clickWithTrigger(block = HostActionLambda(this))
  }
}
