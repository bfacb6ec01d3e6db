/*
 * Sets up the co-host part of a participant dialog: a flag marking the participant as co-host, and
 * an action row that sets or revokes that role. The row is shown only when the viewer holds the
 * set-cohost or unset-cohost authority and the entry is not the viewer's own. Its icon, label and
 * click payload all branch on whether data.role equals 3. A click sends the change through
 * conferenceViewModel.controlCoHostRole and then closes the dialog.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.hasTrue
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.widget.popup.dialog.KSDialog

internal class CoHostLayoutBinder(
  internal val dialogStyle: ParticipantDialogAdjustStyle,
  private val dialog: KSDialog,
) : Function4<TextView, RelativeLayout, ImageView, TextView, Unit> {

  override fun invoke(
    coHostFlagTextView: TextView,
    coHostLayout: RelativeLayout,
    coHostStateImageView: ImageView,
    coHostStateTextView: TextView,
  ) {
    // The flag depends only on isCoHost() and is independent of the viewer's authority.
    coHostFlagTextView.visibility = if (dialogStyle.data.isCoHost()) View.VISIBLE else View.GONE
    // 联席主持人的调整
    val coHostState = UserUtils.queryAuthorities(
      dialogStyle.fragment.participantViewModel.creatorId,
      dialogStyle.fragment.participantViewModel.selfUserInfo,
      dialogStyle.data,
      arrayOf(ConferenceInteractAuthorityType.OperateSetCohost, ConferenceInteractAuthorityType.OperateUnSetCohost),
    ).hasTrue() && !dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)
    coHostLayout.visibility = if (coHostState) View.VISIBLE else View.GONE
    // When role is 3 this shows the cancel icon, and a click sends 0. Any other role sends 1.
    if (dialogStyle.data.role == 3) {
      coHostStateImageView.setImageResource(R.drawable.icon_cancel_host)
      coHostStateTextView.text = "撤销联席主持人"
    } else {
      coHostStateImageView.setImageResource(R.drawable.icon_set_co_host)
      coHostStateTextView.text = "设为联席主持人"
    }
    // The lambda reads data.role again when tapped, so the payload follows the role at click time,
    // not at bind time.
    coHostLayout.clickWithTrigger {
      dialogStyle.fragment.conferenceViewModel.controlCoHostRole(
        if (dialogStyle.data.role == 3) 0 else 1,
        dialogStyle.data
      )
      dialog.dismiss()
    }
  }
}
