/*
 * Runs the meeting room screen: it keeps a one-second meeting clock and a periodic heartbeat, and
 * holds the page pager plus the top and bottom tool bars. Activity-scoped view models feed
 * LiveData and flows into this fragment, which turns them into toggle states, toasts, dialogs,
 * page switches and immerse-mode bar animations. Presenters created in onViewCreated take over
 * cloud recording, settings and screen sharing on the same binding. The foreground service is
 * started in onCreate and stopped in onDestroy. Ending the meeting always goes through hangup(),
 * which either finishes the activity or routes to LoginActivity first.
 */
package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.core.ui.fragment.observeDeviceShake as collectDeviceShake
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.countDownCoroutines
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.basic.isPortrait
import com.kwai.library.meeting.basic.tickerFlow
import com.kwai.library.meeting.basic.to99
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordPresenter
import com.kwai.library.meeting.core.features.setting.MeetingSettingPresenter
import com.kwai.library.meeting.core.features.sharescreen.ShareScreenPresenter
import com.kwai.library.meeting.core.service.ForegroundService
import com.kwai.library.meeting.core.ui.LoginActivity
import com.kwai.library.meeting.core.ui.adapter.MeetingPageAdapter
import com.kwai.library.meeting.core.ui.dialog.HangUpDialog
import com.kwai.library.meeting.core.ui.dialog.MeetingDetailDialog
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.utils.animateEnter
import com.kwai.library.meeting.core.utils.animateExit
import com.kwai.library.meeting.core.utils.showAudioOutputChoiceDialog
import com.kwai.library.meeting.core.viewmodels.ChatViewModel
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel
import com.kwai.library.meeting.core.viewmodels.MoreViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.utility.ViewUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MeetingFragment : Hilt_MeetingFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MeetingFragment {
            return MeetingFragment()
        }
    }

    /**
     * The same string is passed as the page argument to MeetingLog.logAddTaskEvent for the end
     * button and the meeting ID card.
     */
    override fun getPageName(): String {
        return "MEETING_ROOM"
    }

    /**
     * The binding is returned as the root view in onCreateView, so every view access below reads
     * from it.
     */
    internal val binding: FragmentMeetingPageBinding by FragmentViewBinding(FragmentMeetingPageBinding::class.java, this)

    /**
     * lateinit, so initMeetingViewPager must run before the participant and lock-speaker observers
     * and before onDestroyView, which all read it.
     */
    private lateinit var meetingViewPager: ViewPager2

    private var fragmentAdapter: MeetingPageAdapter? = null

    private var meetingDetailDialog: MeetingDetailDialog? = null

    /**
     * This is the only presenter kept in a field, so that onDestroyView can call onUnbind on it.
     */
    private var shareScreenPresenter: ShareScreenPresenter? = null

    /**
     * conferenceViewModel and speakerViewModel are fragment-scoped, and the rest are shared with
     * the activity and its other fragments.
     */
    internal val conferenceViewModel: ConferenceViewModel by viewModels()
    private val speakerViewModel: SpeakerViewModel by viewModels()
    internal val deviceViewModel: DeviceViewModel by activityViewModels()
    internal val deviceShakeViewModel: DeviceShakeViewModel by activityViewModels()
    internal val imViewModel: ImViewModel by activityViewModels()
    internal val participantViewModel: ParticipantViewModel by activityViewModels()
    private val meetingMainViewModel: MeetingMainViewModel by activityViewModels()
    internal val interactiveViewModel: InteractiveViewModel by activityViewModels()
    private val cloudRecordViewModel: CloudRecordViewModel by activityViewModels()
    private val moreViewModel: MoreViewModel by activityViewModels()
    private val chatViewModel by activityViewModels<ChatViewModel>()
    private val rtcViewModel by activityViewModels<RtcViewModel>()

    /**
     * Set once per fragment instance and never reset, so changedAudioType skips only the first
     * audio-type value this fragment ever observes, even if the view is later rebuilt.
     */
    private var isFirstChangedAudioType = true

    /**
     * Work that must outlive view recreation starts here: denoise, the phone-call listener, the
     * clock and heartbeat tickers in lifecycleScope, and the foreground service that onDestroy
     * stops.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceViewModel.enableDenoise()
        deviceViewModel.registerPhoneCallListener()
        startTimer()
        startHeartBeatTimer()
        requireActivity().startService(Intent(requireContext(), ForegroundService::class.java))
        // The block is built by onCreateCoroutine and runs only while the fragment is at least
        // started.
        lifecycleScope.launchWhenStarted(onCreateCoroutine())
    }

    /**
     * Each presenter is bound to the current view's binding and viewLifecycleOwner, so this must
     * run after the binding's view models are set in onViewCreated.
     */
    private fun initPresenter() {
        CloudRecordPresenter(this, binding).onBind()
        MeetingSettingPresenter(
            this, viewLifecycleOwner, lifecycleScope, binding,
            interactiveViewModel,
            cloudRecordViewModel,
            conferenceViewModel,
            participantViewModel,
            deviceViewModel,
            moreViewModel,
            imViewModel
        ).onBind()
        shareScreenPresenter =
            ShareScreenPresenter(
                this,
                viewLifecycleOwner,
                binding,
                participantViewModel,
                deviceViewModel,
                interactiveViewModel,
                rtcViewModel
            )
        shareScreenPresenter?.onBind()
    }

    /**
     * Shake listening runs only between onResume and onPause; deviceShakeWhenStartedCoroutine also
     * starts it once the view is started.
     */
    override fun onPause() {
        super.onPause()
        deviceShakeViewModel.stopDeviceShakeListen()
    }

    override fun onResume() {
        super.onResume()
        deviceShakeViewModel.startDeviceShakeListenIfNeeded()
    }

    /**
     * The camera is switched off whenever the screen stops, and the toggle is unchecked to match,
     * so coming back shows it closed.
     */
    override fun onStop() {
        super.onStop()
        deviceViewModel.cameraState.set(false)
        binding.cameraToggleButton.isChecked = false
    }

    /**
     * Dismissing on rotation means the next tap builds a fresh dialog with the sheet style and
     * side that fit the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        meetingDetailDialog?.takeIf {
            it.isShowing
        }?.dismiss()
    }

    /**
     * The view comes from the binding delegate, so the inflater and container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data binding needs these view models before initBottomLayout, which reads
        // binding.deviceViewModel with a non-null assertion.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.deviceViewModel = deviceViewModel
        binding.conferenceViewModel = conferenceViewModel
        // Top padding equal to the status bar height keeps the content from being drawn under it.
        binding.root.setPadding(0, ViewUtil.getStatusBarHeight(requireActivity()), 0, 0)
        // The pager is set up first because observeOther and later observers read
        // meetingViewPager.
        initMeetingViewPager()
        initTopLayout()
        initBottomLayout()
        setupImmerseMode()
        initPresenter()
        observeOther()
        observeRaiseHand()
        observeConferenceEnd()
        observeSelfSpeaking()
        observeDeviceShake()
        // Fetches the invitation info in advance, since showMeetingDetailDialog only opens once it
        // is non-null.
        conferenceViewModel.invitationInfo()
        participantViewModel.refreshParticipants()

        // Collecting with no action just drives the message fetch flow while the fragment is
        // started.
        lifecycleScope.launchWhenStarted {
            chatViewModel.fetchMessages()
                .collect()
        }

        // A flag is raised only when the meeting defaults to closed and the device is currently
        // on; e.g. defaultCloseMic true with the microphone already off leaves isPlayClosed false.
        var isPlayClosed = false
        if (conferenceViewModel.defaultCloseMic() &&
            deviceViewModel.microPhoneState.get() == true
        ) {
            isPlayClosed = true
        }
        var isVideoClosed = false
        if (conferenceViewModel.defaultCloseCamera() &&
            deviceViewModel.cameraState.get() == true
        ) {
            isVideoClosed = true
        }
        // The first matching branch wins: mute-all with mic on plus a closed camera beats
        // camera-and-mic closed, then camera only, then mute-all only, then mic only; each shows
        // one toast and unchecks just the toggles it names.
        if (conferenceViewModel.hasMuteAll() && deviceViewModel.microPhoneState.get() == true && isVideoClosed) {
            ToastUtil.show("主持人已设置全体静音\n主持人已关闭您的视频", null, ToastUtil.KSToastParams().apply {
                setAddToWindow(true)
            })
            binding.microphoneStateToggleButton.isChecked = false
            binding.cameraToggleButton.isChecked = false
        } else if (isVideoClosed && isPlayClosed) {
            ToastUtil.show("主持人已关闭您的声音和视频", null, ToastUtil.KSToastParams().apply {
                setAddToWindow(true)
            })
            binding.microphoneStateToggleButton.isChecked = false
            binding.cameraToggleButton.isChecked = false
        } else if (isVideoClosed) {
            ToastUtil.show("主持人已关闭您的视频", null, ToastUtil.KSToastParams().apply {
                setAddToWindow(true)
            })
            binding.cameraToggleButton.isChecked = false
        } else if (conferenceViewModel.hasMuteAll() && deviceViewModel.microPhoneState.get() == true) {
            ToastUtil.show("主持人已设置全体静音", null, ToastUtil.KSToastParams().apply {
                setAddToWindow(true)
            })
            binding.microphoneStateToggleButton.isChecked = false
        } else if (isPlayClosed) {
            ToastUtil.show("主持人已关闭您的声音", null, ToastUtil.KSToastParams().apply {
                setAddToWindow(true)
            })
            binding.microphoneStateToggleButton.isChecked = false
        }
    }

    /**
     * offscreenPageLimit of 2 keeps up to two pages on each side of the current one alive, and the
     * adapter is built from the activity, not this fragment.
     */
    private fun initMeetingViewPager() {
        meetingViewPager = binding.meetingViewPager
        // Disables over-scroll on the pager's first child view, if one exists.
        meetingViewPager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        meetingViewPager.offscreenPageLimit = 2
        fragmentAdapter = MeetingPageAdapter(requireActivity())
        meetingViewPager.adapter = fragmentAdapter
        meetingViewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Held as a field so onDestroyView can unregister the same instance.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Swiping onto page 1 while the activity is in landscape forces the activity back to
            // portrait.
            if (position == 1 && !requireActivity().isPortrait()) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // The indicator is driven only from here, so it tracks selections made by swipes and by
        // setCurrentItem.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.meetingIndicator.mainProxy.onPositionChanged(position)
        }
    }

    /**
     * updateQuitView sets the end or leave label for the current role; the host-update observer
     * calls it again when the host changes.
     */
    private fun initTopLayout() {
        updateQuitView()
        // Chooses the click action from the set of available output types; e.g. types {1, 2} with
        // current 1 switch to 2, {3} or {1, 4} without 5 move to 3, and any set containing 5 opens
        // the choice dialog.
        binding.audioOutputTypeImageView.clickWithTrigger {
            val allTypes = deviceViewModel.getAllAudioOutputTypes()
            KwaiLog.dm(getTAG(), "AudioOutputType", "allAudioOutputTypes", allTypes)
            // An empty list still opens the full choice dialog rather than doing nothing.
            if (allTypes.isEmpty()) {
                //啥也没有，弹出所有的选择
                showAudioOutputChoiceDialog(requireActivity(), deviceViewModel)
                return@clickWithTrigger
            } else if (allTypes.size == 2 && allTypes.contains(1) &&
                allTypes.contains(2)
            ) {
                //只有类型1和类型2时，直接切换
                if (deviceViewModel.getCurrentAudioOutputType() == 1) {
                    // Only this toggle branch updates the icon directly, with the type just
                    // chosen.
                    deviceViewModel.setAudioOutputType(
                        2,
                        "MeetingFragment: click audio button"
                    )
                    updateAudioTypeImageView(2, "click audio button")
                } else {
                    deviceViewModel.setAudioOutputType(
                        1,
                        "MeetingFragment: click audio button"
                    )
                    updateAudioTypeImageView(1, "click audio button")
                }
            } else if (!allTypes.contains(5)
                && (allTypes.contains(3)
                        || allTypes.contains(4))
            ) {
                // When type 3 is already current, the tap only shows a hint toast and changes
                // nothing.
                if (deviceViewModel.getCurrentAudioOutputType() == 3) {
                    ToastUtil.info(R.string.use_headphones)
                } else {
                    deviceViewModel.setAudioOutputType(
                        3,
                        "MeetingFragment: click audio button"
                    )
                }
            } else {
                //其他情况，弹出选择项
                showAudioOutputChoiceDialog(requireActivity(), deviceViewModel)
            }
        }
        // Opens the meeting detail sheet, or first requests the invitation info if it is not
        // loaded yet.
        binding.conferenceIdTextView.clickWithTrigger {
            showMeetingDetailDialog()
        }
        // Both this button and onBackPressed open the same HangUpDialog; this path also logs the
        // end-button event.
        binding.hangUpLinearLayout.clickWithTrigger {
            HangUpDialog(requireContext(), activity as FragmentActivity, viewLifecycleOwner, conferenceViewModel).apply {
                show()
            }
            MeetingLog.logAddTaskEvent(
                requireActivity(), "MEETING_ROOM",
                "END_BUTTON",
            )
        }
    }

    /**
     * Toggles are set from the current device state before their listeners are attached, so this
     * first sync does not trigger MicrophoneToggleListener or CameraToggleListener.
     */
    private fun initBottomLayout() {
        showRaiseHandBubble()
        binding.microphoneStateToggleButton.isChecked = binding.deviceViewModel!!.microPhoneState.get() == true
        binding.cameraToggleButton.isChecked = binding.deviceViewModel!!.cameraState.get() == true
        updateBottomParticipantView()
        binding.microphoneStateToggleButton.setOnCheckedChangeListener(
            MicrophoneToggleListener(
                binding,
                this
            )
        )
        binding.cameraToggleButton.setOnCheckedChangeListener(
            CameraToggleListener(
                binding,
                this
            )
        )
        // The listener object is passed as the click block, so clickWithTrigger handles repeated
        // taps.
        binding.participantListButton.clickWithTrigger(
            block = ParticipantListButtonListener(
                binding,
                this
            )
        )
    }

    /**
     * The count is capped for display; e.g. 1000 online users shows "999+", while 999 shows "999".
     * Hosts and co-hosts get the list label, others the member label.
     */
    private fun updateBottomParticipantView() {
        binding.participantManagerCountTextView.text =
            if (participantViewModel.getOnlineUserCount() <= 999) participantViewModel.getOnlineUserCount()
                .toString() else "999+"
        if (participantViewModel.getSelfUserInfo().isHostOrCoHost) {
            binding.participantManagerTextView.setText(R.string.participant_list)
        } else {
            binding.participantManagerTextView.setText(R.string.participant_member)
        }
    }

    /**
     * The host sees the end label and everyone else the leave label; called again whenever the
     * host changes.
     */
    private fun updateQuitView() {
        if (conferenceViewModel.isHost) {
            binding.leaveEndTextView.setText(R.string.end)
        } else {
            binding.leaveEndTextView.setText(R.string.leave)
        }
    }

    /**
     * The bubble is shown only to a host or co-host with at least one raised hand.
     */
    private fun showRaiseHandBubble() {
        val count = participantViewModel.getRaiseHandCount()
        // While the bubble shows, immerse mode is left and the delayed task tagged
        // "RaiseHandBubble" is cancelled, so the bars stay on screen until the count drops to
        // zero.
        if (participantViewModel.getSelfUserInfo().isHostOrCoHost && count > 0) {
            interactiveViewModel.setImmerseMode(false)
            interactiveViewModel.cancelImmerseDelayTask("RaiseHandBubble")
            // to99 formats the count for the bubble text.
            binding.raiseHandBubbleView.findViewById<TextView>(R.id.raise_hand_count_text_view)?.text =
                participantViewModel.getRaiseHandCount().to99()
            binding.raiseHandBubbleView.visibility = View.VISIBLE
        } else {
            binding.raiseHandBubbleView.visibility = View.GONE
        }
    }

    /**
     * Any host, co-host or raise-hand message re-evaluates the bubble with the latest role and
     * count.
     */
    private fun observeRaiseHand() {
        imViewModel.updateHostLiveData.observe(viewLifecycleOwner) {
            showRaiseHandBubble()
        }
        imViewModel.updateCoHostLiveData.observe(viewLifecycleOwner) {
            showRaiseHandBubble()
        }
        imViewModel.imParticipantRaiseHandLiveData.observe(viewLifecycleOwner) {
            showRaiseHandBubble()
        }
        // Acts only when the message names this user, this user is neither host nor co-host, and
        // their raiseHand value is 1.
        imViewModel.imHostLowerHandLiveData.observe(viewLifecycleOwner) {
            if (it.hasUser(participantViewModel.getSelfUserId()) &&
                !participantViewModel.getSelfUserInfo().isHostOrCoHost &&
                participantViewModel.getSelfUserInfo().raiseHand == 1
            ) {
                // Action 0 only shows a toast; any other action also turns the microphone on and
                // checks its toggle.
                if (it.action == 0) {
                    ToastUtil.info("主持人已拒绝您的举手发言")
                } else {
                    ToastUtil.info("主持人已解除您的静音")
                    deviceViewModel.microPhoneState.set(true)
                    binding.microphoneStateToggleButton.isChecked = true
                }
            }
        }
        // Writes the new count into the bubble text; at zero it also hides the bubble and re-sends
        // the immerse message with the same "RaiseHandBubble" tag used when the bubble appeared.
        participantViewModel.raiseHandCountChangedLiveData.observe(viewLifecycleOwner) {
            binding.raiseHandBubbleView.findViewById<TextView>(R.id.raise_hand_count_text_view)?.text =
                it.to99()
            if (it == 0) {
                binding.raiseHandBubbleView.visibility = View.GONE
                //举手都消失，再恢复沉浸模式
                interactiveViewModel.resendEnterImmerseModeMsg("RaiseHandBubble")
            }
        }
    }

    /**
     * Keeps the tool bar toggles, audio icon, participant count, pager paging, host labels and
     * phone-call handling in step with the view models.
     */
    private fun observeOther() {
        imViewModel.imCommonToastLiveData.observe(viewLifecycleOwner, OtherToastObserver())
        // The check leaves the toggle alone when it already matches the reported state.
        deviceViewModel.microPhoneStateLiveData.observe(viewLifecycleOwner) {
            if (binding.microphoneStateToggleButton.isChecked != it) {
                binding.microphoneStateToggleButton.isChecked = it
            }
        }
        deviceViewModel.cameraStateLiveData.observe(viewLifecycleOwner) {
            if (binding.cameraToggleButton.isChecked != it) {
                binding.cameraToggleButton.isChecked = it
            }
        }
        // Each audio output change updates the icon and, after the first value, shows a mode
        // toast.
        deviceViewModel.audioOutputTypeLiveData.observe(viewLifecycleOwner) {
            updateAudioTypeImageView(it, "audioOutputTypeLiveData")
            changedAudioType(it)
        }
        // These two observers use foreverLifecycleOwner instead of viewLifecycleOwner, and only
        // uncheck the toggles.
        imViewModel.muteMicLiveData.observe(foreverLifecycleOwner) {
            binding.microphoneStateToggleButton.isChecked = false
        }
        imViewModel.muteCameraLiveData.observe(foreverLifecycleOwner) {
            binding.cameraToggleButton.isChecked = false
        }
        // With two or fewer participants the pager is pinned to the main page, swiping is disabled
        // and the indicator hidden; with three or more, swiping and the indicator come back.
        participantViewModel.refreshParticipantsLiveData.observe(viewLifecycleOwner) {
            binding.participantManagerCountTextView.text =
                if (it.size <= 999) it.size.toString() else "999+"
            //如果只有两个人，没必要显示演讲者视图，隐藏
            if (it.size <= 2) {
                //显示主舞台
                meetingViewPager.setCurrentItem(MeetingPageAdapter.PAGE_POSITION_MAIN, true)
                meetingViewPager.isUserInputEnabled = false
                binding.meetingIndicator.visibility = View.GONE
            } else {
                meetingViewPager.isUserInputEnabled = true
                binding.meetingIndicator.visibility = View.VISIBLE
            }
        }
        // Only locking a speaker moves the pager to the main page; unlocking leaves the current
        // page as it is.
        meetingMainViewModel.lockSpeakerLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                //显示主舞台
                meetingViewPager.setCurrentItem(MeetingPageAdapter.PAGE_POSITION_MAIN, true)
            } //else 取消固定演讲者不需要切换
        }
        // A headset plug event refreshes the icon from the current output type, not from the
        // event's value.
        deviceViewModel.blueToothHeadsetPlugLiveData.observe(viewLifecycleOwner) {
            updateAudioTypeImageView(
                deviceViewModel.getCurrentAudioOutputType(),
                "blueToothHeadsetPlugLiveData $it"
            )
        }
        // A null message skips the dialogs and toasts, but the quit label and bottom participant
        // view are still refreshed.
        imViewModel.updateHostLiveData.observe(viewLifecycleOwner) { msg ->
            if (msg != null) {
                if (msg.newHost.userId == participantViewModel.getSelfUserId()) {
                    // Action 2 builds the text from the old host's cached display name, action 1
                    // uses a fixed text, and anything else yields an empty string; a missing cache
                    // entry gives null.
                    val hintText: String? = when (msg.action) {
                        2 -> participantViewModel.getParticipantFromCache(msg.oldHost?.userId)
                            ?.displayName?.let { it + "已将主持人权限转交给您" }
                        1 -> "主持人离开会议，您已成为主持人"
                        else -> ""
                    }
                    // A null or empty hint text skips the dialog, so unknown actions and uncached
                    // old hosts show nothing.
                    if (!hintText.isNullOrEmpty()) {
                        (KSDialog.Builder(requireActivity()).setAddToWindow(true) as KSDialog.Builder)
                            .setContentText(hintText)
                            .setPositiveText(R.string.known)
                            .applyCustomSimpleDialogStyle()
                            .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                    }
                } else if (msg.oldHost?.userId == participantViewModel.getSelfUserId()) {
                    // The former host is told who took over, only if the new host is in the
                    // participant cache.
                    participantViewModel.getParticipantFromCache(msg.newHost?.userId)?.displayName?.let {
                        ToastUtil.info(it + "已成为主持人")
                    }
                }
            }
            updateQuitView()
            updateBottomParticipantView()
        }
        // The toast is shown only when the message's co-host is this user, with action 0 and 1
        // choosing the text; the bottom view is refreshed in every case.
        imViewModel.beforeUpdateCoHostLiveData.observe(viewLifecycleOwner) { msg ->
            val selfUid = msg.cohost.userId
            if (participantViewModel.isSelf(selfUid)) {
                if (msg.action == 0) {
                    ToastUtil.info("主持人已收回您的联席主持人权限")
                } else if (msg.action == 1) {
                    ToastUtil.info("主持人已设置您为联席主持人")
                }
            }
            updateBottomParticipantView()
        }
        // Observed with foreverLifecycleOwner; state 2 calls ringUp and state 0 calls ringOff,
        // while other states are only logged.
        deviceViewModel.phoneCallStateLiveData.observe(foreverLifecycleOwner) {
            KwaiLog.dm("PhoneCallMonitor", "phoneCallStateLiveData", "state=$it")
            if (it == 2) {
                conferenceViewModel.ringUp()
            } else if (it == 0) {
                conferenceViewModel.ringOff()
            }
        }
        // When allowUnmute is 1, all hands are lowered, the bubble hidden and immerse mode resumed
        // with the "RaiseHandBubble" tag.
        imViewModel.imUpdateConferenceConfigLiveData.observe(viewLifecycleOwner) {
            if (it.allowUnmute == 1) {
                //解除了全员静音
                participantViewModel.controlAllHandLower()
                binding.raiseHandBubbleView.visibility = View.GONE
                interactiveViewModel.resendEnterImmerseModeMsg("RaiseHandBubble")
            }
        }
    }

    /**
     * Holds the running auto hang-up countdown so a new call, hangup or onDestroyView can cancel
     * it.
     */
    private var autoHangUpJob: Job? = null

    /**
     * Kick-off messages go to ConferenceEndObserver under foreverLifecycleOwner; an RTC connection
     * state of 5 leaves the conference at once and then hangs up.
     */
    private fun observeConferenceEnd() {
        imViewModel.kickOffLiveData.observe(foreverLifecycleOwner, ConferenceEndObserver(this))
        conferenceViewModel.rtcConnectionStateChangedLiveData.observe(viewLifecycleOwner) {
            if (it.state == 5) {
                conferenceViewModel.leaveImmediately()
                hangup()
            }
        }
    }

    /**
     * The microphone toggle's top drawable switches between the speaking and normal selectors as
     * the self-speaking flag changes.
     */
    private fun observeSelfSpeaking() {
        speakerViewModel.isSelfSpeakingLiveData.observe(viewLifecycleOwner) {
            val drawable = CommonUtil.drawable(
                if (it) {
                    R.drawable.selector_microphone_speaking_state
                } else {
                    R.drawable.selector_microphone_state
                }
            )
            binding.microphoneStateToggleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    /**
     * collectDeviceShake is the package-level observeDeviceShake imported under another name,
     * because a bare call inside this class resolves to this member function.
     */
    private fun observeDeviceShake() {
        viewLifecycleOwner.lifecycleScope.launch(block = deviceShakeCoroutine())
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(deviceShakeWhenStartedCoroutine())
    }

    /**
     * The first tap with no invitation info only requests it and returns, so the user must tap
     * again once it has loaded.
     */
    private fun showMeetingDetailDialog() {
        if (conferenceViewModel.invitationInfo == null) {
            conferenceViewModel.invitationInfo()
            return
        }
        val isPortrait = requireActivity().isPortrait()
        // Portrait gives a bottom sheet theme and type, landscape a right-side sheet; the two
        // choices are made from the same isPortrait value so they match.
        meetingDetailDialog = MeetingDetailDialog(requireContext(),
            if (isPortrait) {
                R.style.Theme_Meeting_Light_BottomSheetDialog
            } else {
                R.style.Theme_Meeting_Light_RightSheetDialog
            },
            viewLifecycleOwner,
            if (isPortrait) {
                CustomSheetDialog.CustomSheetDialogType.Bottom
            } else {
                CustomSheetDialog.CustomSheetDialogType.Right
            },
            conferenceViewModel
        ).apply {
            setOwnerActivity(requireActivity())
            // The arrow on the conference ID points up while the sheet is open and goes back down
            // on dismiss.
            setOnDismissListener {
                binding.conferenceIdTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.arrow_down,
                    0
                )
            }
            binding.conferenceIdTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.arrow_up,
                0
            )
            show()
        }
        // The ID-card event is logged only when the dialog is actually built, not on the early
        // return.
        MeetingLog.logAddTaskEvent(
            requireActivity(), "MEETING_ROOM",
            "MEETING_ID_CARD"
        )
    }

    /**
     * Types 1, 2, 3 and 5 each have their own icon; 4, null and any other value fall back to the
     * speaker icon.
     */
    private fun updateAudioTypeImageView(type: Int?, reason: String) {
        KwaiLog.dm("LOG_MEETING_UI", "AudioOutputType", "updateAudioTypeImageView", type, reason)
        val imageId = when (type) {
            1 -> R.drawable.icon_speakrphone
            2 -> R.drawable.icon_headphone
            3 -> R.drawable.icon_earphone
            5 -> R.drawable.icon_bluetooth
            else -> R.drawable.icon_speakrphone
        }
        binding.audioOutputTypeImageView.setImageResource(imageId)
    }

    /**
     * The first observed value is swallowed without a toast; later values map 3 and 4 to the same
     * headset text and unknown or null values to speaker mode.
     */
    private fun changedAudioType(audioOutputType: Int?) {
        if (isFirstChangedAudioType) {
            isFirstChangedAudioType = false
            return
        }
        val resourceId = when (audioOutputType) {
            1 -> R.string.speaker_mode
            2 -> R.string.handset_mode
            3 -> R.string.headset_mode
            4 -> R.string.headset_mode
            5 -> R.string.bluetooth_mode
            else -> R.string.speaker_mode
        }
        ToastUtil.show(CommonUtil.string(resourceId), null, ToastUtil.KSToastParams().apply {
            setAddToWindow(true)
        })
    }

    /**
     * Each tick of tickerFlow(1000) is formatted by TimerFormatFlow and written to the timer text;
     * it runs in lifecycleScope from onCreate onward.
     */
    private fun startTimer() {
        TimerFormatFlow(tickerFlow(1000))
            .onEach {
                binding.timerTextView.text = it
            }.launchIn(lifecycleScope)
    }

    /**
     * Calls heartBeatReport on each tick of tickerFlow(5000), in lifecycleScope from onCreate
     * onward.
     */
    private fun startHeartBeatTimer() {
        tickerFlow(5000)
            .onEach {
                conferenceViewModel.heartBeatReport()
            }.launchIn(lifecycleScope)
    }

    /**
     * Entering immerse mode cancels the pending delay task and leaving it re-arms the task, then
     * the bars animate to match.
     */
    private fun setupImmerseMode() {
        interactiveViewModel.immerseModeLiveData.observe(viewLifecycleOwner) {
            if (it) {
                interactiveViewModel.cancelImmerseDelayTask()
            } else {
                interactiveViewModel.resendEnterImmerseModeMsg()
            }
            toggleImmerseModeView(it)
        }
        //初始化
        interactiveViewModel.setImmerseMode(false)
        // The bars start visible and the delayed enter message is armed at once;
        // immerseModeCoroutine then lets touches restart it while started.
        interactiveViewModel.resendEnterImmerseModeMsg()
        lifecycleScope.launchWhenStarted(immerseModeCoroutine())
    }

    /**
     * Exit slides the top bar up by its height and the bottom bar down by its height from wherever
     * they are; enter slides them back to 0 from those offsets.
     */
    private fun toggleImmerseModeView(isImmerseMode: Boolean) {
        if (isImmerseMode) {
            binding.topToolsBar.animateExit(
                binding.topToolsBar.translationY,
                -binding.topToolsBar.height.toFloat()
            )
            binding.bottomToolsBar.animateExit(
                binding.bottomToolsBar.translationY,
                binding.bottomToolsBar.height.toFloat()
            )
        } else {
            binding.topToolsBar.animateEnter(
                -binding.topToolsBar.height.toFloat(),
                0f
            )
            binding.bottomToolsBar.animateEnter(
                binding.bottomToolsBar.height.toFloat(),
                0f
            )
        }
    }

    /** Camera-open errors and the live flag, followed while the screen is started. */
    private fun onCreateCoroutine(): suspend CoroutineScope.() -> Unit = {
        launch { observeOpenCameraErr() }
        launch { observeShowLiveFlag() }
    }

    /** Each shake opens the debug panel. */
    private fun deviceShakeCoroutine(): suspend CoroutineScope.() -> Unit = {
        collectDeviceShake()
    }

    /** Shakes are listened for while the screen is started, for users with debug info. */
    private fun deviceShakeWhenStartedCoroutine(): suspend CoroutineScope.() -> Unit = {
        deviceShakeViewModel.startDeviceShakeListenIfNeeded()
    }

    /** Touches restart the immerse-mode countdown. */
    private fun immerseModeCoroutine(): suspend CoroutineScope.() -> Unit = {
        observeDispatchTouchEvent()
    }

    /**
     * Any running countdown is cancelled first, so repeated calls restart the count instead of
     * stacking; with the default of 3, AutoHangUpCountdown drives the text view and hangup runs
     * when the count ends.
     */
    internal fun autoHangUp(textView: TextView, second: Int = 3) {
        autoHangUpJob?.cancel()
        autoHangUpJob = countDownCoroutines(second, AutoHangUpCountdown(textView), onFinish = {
            hangup()
        })
    }

    /**
     * Cancels the countdown so a manual hang-up cannot fire a second one. When Utils.isFirstStart
     * is false the activity just finishes; when true, LoginActivity is started with login_type
     * "profile" before finishing.
     */
    internal fun hangup() {
        autoHangUpJob?.cancel()
        if (!Utils.isFirstStart(requireContext())) {
            requireActivity().finish()
        } else {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            intent.putExtra("login_type", "profile")
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * The page fragment gets 0 in portrait and 1 in landscape, and is shown on the parent fragment
     * manager.
     */
    internal fun showParticipantListDialog() {
        ParticipantPopPageFragment
            .newInstance(if (requireActivity().isPortrait()) 0 else 1)
            .show(parentFragmentManager, "ParticipantListFragment")
    }

    /**
     * Back always opens the hang-up dialog and returns true, so the press counts as handled here.
     */
    override fun onBackPressed(): Boolean {
        HangUpDialog(requireContext(), activity as FragmentActivity, viewLifecycleOwner, conferenceViewModel).apply {
            show()
        }
        return true
    }

    /**
     * Cancels the countdown and turns off the camera and microphone states when the view goes
     * away; the page callback and share-screen presenter are released with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        autoHangUpJob?.cancel()
        deviceViewModel.cameraState.set(false)
        deviceViewModel.microPhoneState.set(false)
        meetingViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        shareScreenPresenter?.onUnbind()
    }

    /**
     * Stops the foreground service started in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        KwaiLog.dm("LOG_MEETING_UI", getTAG(), "onDestroy()")
        requireActivity().stopService(Intent(requireContext(), ForegroundService::class.java))
    }

}
