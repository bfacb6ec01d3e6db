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

/**
 * Binds the row that hands the host role to this participant or takes it back. It is shown only
 * when the local user holds set-host or retrieve-host authority over the participant, and never
 * for the local user's own entry.
 */
private class HostSetLayoutBinder(
  private val context: ParticipantDialogContext,
  private val dialog: KSDialog,
) : Function3<View, ImageView, TextView, Unit> {

  override fun invoke(hostSetLayout: View, imageView: ImageView, textView: TextView) {
    // 对方的角色调整
    val manageHostState = UserUtils.queryAuthorities(
      hostUserId = context.fragment.participantViewModel.creatorId,
      localUserInfo = context.fragment.participantViewModel.selfUserInfo,
      remoteUserInfo = context.data,
      ConferenceInteractAuthorityType.OperateSetHost,
      ConferenceInteractAuthorityType.OperateRetrieveHost,
    ).hasTrue() && !context.fragment.participantViewModel.isSelf(context.data.userId)
    hostSetLayout.visibility = if (manageHostState) View.VISIBLE else View.GONE

    if (context.data.isHost()) {
      imageView.setImageResource(R.drawable.icon_cancel_host)
      textView.text = "收回主持人"
    } else {
      imageView.setImageResource(R.drawable.icon_set_host)
      textView.text = "移交主持人"
    }
    hostSetLayout.clickWithTrigger(action = HostSetClickAction(this))
  }

  class HostSetClickAction(
    private val binder: HostSetLayoutBinder,
  ) : (View) -> Unit {

    override fun invoke(v: View) {
      // The participant may have left after the dialog opened, so the dialog closes without
      // sending any role change.
      if (!binder.context.fragment.isParticipantExist(binder.context.data)) {
        binder.dialog.dismiss()
        return
      }

      // To take the role back, the local user's id is passed as the new host. Otherwise the
      // participant's own id is passed, which makes them host.
      if (binder.context.data.isHost()) {
        binder.context.fragment.conferenceViewModel.controlHostRole(
          binder.context.data, KSConferenceSdk().localUser.userId, HostControlAction.RETRIEVE
        )
      } else {
        binder.context.fragment.conferenceViewModel.controlHostRole(
          binder.context.data, binder.context.data.userId, HostControlAction.SET
        )
      }
      binder.dialog.dismiss()
    }
  }
}
