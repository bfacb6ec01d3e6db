/*
 * Builds the meeting screen's popups as top-level helpers: a confirm dialog for leaving another
 * meeting, an audio output picker, a raise-hand count bubble, and a password dialog for joining a
 * meeting. Each helper configures a library builder, puts view wiring in an AdjustStyle or
 * visibility listener, and shows the popup at once, except the bubble, which is posted to the main
 * handler. The audio picker and the raise-hand bubble subscribe to view model LiveData when shown
 * and unsubscribe on dismiss. The password dialog keeps a click counter whose parity decides
 * whether the password is visible, and hands it back to the caller on join.
 */
package com.kwai.library.meeting.core.utils

import android.app.Activity
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.getMainHandler
import com.kwai.library.meeting.basic.to99
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.widget.DividerItemDecorator
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.ui.adapter.AudioOutputChoiceAdapter
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.bubble.BubbleInterface
import com.kwai.library.widget.popup.bubble.BubbleUtils
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.adjust.AdjustGeneralStyle
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle
import com.kwai.library.widget.popup.dialog.adjust.AdjustTitleLayout
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.CommonUtil

/**
 * Asks whether to leave the other meeting; on either button the caller's block runs first and the
 * click is then logged under the same page name as the show event.
 */
internal fun Activity.showKickOffOtherDialog(
    page: String,
    onConfirmBlock: () -> Unit,
    onCancelBlock: (() -> Unit)? = null
) {

    KSDialog.Builder(this)
        .setTitleText(R.string.user_out_have_meeting)
        .setContentText(R.string.conference_start_other_meeting)
        .setPositiveText(R.string.leave)
        .setNegativeText(R.string.cancel)
        .onPositive { _, _ ->
            onConfirmBlock()
            // Logged after onConfirmBlock returns, so an exception thrown by the block skips this
            // event.
            MeetingLog.logAddTaskEvent(this@showKickOffOtherDialog, page, "KICK_EACH_OTHER_BUTTON", "type", "enter")
        }
        .onNegative { _, _ ->
            onCancelBlock?.invoke()
            MeetingLog.logAddTaskEvent(this@showKickOffOtherDialog, page, "KICK_EACH_OTHER_BUTTON", "type", "cancel")
        }.setAddToWindow(true)
        .applyCustomSimpleDialogStyle()
        .setCancelable(true)
        .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
        .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)

    // Logged right after show() is called, not when the user answers, so each call records one
    // show event.
    MeetingLog.logAddElementShowEvent(this, page, "KICK_EACH_OTHER")
}

/**
 * The adapter is filled and wired inside the AdjustStyle, which runs once the dialog's view
 * exists; the visibility listener then keeps the adapter in step with the view model while the
 * dialog is on screen.
 */
