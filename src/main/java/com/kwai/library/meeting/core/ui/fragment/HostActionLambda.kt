/*
 * Handles a click on the host-setting row of a participant dialog. It closes that dialog, then
 * picks one of two confirmation dialogs by whether the selected participant (`dialogStyle.data`)
 * is host. Confirming launches a coroutine on the fragment's lifecycle scope. That coroutine
 * collects a view-model flow and toasts either a fixed success text or the error message; any
 * other state is ignored.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect

internal class HostActionLambda(private val parent: HostSetLayoutBinder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The participant dialog is closed on every click, before either confirmation appears, so
        // cancelling the confirmation leaves neither dialog open.
        parent.dialog.dismiss()
        // A participant who is already host gets the host role taken back; anyone else is offered the handover.
        if (parent.dialogStyle.data.isHost) {
            // `requireActivity()` throws if the fragment is no longer attached when the row is
            // clicked.
            KSDialog.Builder(parent.dialogStyle.fragment.requireActivity())
                    .setAddToWindow(true)
                    .setTitleText("收回主持人")
                    .setContentText("确定要收回主持人权限？")
                    .setPositiveText(R.string.confirm)
                    .setNegativeText(R.string.cancel)
                    .onPositive(object : KSDialogInterface.ButtonCallback {
                        override fun onClick(dialog: KSDialog, view: View) {
                            // `launchWhenStarted` suspends collection while the fragment is below
                            // STARTED and cancels it when the lifecycle is destroyed, so the
                            // toasts appear only while the screen is started.
                            parent.dialogStyle.fragment.lifecycleScope.launchWhenStarted {
                                // Withdrawal takes no participant argument, unlike the handover
                                // branch, which passes the selected user.
                                parent.dialogStyle.fragment.conferenceViewModel.controlHostWithdrawal().collect { state ->
                                    when (state) {
                                        is State.Success -> {
                                            ToastUtil.info("已收回主持人权限")
                                        }
                                        is State.Error -> {
                                            // Shows the error's own message rather than a fixed
                                            // text.
                                            ToastUtil.info(state.message)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .applyCustomSimpleDialogStyle()
                    .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        } else {
            // Taken when the selected participant is not host; the confirmation text embeds that
            // participant's `displayName`.
            KSDialog.Builder(parent.dialogStyle.fragment.requireActivity())
                    .setAddToWindow(true)
                    .setTitleText("移交主持人")
                    .setContentText("确定将主持人移交给${parent.dialogStyle.data.displayName}？")
                    .setPositiveText(R.string.confirm)
                    .setNegativeText(R.string.cancel)
                    .onPositive(object : KSDialogInterface.ButtonCallback {
                        override fun onClick(dialog: KSDialog, view: View) {
                            parent.dialogStyle.fragment.lifecycleScope.launchWhenStarted {
                                // The selected participant's UserInfo is passed so the view model
                                // knows whom to hand the host role to.
                                parent.dialogStyle.fragment.conferenceViewModel.controlHostHandover(parent.dialogStyle.data).collect { state ->
                                    when (state) {
                                        is State.Success -> {
                                            ToastUtil.info("主持人移交成功")
                                        }
                                        is State.Error -> {
                                            // As in the withdrawal branch, a failure shows the
                                            // message carried by `State.Error`.
                                            ToastUtil.info(state.message)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .applyCustomSimpleDialogStyle()
                    .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        }
    }
}
