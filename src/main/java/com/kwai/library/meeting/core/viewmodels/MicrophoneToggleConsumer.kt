/*
 * Handles the result of the microphone permission request made by
 * DeviceViewModel.tryToggleMicrophoneState. When permission is granted and no phone call is
 * active, hosts and users allowed to unmute get the requested microphone state. Anyone else gets
 * onError and a dialog about raising or lowering a hand, whose button callbacks receive this
 * consumer. A denied permission or an active call only runs onError.
 */
package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import io.reactivex.functions.Consumer

internal class MicrophoneToggleConsumer(
    internal val viewModel: DeviceViewModel,
    private val isHostOrCoHost: Boolean,
    private val allowUnMute: Boolean,
    internal val onError: (() -> Unit)?,
    private val hasRaiseHand: Boolean,
    private val activity: Activity,
    private val listener: PopupInterface.OnVisibilityListener,
    private val enable: Boolean) : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        // The phone check runs when the result arrives, not when the request was made, so a call
        // that starts during the permission prompt still blocks unmuting.
        if (it && !viewModel.isPhoneCalling()) {
            if (isHostOrCoHost || allowUnMute) {
                viewModel._microPhoneState.set(enable)
            } else {
                onError?.invoke()
                // hasRaiseHand picks the dialog: without a raised hand it offers to raise one,
                // with one it asks whether to lower it; both can be cancelled, but not by touching
                // outside.
                if (!hasRaiseHand) {
                    applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                    .setTitleText("申请发言")
                    .setContentText("主持人已设置全体静音，如需发言，请点击举手发言")
                    .setPositiveText("举手发言")
                    .setNegativeText(R.string.cancel)
                    .onPositive(RaiseHandButtonCallback(this))
                    .onNegative(RaiseHandCancelCallback(this))
                    .setAddToWindow(true))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                    .show(listener)
                } else {
                    applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                    .setTitleText("申请发言")
                    .setContentText("您已经举手申请发言，是否取消发言？")
                    .setPositiveText("手放下")
                    .setNegativeText("保持举手")
                    .onPositive(LowerHandButtonCallback(this))
                    .onNegative(LowerHandCancelCallback(this))
                    .setAddToWindow(true))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                    .show(listener)
                }
            }
        } else {
            onError?.invoke()
        }
    }

}