internal fun showAudioOutputChoiceDialog(
    activity: Activity,
    deviceViewModel: DeviceViewModel,
) {
    var selectedType = deviceViewModel.currentAudioOutputType
    KwaiLog.dm("LOG_MODULE_RTC", "AudioOutputType", "adapter default", selectedType)
    // The adapter only starts with the current type; later changes reach it through the observers
    // below, not through this local.
    val adapter = AudioOutputChoiceAdapter(selectedType)
    KSDialog.Builder(activity).setAddToWindow(true)
        .setOnViewStateCallback(
            PopupInterface.OnViewStateCallbackInflateAdapter(R.layout.dialog_audio_output_choice)
        )
        .addAdjustStyles(object : AdjustStyle<KSDialog> {
            override fun apply(dialog: KSDialog) {
                val recyclerView =
                    dialog.popupView?.findViewById<RecyclerView>(R.id.audio_output_type_recycler_view) ?: return
                // Item animations are turned off, so the full rebind from notifyDataSetChanged in
                // audioOutputTypeObserver redraws rows directly.
                recyclerView.itemAnimator = null
                recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                recyclerView.addItemDecoration(
                    DividerItemDecorator(CommonUtil.drawable(R.drawable.divider_audio_output))
                )
                adapter.setOnItemClickListener(object :
                    AudioOutputChoiceAdapter.OnItemClickListener {
                    override fun onClick(type: Int) {
                        // A click only asks the view model to switch; the adapter's highlight
                        // moves when audioOutputTypeLiveData emits and audioOutputTypeObserver
                        // runs.
                        deviceViewModel.setAudioOutputType(type, "ChoiceDialog: select item")
                    }
                })
                recyclerView.adapter = adapter
                adapter.submitList(deviceViewModel.allAudioOutputTypes)
            }
        })
        .show(object : PopupInterface.OnVisibilityListener {

            // A headset plug change resubmits the whole type list, since allAudioOutputTypes is
            // re-read along with the selection.
            private val headsetPlugObserver = Observer<Boolean> {
                adapter.selectedType = deviceViewModel.currentAudioOutputType
                KwaiLog.dm(
                    "LOG_MODULE_RTC",
                    "AudioOutputType",
                    "headsetPlugObserver selectedType",
                    adapter.selectedType
                )
                adapter.submitList(deviceViewModel.allAudioOutputTypes)
            }

            // A type change keeps the same list and only moves the selection, so a rebind is
            // enough.
            private val audioOutputTypeObserver = Observer<Int> {
                adapter.selectedType = deviceViewModel.currentAudioOutputType
                KwaiLog.dm(
                    "LOG_MODULE_RTC",
                    "AudioOutputType",
                    "audioOutputTypeObserver selectedType",
                    adapter.selectedType
                )
                adapter.notifyDataSetChanged()
            }
            //蓝牙断开, dialog需要关闭
            private var blueToothHeadsetPlugObserver: Observer<Boolean>? = null

            override fun onShow(popup: Popup) {
                super.onShow(popup)
                // observeForever is not tied to any lifecycle, so these observers must be removed
                // in onDismiss or they keep the adapter and popup alive.
                deviceViewModel.headsetPlugLiveData.observeForever(headsetPlugObserver)
                deviceViewModel.audioOutputTypeLiveData.observeForever(audioOutputTypeObserver)
                // Created here rather than as a field because it needs the popup to dismiss. If
                // the LiveData already holds false, observeForever delivers it at once and the
                // dialog closes as soon as it opens.
                blueToothHeadsetPlugObserver = Observer {
                    if (!it) {
                        //代表断开连接
                        popup.dismiss()
                    }
                }
                deviceViewModel.blueToothHeadsetPlugLiveData.observeForever(
                    blueToothHeadsetPlugObserver!!
                )
            }

            override fun onDismiss(popup: Popup, dismissType: Int) {
                super.onDismiss(popup, dismissType)
                deviceViewModel.headsetPlugLiveData.removeObserver(headsetPlugObserver)
                deviceViewModel.audioOutputTypeLiveData.removeObserver(audioOutputTypeObserver)
                // The null check covers a dismiss that arrives without onShow having run.
                blueToothHeadsetPlugObserver?.let {
                    deviceViewModel.blueToothHeadsetPlugLiveData.removeObserver(it)
                }
            }
        })
}

/**
 * 展示举手消息
 */
