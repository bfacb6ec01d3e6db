/*
 * Builds and drives the "more" bubble menu of the meeting page: a click on the more button shows a
 * horizontal grid of setting items (cloud record, chat, face beauty and one entry per conference
 * app), and each choice routes to a dialog, a fragment or a view-model request. The item list is
 * built by generateItems from view-model state and is rebuilt in place while the bubble is open
 * whenever the cloud-record state changes. Observers registered with observeForever when the
 * bubble shows are removed again when it is dismissed. Immersive mode is paused while the bubble
 * is up and resumed on dismiss, both under BUBBLE_TAG.
 */
package com.kwai.library.meeting.core.features.setting

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.isPortrait
import com.kwai.library.meeting.basic.mainHandler
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.BasePresenter
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordLog
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMessage
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.ui.dialog.WebViewDialog
import com.kwai.library.meeting.core.ui.fragment.ChatFragment
import com.kwai.library.meeting.core.ui.fragment.FaceBeautyFragment
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.MoreViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.bubble.BubbleInterface
import com.kwai.library.widget.popup.bubble.BubbleInterface.BubbleItem
import com.kwai.library.widget.popup.bubble.BubbleListUtils
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.flow.collect

class MeetingSettingPresenter(
    private val currentFragment: Fragment,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val binding: FragmentMeetingPageBinding,
    private val interactiveViewModel: InteractiveViewModel,
    private val cloudRecordViewModel: CloudRecordViewModel,
    private val conferenceViewModel: ConferenceViewModel,
    private val participantViewModel: ParticipantViewModel,
    private val deviceViewModel: DeviceViewModel,
    private val moreViewModel: MoreViewModel,
    private val imViewModel: ImViewModel
) : BasePresenter() {

    /**
     * Holds the last shown bubble so a kick-off event can close it; it is not cleared on dismiss.
     */
    private var moreBubble: Bubble? = null

    override fun getFragment() = currentFragment

    override fun onBind() {
        binding.moreButton.clickWithTrigger {
            moreBubble = showPopupDialog()
            MeetingLog.logAddTaskEvent(activity, "MEETING_ROOM", "SETTING_BUTTON")
        }

        // Tied to lifecycleOwner, so LiveData removes these two observers itself when that owner
        // is destroyed.
        moreViewModel.hasUnreadLiveData.observe(lifecycleOwner, Observer {
            binding.moreRedDotView.visibility = if (it) View.VISIBLE else View.GONE
        })

        imViewModel.kickOffLiveData.observe(lifecycleOwner, Observer {
            moreBubble?.dismiss()
        })
    }

    private fun showPopupDialog(): Bubble {
        // Requests app info for the current conference; the menu below is built from whatever
        // appInfoList holds at this moment.
        conferenceViewModel.getAppInfo(
            conferenceViewModel.conferenceInfo.scheduleId ?: "",
            conferenceViewModel.conferenceInfo.conferenceId
        )

        // Paired with resendEnterImmerseModeMsg in onDismiss under the same tag.
        interactiveViewModel.cancelImmerseDelayTask(BUBBLE_TAG)

        // 初始化数据源
        val items = generateItems()
        // The listener, the selection callback and the column style all read this same items list
        // object, so later updates must mutate it rather than reassign it.
        val builder = Bubble.Builder(activity)
            // 绑定锚点view
            .setAnchorView(binding.moreButton)
            // 设置气泡位置
            .setPosition(BubbleInterface.Position.TOP)
            // 选择后自动消失
            .setAutoDismiss(true)
            // 气泡上的每个菜单item视图
            .setListItemLayout(R.layout.profile_bubble_list_item_view)
            // 气泡上的每个菜单item数据源
            .setBubbleItems(items)
            // 设置排列方式
            .setListOrientation(RecyclerView.HORIZONTAL)
            .setOffsetY(CommonUtil.dip2px(-16f))
            .setOffsetX(CommonUtil.dip2px(5f))
            // 气泡外的touch事件行为
            .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
            // 监听气泡显示或隐藏
            .setOnVisibilityListener(object : PopupInterface.OnVisibilityListener {
                override fun onShow(popup: Popup) {
                    popup.popupView?.let {
                        // recyclerView must be set before the cloud-record observer is registered,
                        // because observeForever delivers the current value at once and that
                        // observer touches recyclerView.
                        recyclerView = it.findViewById<RecyclerView>(R.id.recycler_view)!!
                    }
                    cloudRecordViewModel.cloudRecordStateLiveData.observeForever(cloudRecordStateObserver)
                    // 延迟 100ms 再监听未读状态
                    dismissed = false
                    // Unread observation only starts if the bubble is still open 100 ms later;
                    // removeObserver in onDismiss is a no-op when it never started.
                    mainHandler.postDelayed({
                        if (!dismissed) {
                            moreViewModel.hasUnreadLiveData.observeForever(hasUnreadObserver)
                        }
                    }, 100)
                }

                override fun onDismiss(popup: Popup, dismissType: Int) {
                    // Set first so a delayed registration still pending cannot attach an observer
                    // after the bubble is gone.
                    dismissed = true
                    interactiveViewModel.resendEnterImmerseModeMsg(BUBBLE_TAG)
                    // Both observers were added with observeForever and have no lifecycle owner,
                    // so they stay attached until removed here.
                    cloudRecordViewModel.cloudRecordStateLiveData.removeObserver(cloudRecordStateObserver)
                    moreViewModel.hasUnreadLiveData.removeObserver(hasUnreadObserver)
                }

                private val hasUnreadObserver: Observer<Boolean>
                lateinit var recyclerView: RecyclerView
                private var dismissed = false
                // Rebuilds the menu in place, for example switching the record item between start
                // and end when recording begins or stops.
                private val cloudRecordStateObserver = Observer<CloudRecordStateMessage> {
                    // 更新数据源
                    items.clear()
                    items.addAll(generateItems())
                    recyclerView.adapter?.notifyDataSetChanged()
                }

                init {
                    // Shows or hides the red dot on the chat item only. When chat is disabled,
                    // chatPosition is -1 and nothing changes. findViewByPosition returns null for
                    // a row not laid out yet, and the update is then skipped too.
                    hasUnreadObserver = Observer<Boolean> {
                        // 聊天item所在位置
                        val chatPosition = items.indexOfFirst { item -> (item as? SettingItem)?.id == 1 }
                        val layoutManager = recyclerView.layoutManager
                        val vh = if (chatPosition < 0) null else layoutManager
                            ?.findViewByPosition(chatPosition)
                            ?.findViewById<View>(R.id.red_dot_view)
                        vh?.isVisible = it
                    }
                }
            })
            // 监听气泡菜单item选择事件
            .setListCallback(object : BubbleInterface.ListCallback {
                override fun onSelection(bubble: Bubble, view: View, pos: Int) {
                    // Dismissed before handling, so the dialogs and fragments opened below appear
                    // without the bubble on top of them.
                    bubble.dismiss()
                    // 获取选中的item数据
                    val item = items[pos] as SettingItem
                    when (item.id) {
                        0 -> {
                            // 云录制
                            clickCloudRecordSetting()
                        }
                        1 -> {
                            // 聊天
                            showChatDialog()
                        }
                        2 -> {
                            clickFaceBeautySetting()
                        }
                        // Every conference app shares id 100, and the app is told apart by the
                        // config it carries.
                        100 -> {
                            item.conferenceAppInfoConfig?.let {
                                // 点击应用到webview
                                clickApp(it)
                            }
                        }
                    }
                }
            })
        // 自定义适配器
        val adapter = SettingBubbleAdapter(builder)
        builder.setAdapter(adapter)
        builder.addAdjustStyles(object : AdjustStyle<Bubble> {
            override fun apply(popup: Bubble) {
                // Column count follows the item count: 1 item gives 1 column, 2 give 2, and 3 or
                // more give 3. For example, with recording enabled, chat disabled and two apps,
                // there are 4 items and 3 columns.
                val column: Int = if (items.size <= 1) {
                    1
                } else if (items.size > 2) {
                    3
                } else {
                    2
                }
                popup.popupView?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
                    GridLayoutManager(activity, column)
            }
        })
        // 弹出气泡并显示
        return with(BubbleListUtils) { builder.showBubble(R.layout.profile_bubble_layout_list_bottom) }
    }

    /**
     * Order is fixed: cloud record (id 0), chat (id 1), face beauty (id 2), then one id-100 entry
     * per app. Only face beauty is always present.
     */
    private fun generateItems(): ArrayList<BubbleItem> {
        val items: ArrayList<BubbleItem> = ArrayList<BubbleItem>()
        var name = CommonUtil.string(R.string.record_cloud)
        var iconRes = CommonUtil.drawable(R.drawable.icon_cloud_record_start)
        if (cloudRecordViewModel.isRecording) {
            // While recording, host or co-host sees the end-recording label and others see the
            // recording label; both get the stop icon.
            name = if (participantViewModel.selfUserInfo.isHostOrCoHost) {
                // 会控
                CommonUtil.string(R.string.record_end)
            } else {
                // 非会控
                CommonUtil.string(R.string.record_recording)
            }
            iconRes = CommonUtil.drawable(R.drawable.icon_cloud_record_stop)
        }
        // The "!= false" test keeps the item when abilityConfig or the flag is null, so it is
        // hidden only when the flag is explicitly false; the same holds for chat.
        if (conferenceViewModel.abilityConfig?.enableRecord != false) {
            items.add(SettingItem(0, iconRes, name))
        }
        if (conferenceViewModel.abilityConfig?.enableIm != false) {
            items.add(SettingItem(1, CommonUtil.drawable(R.drawable.icon_chat), "聊天"))
        }
        items.add(
            SettingItem(
                2, CommonUtil.drawable(R.drawable.beauty_face_bubble),
                CommonUtil.string(R.string.beauty_face)
            )
        )
        if (conferenceViewModel.appInfoList.size > 0) {
            for (app in conferenceViewModel.appInfoList) {
                items.add(SettingItem(100, null, app.appName, app))
            }
        }
        return items
    }

    /**
     * Hides this fragment instead of replacing it and adds the transaction to the back stack, so
     * popping it removes FaceBeautyFragment and shows the meeting page again.
     */
    private fun clickFaceBeautySetting() {
        val fragment = FaceBeautyFragment.newInstance()
        currentFragment.parentFragmentManager.beginTransaction()
            .hide(currentFragment)
            .add(R.id.container_meeting, fragment)
            .show(fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun clickApp(appInfoConfig: ConferenceAppInfoConfig) {
        WebViewDialog(activity, activity, lifecycleOwner, appInfoConfig).show()
    }

    /**
     * Four outcomes, decided by whether recording is on and whether the user is host or co-host:
     * confirm stop, an info-only notice, start (possibly after a mute prompt), or a request to the
     * host.
     */
    private fun clickCloudRecordSetting() {
        CloudRecordLog.clickRecordingButton(
            activity,
            cloudRecordViewModel.isRecording,
            conferenceViewModel.isHost
        )
        if (cloudRecordViewModel.isRecording) {
            // 若正在录制
            if (participantViewModel.selfUserInfo.isHostOrCoHost) {
                applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                    .setTitleText(R.string.record_sure_end)
                    .setContentText(
                        CommonUtil.string(
                            R.string.record_remind,
                            cloudRecordViewModel.ownerName
                        )
                    )
                    .setPositiveText(R.string.record_end)
                    .setNegativeText(R.string.cancel)
                    .onPositive(KSDialogInterface.ButtonCallback { dialog, which ->
                        cloudRecordViewModel.requestStopRecord()
                    })
                ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            } else {
                applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                    .setContentText(R.string.record_meeting)
                    .setPositiveText(R.string.known)
                ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            }
        } else {
            // 未录制
            if (participantViewModel.selfUserInfo.isHostOrCoHost) {
                // The prompt appears only when the user is the only one online and the microphone
                // state is exactly false; a null state skips it and starts recording directly.
                if (participantViewModel.onlineUserCount == 1 &&
                    deviceViewModel.microPhoneState.get() == false
                ) {
                    applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                        .setTitleText(R.string.record_mute)
                        .setContentText(R.string.record_not_record)
                        .setPositiveText(R.string.record_proce_record)
                        .setNegativeText(R.string.record_remove_mute)
                        .onPositive(KSDialogInterface.ButtonCallback { dialog, which ->
                            // 确定, 直接开启云录制
                            CloudRecordLog.clickNoiselessButton(activity)
                            // Positive keeps the microphone muted and starts recording as is.
                            cloudRecordViewModel.requestStartRecord()
                        })
                        .onNegative(KSDialogInterface.ButtonCallback { dialog, which ->
                            if (!deviceViewModel.isPhoneCalling) {
                                // Negative unmutes unless a phone call is in progress, and
                                // recording starts in either case.
                                deviceViewModel.microPhoneState.set(true)
                            }
                            cloudRecordViewModel.requestStartRecord()
                        })
                    ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                } else {
                    // 主持人/联席主持人直接开启云录制
                    cloudRecordViewModel.requestStartRecord()
                }
            } else {
                // 普通成员点击开启云录制
                applyCustomSimpleDialogStyle(KSDialog.Builder(activity)
                    .setTitleText(R.string.record_open_record)
                    .setContentText(R.string.record_only_host)
                    .setPositiveText(R.string.record_send)
                    .setNegativeText(R.string.cancel)
                    .onPositive(KSDialogInterface.ButtonCallback { dialog, which ->
                        CloudRecordLog.clickSendRequestButton(activity)
                        // Collection runs only while the lifecycle is at least STARTED. Only
                        // State.Error is surfaced, as a toast; other states are ignored here.
                        lifecycleScope.launchWhenStarted {
                            cloudRecordViewModel.inviteRecordFlow().collect {
                                if (it is State.Error) {
                                    ToastUtil.info(it.message)
                                }
                            }
                        }
                    })
                ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            }
        }
    }

    private fun showChatDialog() {
        // Portrait passes 0 and landscape passes 1 to ChatFragment.
        ChatFragment.newInstance(
            if (activity.isPortrait()) {
                0
            } else {
                1
            }
        ).show(currentFragment.parentFragmentManager, "ParticipantListFragment")
    }

    /**
     * Nothing is released here; the bubble-scoped observers are removed in onDismiss and the
     * lifecycle-bound ones with lifecycleOwner.
     */
    override fun onUnbind() {

    }

    companion object {
        /**
         * Key shared by cancelImmerseDelayTask and resendEnterImmerseModeMsg so both calls act on
         * the same immersive-mode task.
         */
        private const val BUBBLE_TAG = "MoreBubble"
    }
}
