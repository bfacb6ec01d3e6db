/*
 * Sets up the microphone row of a participant dialog and handles its click. The row is visible
 * when the viewer holds the mute-audio or unmute-audio authority over this participant, or when
 * the entry is the viewer's own. On click it first checks that the participant still exists and
 * logs a Kanas task event. It then branches. The viewer's own entry goes through deviceViewModel's
 * toggle flow, with a popup listener that ties an IM lower-hand observer to the popup's lifetime.
 * A live microphone on someone else is muted. A silent one leads to a toast, an unmute or a
 * hand-post call, depending on phoneCallState and raiseHand.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.hasTrue
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import kotlin.jvm.internal.Ref

internal class MicrophoneLayoutBinder(
  internal val dialogStyle: ParticipantDialogAdjustStyle,
  private val dialog: KSDialog,
) : Function3<View, ImageView, TextView, Unit> {

  override fun invoke(microphoneLayout: View, imageView: ImageView, textView: TextView) {
    // 麦克风标志
    val manageMicState = UserUtils.queryAuthorities(
      dialogStyle.fragment.participantViewModel.creatorId,
      dialogStyle.fragment.participantViewModel.selfUserInfo,
      dialogStyle.data,
      arrayOf(ConferenceInteractAuthorityType.OperateMuteAudio, ConferenceInteractAuthorityType.OperateUnMuteAudio),
    ).hasTrue() || dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)
    microphoneLayout.visibility = if (manageMicState) View.VISIBLE else View.GONE
    if (dialogStyle.data.microphoneState) {
      imageView.setImageResource(R.drawable.icon_manager_mic_open)
      textView.text = CommonUtil.string(R.string.mute_audio)
    } else {
      imageView.setImageResource(R.drawable.icon_manager_mic_close)
      // With the microphone off, raiseHand 1 or the viewer's own entry gets the direct unmute
      // label. Anyone else gets the request-unmute string.
      if (dialogStyle.data.raiseHand == 1 || dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)) {
        textView.text = "解除静音"
      } else {
        textView.text = CommonUtil.string(R.string.request_unmute_audio)
      }
    }
    // This uses plain setOnClickListener rather than clickWithTrigger, unlike the other dialog
    // rows.
    microphoneLayout.setOnClickListener {
      // If the participant has left, the dialog closes with no event logged and no action taken.
      if (!dialogStyle.fragment.isParticipantExist(dialogStyle.data)) {
        dialog.dismiss()
        return@setOnClickListener
      }
      // The state param is built as a JSON string from the state before the click: an open
      // microphone logs {"state":"0"} and a closed one logs {"state":"1"}.
      Kanas.get().addTaskEvent(
        Task.builder()
          .action("MUTE_MEMBER_BUTTON")
          .params("{\"state\":\"" + (if (dialogStyle.data.microphoneState) 0 else 1) + "\"}")
          .type(1).build(),
        PageTag.builder().pageName("MANAGE_MEMBER").build(dialogStyle.fragment.requireActivity())
      )

      if (dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data)) {
        // The mutable holder is shared by onShow and onDismiss, so the observer created on show
        // can be removed on dismiss.
        val imObserver = Ref.ObjectRef<Observer<ImHostLowerHandMessage>>()
        dialogStyle.fragment.deviceViewModel.tryToggleMicrophoneState(
          dialogStyle.fragment.requireActivity(),
          enable = !dialogStyle.data.microphoneState,
          isHostOrCoHost = dialogStyle.fragment.participantViewModel.selfUserInfo.isHostOrCoHost(),
          allowUnMute = dialogStyle.fragment.conferenceViewModel.allowUnMute(),
          hasRaiseHand = dialogStyle.fragment.participantViewModel.selfUserInfo.raiseHand == 1,
          listener = object : PopupInterface.OnVisibilityListener {
            override fun onShow(popup: Popup) {
              super.onShow(popup)
              // The observer closes the popup when a lower-hand message names the viewer's
              // selfUserId with action 1.
              imObserver.element = Observer<ImHostLowerHandMessage> {
                if (it.hasUser(dialogStyle.fragment.participantViewModel.selfUserId) && it.action == 1) {
                  // 收到lowerHandCall结束当前popup弹出逻辑
                  popup.dismiss()
                }
              }
              imObserver.element?.let {
                // observeForever has no lifecycle owner, so only the removeObserver call in
                // onDismiss detaches it. Without that call it would outlive the popup.
                dialogStyle.fragment.imViewModel.imHostLowerHandLiveData.observeForever(
                  it
                )
              }
            }

            override fun onDismiss(
              popup: Popup,
              dismissType: Int,
            ) {
              super.onDismiss(popup, dismissType)
              imObserver.element?.let {
                dialogStyle.fragment.imViewModel.imHostLowerHandLiveData.removeObserver(
                  it
                )
              }
              // Clearing the holder turns a second onDismiss into a no-op.
              imObserver.element = null
            }
          },
        )
      } else if (dialogStyle.data.microphoneState) {
        dialogStyle.fragment.conferenceViewModel.muteAudio(dialogStyle.data)
      } else {
        // 对方麦克风被关闭，判断电话会议
        if (dialogStyle.data.phoneCallState == 1) {
          ToastUtil.info(CommonUtil.string(R.string.phone_now, dialogStyle.data.displayName))
        } else if (dialogStyle.data.raiseHand == 0) {
          dialogStyle.fragment.conferenceViewModel.unMuteAudio(dialogStyle.data)
        } else {
          dialogStyle.fragment.conferenceViewModel.controlHandPost(1, dialogStyle.data)
        }
      }
      // Every branch after the guard ends here. In the viewer's own branch, the dialog is
      // dismissed right after tryToggleMicrophoneState is called, whether or not its popup is
      // still open.
      dialog.dismiss()
    }
  }
}