internal fun showRaiseHandBubble(
    activity: Activity,
    viewLifecycleOwner: LifecycleOwner,
    count: Int,
    targetView: View,
    interactiveViewModel: InteractiveViewModel,
    participantViewModel: ParticipantViewModel,
) {
    // Immerse mode is held off while the bubble is up and re-requested in onDismiss, so the two
    // calls use the same tag.
    interactiveViewModel.cancelImmerseDelayTask("RaiseHandBubble")
    // Declared outside the listener so onDismiss can remove the observer that onShow created.
    var observer: Observer<Int>? = null
    val builder = Bubble.Builder(activity)
        .setAnchorView(targetView)
        .setPosition(BubbleInterface.Position.TOP)
        .setAutoDismiss(true)
        .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
        .setOnVisibilityListener(object : PopupInterface.OnVisibilityListener {
            override fun onShow(popup: Popup) {
                super.onShow(popup)
                val countTextView: TextView? =
                    popup.popupView?.findViewById(R.id.raise_hand_count_text_view)
                // Shows the count passed in; once the LiveData has a value, observe delivers it to
                // an active owner, so the text may change right after.
                countTextView?.text = count.to99()
                //监听举手消息, 更新举手气泡数字, 0 个时自动消失
                observer = Observer {
                    countTextView?.text = it.to99()
                    // A count of 0 closes the bubble, which then runs onDismiss and removes this
                    // observer.
                    if (it == 0) {
                        popup.dismiss()
                    }
                }
                // Bound to viewLifecycleOwner, so the subscription also ends when that owner is
                // destroyed, even if the bubble never dismisses.
                participantViewModel.raiseHandCountChangedLiveData
                    .observe(viewLifecycleOwner, observer!!)
            }

            override fun onDismiss(popup: Popup, dismissType: Int) {
                super.onDismiss(popup, dismissType)
                interactiveViewModel.resendEnterImmerseModeMsg("RaiseHandBubble")
                observer?.also {
                    participantViewModel.raiseHandCountChangedLiveData
                        .removeObserver(it)
                }
            }
        })
    // The bubble is shown 300 ms later, while the immerse task was already cancelled above.
    getMainHandler().postDelayed({
        BubbleUtils.showBubble(builder, R.layout.bubble_raise_hand)
    }, 300)
}

/**
 * The builder methods return the base builder type, so the result is cast back to T so callers
 * keep their own builder type; the input layout replaces any view callback set earlier on the
 * builder.
 */
internal fun <T : KSDialog.Builder> applyCustomInputDialogStyle(builder: T): T {
    return builder
        .addAdjustStyles(AdjustTitleLayout())
        .addAdjustStyles(AdjustGeneralStyle())
        .setOnViewStateCallback(
            PopupInterface.OnViewStateCallbackInflateAdapter(
                R.layout.custom_dialog_layout_input
            )
        ) as T
}

/**
 * _clickCount carries the visibility toggle state across re-opens: onJoin gets the current count,
 * so a caller showing the dialog again with a tip can pass it back.
 */
internal fun showJoinPasswordDialog(
    activity: Activity,
    oldPassword: String? = null,
    tip: String? = null,
    _clickCount: Int = 0,
    onCancel: () -> Unit,
    onJoin: (pwd: String, clickCount: Int) -> Unit,
) {
    // Parity rule: odd means the password is shown with the private icon; even uses input type 18
    // with the public icon.
    var clickCount = _clickCount
    applyCustomInputDialogStyle(KSDialog.Builder(activity)
        .setTitleText("加入会议")
        .setNegativeText(R.string.cancel)
        .setPositiveText("加入")
        .setAutoDismiss(false)
        .addAdjustStyles(object : AdjustStyle<KSDialog> {
            override fun apply(it: KSDialog) {
                val tipTextView = it.popupView?.findViewById<TextView>(R.id.tip_text_view)
                val passwordInput = it.popupView?.findViewById<EditText>(R.id.password_input)
                val clearImageView = it.popupView?.findViewById<ImageView>(R.id.clear_image_view)
                val typeImageView =
                    it.popupView?.findViewById<ImageView>(R.id.password_type_image_view)
                // password 可视化控制
                if (clickCount % 2 != 0) {
                    passwordInput?.inputType = InputType.TYPE_CLASS_NUMBER
                    typeImageView?.setImageResource(R.drawable.password_private)
                } else {
                    passwordInput?.inputType = 18
                    typeImageView?.setImageResource(R.drawable.password_public)
                }

                passwordInput?.hint = "请输入会议密码"

                if (oldPassword != null && passwordInput != null) {
                    // Set before the TextWatcher is added below, so restoring the old password
                    // does not hide the tip or reset the error background.
                    passwordInput.setText(oldPassword)
                }

                if (tip != null && tipTextView != null) {
                    tipTextView.text = tip
                }

                // A blank tip hides the tip view as GONE; a non-blank tip also gives the input the
                // error background.
                tipTextView?.isVisible = !tip.isNullOrBlank()

                if (tip.isNullOrBlank().not() && passwordInput != null) {
                    passwordInput.background =
                        CommonUtil.drawable(R.drawable.selector_edit_text_rectangle_error)
                }

                // Losing focus hides the keyboard; gaining it shows the clear button only when
                // there is text and moves the cursor to the end.
                passwordInput?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        Utils.hideKeyboard(v)
                    } else {
                        clearImageView?.isVisible =
                            passwordInput?.text.isNullOrEmpty().not()
                        passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
                    }
                }
                //清空输入框
                clearImageView?.clickWithTrigger {
                    passwordInput?.setText("")
                }

                passwordInput?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        clearImageView?.visibility =
                            if (s != null && s.isNotEmpty()) View.VISIBLE
                            else View.GONE
                        // The tip is only made INVISIBLE, and only if it was shown, so a tip
                        // already GONE stays collapsed and a shown tip keeps its space after the
                        // first edit.
                        if (tipTextView?.visibility != View.GONE) {
                            tipTextView?.visibility = View.INVISIBLE
                        }

                        passwordInput?.background =
                            CommonUtil.drawable(R.drawable.selector_edit_text_rectangle)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                })

                typeImageView?.visibility = View.VISIBLE
                // Example: with count 0 the first tap takes the even branch, switches to
                // TYPE_CLASS_NUMBER and the private icon, then counts up to 1, matching the odd
                // case of the initial setup.
                typeImageView?.clickWithTrigger {
                    if (clickCount % 2 == 0) {
                        //点击亮文
                        passwordInput?.inputType = InputType.TYPE_CLASS_NUMBER
                        // Changing inputType can move the cursor, so it is put back at the end of
                        // the text.
                        passwordInput?.setSelection(passwordInput.text?.length ?: 0)
                        typeImageView.setImageResource(R.drawable.password_private)
                    } else {
                        //点击暗文
                        passwordInput?.inputType = 18
                        passwordInput?.setSelection(passwordInput.text?.length ?: 0)
                        typeImageView.setImageResource(R.drawable.password_public)
                    }
                    clickCount++
                }
            }
        })
        .onPositive { dialog, _ ->
            if (dialog.popupView?.findViewById<EditText>(R.id.password_input)?.text.isNullOrBlank()) {
                ToastUtil.info("请输入会议密码")
                return@onPositive
            }

            // The text is passed as typed, spaces included, together with the current click count.
            onJoin(
                dialog.popupView?.findViewById<EditText>(R.id.password_input)?.text.toString(),
                clickCount
            )
            dialog.dismiss()
        }.onNegative { dialog, _ ->
            onCancel()
            dialog.dismiss()
        })
        .show(object : PopupInterface.OnVisibilityListener {
            override fun onShow(popup: Popup) {
                super.onShow(popup)
                // 触摸弹窗空白处时让输入框失去焦点
                getMainHandler().postDelayed({
                    // Run 100 ms after show; if the popup view has no ViewGroup parent by then, no
                    // touch handler is set.
                    val parent = popup.popupView?.parent as? ViewGroup ?: return@postDelayed
                    // A touch on the parent gives it focus, so the EditText loses focus and its
                    // listener hides the keyboard; the requestFocus result is returned as whether
                    // the touch was consumed.
                    parent.setOnTouchListener { v, _ ->
                        //取消焦点
                        v.isFocusable = true
                        v.isFocusableInTouchMode = true
                        v.requestFocus()
                    }
                }, 100)
            }
        })
}
