/*
 * Screen for creating a new scheduled conference or editing an existing one, with scheduleInfo as
 * the one mutable model that every control writes to. onCreate takes the info from the arguments
 * or builds a default one, then starts loading invitees and hosts into two state flows. While the
 * fragment is started, observerData copies those flows into the count labels, the avatar strips
 * and scheduleInfo. The topic field, time pickers and password write to scheduleInfo as the user
 * edits, and checkoutEnableSchedule checks the form again after each change. subscribe validates
 * once more, copies the remaining switches into scheduleInfo, then adds or updates depending on
 * whether scheduleId is empty.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.toBoolean
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding
import com.kwai.library.meeting.core.databinding.ItemInvitedMemLayoutBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel
import com.kwai.library.meeting.core.viewmodels.InviteMemberViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConferenceScheduleEditFragment : Hilt_ConferenceScheduleEditFragment() {

    internal val binding by FragmentViewBinding(ConferenceScheduleEditFragmentLayoutBinding::class.java, this)

    /**
     * Job of the two observers launched in onStart; it is cancelled in onStop, so the flows touch
     * the views only while the fragment is started.
     */
    private var dataJob: Job? = null

    companion object {
        /**
         * Only the first seven avatars of each list are drawn; the counts and scheduleInfo still
         * take the whole list.
         */
        const val MAX_SHOW_INVITE_SIZE = 7
        /**
         * Upper limits passed to the member picker: 500 invitees and 15 hosts.
         */
        const val MAX_INVITE_SIZE = 500
        const val MAX_HOST_SIZE = 15

        @JvmStatic
        fun newInstance(info: ConferenceScheduleInfo? = null): ConferenceScheduleEditFragment {
            return ConferenceScheduleEditFragment().apply {
                if (info != null) {
                    arguments = Bundle().apply {
                        putSerializable("ConferenceScheduleInfo", info)
                    }
                }
            }
        }
    }

    /**
     * Set in onCreate; any access before that throws, as it is lateinit.
     */
    internal lateinit var scheduleInfo: ConferenceScheduleInfo
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity, such
     * as the member picker this screen opens; accountViewModel below belongs to this fragment
     * only.
     */
    internal val scheduleViewModel: ConferenceScheduleViewModel by activityViewModels()
    private val inviteMemberViewModel: InviteMemberViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Set to true once both lists are fetched; the observers ignore the value and use it only to
     * make combine emit again.
     */
    private val loadInvitedUserStateFlow = MutableStateFlow<Boolean>(false)
    private val loadInvitedHostStateFlow = MutableStateFlow<Boolean>(false)

    /**
     * Full invitee and host lists; internal so other classes in the module can read or replace
     * them, and observerData copies every new value into scheduleInfo.
     */
    internal val invitedUserDataFlow = MutableStateFlow<List<UserInfo>>(listOf())
    internal val invitedHostDataFlow = MutableStateFlow<List<UserInfo>>(listOf())

    /**
     * One adapter per avatar strip, each holding photo URL strings rather than users.
     */
    private var invitedMemAdapter = InvitedMemAdapter()
    private var invitedHostAdapter = InvitedMemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new schedule gets a default topic built from a string resource and the user's display
        // name.
        scheduleInfo = arguments?.let { it.getSerializable("ConferenceScheduleInfo") as ConferenceScheduleInfo }
            ?: ConferenceScheduleInfo(CommonUtil.string(R.string.conference_schedule_name_scheduled_meeting, accountViewModel.getSelfUserInfo().displayName))
        // Loading starts here, not in onViewCreated, so it runs once per fragment instance and
        // does not run again when returning from the member picker recreates the view.
        loadData(scheduleInfo.scheduleId)
    }

    private fun loadData(businessId: String) {
        // The two fetches run one after the other; each assignment reaches the observers by
        // itself, and both flags flip only after both fetches finish.
        lifecycleScope.launchWhenCreated {
            invitedUserDataFlow.value = scheduleViewModel.fetchConferenceInviteMembers(businessId)
            invitedHostDataFlow.value = scheduleViewModel.fetchHostList(businessId)
            loadInvitedUserStateFlow.value = true
            loadInvitedHostStateFlow.value = true
        }
    }

    /**
     * Restarted on every start; the flows are StateFlows, so the new collectors first receive the
     * latest lists and redraw the views.
     */
    override fun onStart() {
        dataJob = observerData()
        super.onStart()
    }

    override fun onStop() {
        dataJob?.cancel()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    /**
     * With shouldBackProfile, pops every back-stack entry down to and including the one named
     * after ProfileFragment; otherwise it defers to onBackPressed(), which returns false.
     */
    fun onBackPressed(shouldBackProfile: Boolean): Boolean {
        if (shouldBackProfile) {
            parentFragmentManager.popBackStack(ProfileFragment::class.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return true
        }
        return onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        with(binding) {
            updateMaxTimeLimitTip()
            // An empty scheduleId marks a new schedule, for which calendar sync defaults to on;
            // for an existing schedule the view model reports whether it is already synced.
            if (scheduleInfo.scheduleId.isEmpty()) {
                conferenceScheduleEditSyncSwitch.setSwitch(true)
            } else {
                conferenceScheduleEditSyncSwitch.setSwitch(scheduleViewModel.hasSyncCalendar(requireActivity(), scheduleInfo))
            }

            // The limit section is hidden when accountType is 0.
            conferenceScheduleLimitLayout.isVisible = accountViewModel.getSelfUserInfo().accountType != 0

            conferenceScheduleEditTopicEditText.setText(scheduleInfo.topic)
            conferenceScheduleEditTopicEditText.movementMethod = ScrollingMovementMethod.getInstance()
            updateStartTimeView()
            updateEndTimeView()
            updateConfigView()
            conferenceScheduleEditIntervalDurationTextView.text = scheduleInfo.getDisplayDurationTime()
            // The listener is added after the setText above, so filling in the saved topic neither
            // writes back nor runs validation.
            conferenceScheduleEditTopicEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trimmed, so a topic made only of spaces becomes empty and disables the
                    // confirm button.
                    val text = s?.toString()?.trim()?.toString() ?: ""
                    scheduleInfo.topic = text
                    checkoutEnableSchedule()
                }
            })

            conferenceScheduleEditBackImageView.clickWithTrigger { parentFragmentManager.popBackStack() }
            conferenceScheduleEditConfirmTextView.clickWithTrigger(block = SyncSwitchClickListener(binding, this@ConferenceScheduleEditFragment))
            // The picker callbacks run after the picker has changed scheduleInfo. The start
            // callback also refreshes the end view, duration, limit tip and button state, because
            // each of them depends on the start time.
            conferenceScheduleEditStartLayout.clickWithTrigger {
                Utils.hideKeyboard(conferenceScheduleEditTopicEditText)
                scheduleViewModel.showStartTimePicker(requireActivity(), scheduleInfo) {
                    updateStartTimeView()
                    updateEndTimeView()
                    conferenceScheduleEditIntervalDurationTextView.text = scheduleInfo.getDisplayDurationTime()
                    updateMaxTimeLimitTip()
                    checkoutEnableSchedule()
                }
            }
            conferenceScheduleEditEndLayout.clickWithTrigger {
                Utils.hideKeyboard(conferenceScheduleEditTopicEditText)
                scheduleViewModel.showEndTimePicker(requireActivity(), scheduleInfo) {
                    updateEndTimeView()
                    conferenceScheduleEditIntervalDurationTextView.text = scheduleInfo.getDisplayDurationTime()
                    updateMaxTimeLimitTip()
                    checkoutEnableSchedule()
                }
            }
            // Hides the keyboard once the topic field loses focus
            conferenceScheduleEditTopicEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    Utils.hideKeyboard(view)
                }
            }

            initInvitedMemLayout()
            initHostInviteLayout()
            initPasswordLayout()
            initJoinLimitLayout()
        }
    }

    private fun initJoinLimitLayout() {
        // Sets the initial states only; subscribe reads the switches back into scheduleInfo.
        binding.joinOnlyEmployeesSwitchButton.setSwitch(scheduleInfo.onlyEmployees.toBoolean())
        binding.joinOnlyInviteesSwitchButton.setSwitch(scheduleInfo.onlyInvitees.toBoolean())
    }

    private fun initPasswordLayout() {
        with(binding) {
            // When hasPwd equals 1, the password field is shown and the switch is on.
            passwordLayout.isVisible = scheduleInfo.hasPwd == 1
            joinPwdSwitchButton.setSwitch(scheduleInfo.hasPwd == 1)
            passwordEditText.setText(scheduleInfo.pwd)
            joinPwdSwitchButton.setOnSwitchSlipFinishListener(PasswordSwitchListener(binding, this@ConferenceScheduleEditFragment))
            // The clear icon shows only while the field has focus and holds text.
            passwordEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                passwordClearImageView.isVisible = hasFocus && !passwordEditText.text.isNullOrEmpty()
            }
            passwordClearImageView.clickWithTrigger { passwordEditText.setText("") }
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Stored untrimmed; the text watcher shows the clear icon whenever there is
                    // text, whether or not the field has focus.
                    scheduleInfo.pwd = s?.toString()
                    passwordClearImageView.isVisible = !s.isNullOrEmpty()
                }
            })
        }
    }

    private fun initInvitedMemLayout() {
        binding.tvInviteLabel.text = CommonUtil.string(R.string.invite_members)
        // Starts at zero, disabled and hidden until the observer receives the loaded list.
        binding.tvInviteCount.text = CommonUtil.string(R.string.invite_person, 0)
        // The count label and the batch button both open the same picker, each logging a different
        // event name.
        binding.tvInviteCount.setOnClickListener {
            MeetingLog.logAddTaskEvent(
                requireActivity(),
                "SCHEDULE_MEETING",
                "CLICK_INVITE_INPUT"
            )
            selectInviteUser()
        }
        binding.tvInviteCount.isEnabled = false
        binding.llMemberContainer.isVisible = false

        binding.memberList.adapter = invitedMemAdapter
        binding.memberList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding.kivInviteBtn.setOnClickListener {
            MeetingLog.logAddTaskEvent(
                requireActivity(),
                "SCHEDULE_MEETING",
                "CLICK_INVITE_BATCH_BUTTON"
            )
            selectInviteUser()
        }
    }

    private fun initHostInviteLayout() {
        with(binding) {
            // Like the invitee section, starts at zero, disabled and hidden until the host
            // observer receives data.
            hostInviteCountTextView.text = "已指定0人"
            hostInviteCountTextView.setOnClickListener {
                selectHostUser()
            }
            hostInviteCountTextView.isEnabled = false
            hostListLayout.isVisible = false

            hostRecyclerView.adapter = invitedHostAdapter
            hostRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

            hostInviteButton.setOnClickListener {
                selectHostUser()
            }
        }
    }

    /**
     * Two child coroutines run under one job, so cancelling dataJob stops both. combine emits
     * first with the initial false flag and an empty list, then again on each flag or list change,
     * and passes on only the list.
     */
    private fun observerData() = lifecycleScope.launch {
        launch {
            loadInvitedUserStateFlow.combine(invitedUserDataFlow) { _, data ->
                return@combine data
            }.collectLatest { userInfoList ->
                val size = userInfoList.size
                with(binding) {
                    tvInviteCount.isEnabled = size > 0
                    tvInviteCount.text = CommonUtil.string(R.string.invite_person, size)
                    llMemberContainer.isVisible = size > 0
                }
                // Example: a list of 10 users draws 7 avatars while the label reports 10; a user
                // with no photoUrl gets an empty string.
                invitedMemAdapter.submitList(userInfoList.take(MAX_SHOW_INVITE_SIZE).map { it.photoUrl ?: "" })
                // scheduleInfo.invitee follows every emitted list, so subscribe sends whatever the
                // flow last held.
                scheduleInfo.invitee = userInfoList
            }
        }

        launch {
            loadInvitedHostStateFlow.combine(invitedHostDataFlow) { _, data ->
                return@combine data
            }.collectLatest { userInfoList ->
                val size = userInfoList.size
                with(binding) {
                    hostInviteCountTextView.isEnabled = size > 0
                    hostInviteCountTextView.text = "已指定${size}人"
                    hostListLayout.isVisible = size > 0
                }
                invitedHostAdapter.submitList(userInfoList.take(MAX_SHOW_INVITE_SIZE).map { it.photoUrl ?: "" })
                // Same rule for hosts: the full list goes into scheduleInfo, while only seven
                // avatars are drawn.
                scheduleInfo.hosts = userInfoList
            }
        }
    }

    internal fun subscribe() {
        // An empty topic returns with no message; checkoutEnableSchedule normally keeps the
        // confirm button disabled in that state.
        if (scheduleInfo.topic.isNullOrEmpty()) {
            return
        }
        // Each check shows its own tip when it fails; because of short-circuiting, the end check
        // runs only if the start check passes.
        if (!checkoutStartTime() || !checkoutEndTime()) {
            return
        }
        // Example: with hasPwd 1 and pwd "12345", the length 5 is under 6, so a toast is shown and
        // nothing is submitted.
        if (scheduleInfo.hasPwd == 1) {
            if (scheduleInfo.pwd == null) {
                ToastUtil.info("密码应为6位数字")
                return
            } else if (scheduleInfo.pwd!!.length < 6) {
                ToastUtil.info("密码应为6位数字")
                return
            }
        }
        binding.apply {
            // The join-limit and join-device switches are read only at submit time; toggling them
            // does not change scheduleInfo before this.
            scheduleInfo.onlyEmployees = if (joinOnlyEmployeesSwitchButton.getSwitch()) 1 else 0
            scheduleInfo.onlyInvitees = if (joinOnlyInviteesSwitchButton.getSwitch()) 1 else 0
            scheduleInfo.defaultMute = if (joinMicButton.getSwitch()) 1 else 0
            scheduleInfo.defaultCloseCamera = if (joinCameraButton.getSwitch()) 1 else 0
        }
        // The same empty-scheduleId rule as in initView chooses between add and update.
        if (scheduleInfo.scheduleId.isEmpty()) {
            addConferenceSchedule(scheduleInfo)
        } else {
            updateConferenceSchedule(scheduleInfo)
        }
    }

    internal fun updateStartTimeView() {
        binding.apply {
            conferenceScheduleEditStartDateTextView.text = scheduleInfo.getDisplayStartDate()
            conferenceScheduleEditStartWeekTextView.text = "(${scheduleInfo.getDisplayStartWeek()})"
            conferenceScheduleEditStartTimeTextView.text = scheduleInfo.getDisplayStartTime()
        }
    }

    internal fun updateEndTimeView() {
        binding.apply {
            conferenceScheduleEditEndDateTextView.text = scheduleInfo.getDisplayEndDate()
            conferenceScheduleEditEndWeekTextView.text = "(${scheduleInfo.getDisplayEndWeek()})"
            conferenceScheduleEditEndTimeTextView.text = scheduleInfo.getDisplayEndTime()
        }
    }

    internal fun updateMaxTimeLimitTip() {
        // Without a client config the limit is unknown, and the tip keeps its state.
        val config = accountViewModel.getMeetingClientConfig() ?: return
        binding.apply {
            maxTimeTipTextView.text = "免费账号最多支持25人参会，单次会议时长" + config.freeMeeingMaxTime + "分钟"
            // durationTime is compared in milliseconds. With a configured maximum of 40 minutes
            // the limit is 2,400,000 ms, so a 60-minute meeting (3,600,000 ms) shows the tip when
            // accountType is 0.
            maxTimeTipLayout.isVisible = accountViewModel.getSelfUserInfo().accountType == 0 && scheduleInfo.durationTime > (config.freeMeeingMaxTime.toInt() * 60000L)
        }
    }

    private fun updateConfigView() {
        binding.apply {
            // The mute and camera switches reflect scheduleInfo here and are written back only in
            // subscribe.
            joinMicButton.setSwitch(scheduleInfo.defaultMute == 1)
            joinCameraButton.setSwitch(scheduleInfo.defaultCloseCamera == 1)
        }
    }

    internal fun checkoutEnableSchedule() {
        // Both checks run before the topic test, so their tips update even while the topic is
        // empty.
        val isStartTimeCorrect = checkoutStartTime()
        val isEndTimeCorrect = checkoutEndTime()
        binding.conferenceScheduleEditConfirmTextView.apply {
            isEnabled = scheduleInfo.topic.isNullOrEmpty().not() && isStartTimeCorrect && isEndTimeCorrect
        }
    }

    private fun checkoutStartTime(): Boolean {
        // A start equal to the current millisecond passes; anything earlier shows the tip.
        return if (scheduleInfo.startTime < System.currentTimeMillis()) {
            binding.conferenceScheduleEditStartTipTextView.setText(CommonUtil.string(R.string.conference_schedule_cannot_start_time))
            binding.conferenceScheduleEditStartTipTextView.isVisible = true
            false
        } else {
            binding.conferenceScheduleEditStartTipTextView.isVisible = false
            true
        }
    }

    private fun checkoutEndTime(): Boolean {
        // Example: start 10:00 and end 09:00 fails as before the start. Start 10:00 and end 10:00
        // the next day is exactly 86,400,000 ms and passes, while one minute later fails.
        return if (scheduleInfo.endTime < scheduleInfo.startTime) {
            binding.conferenceScheduleEditEndTipTextView.setText(CommonUtil.string(R.string.conference_schedule_cannot_end_time))
            binding.conferenceScheduleEditEndTipTextView.isVisible = true
            false
        } else if (scheduleInfo.endTime - scheduleInfo.startTime > 24 * 60 * 60 * 1000) {
            binding.conferenceScheduleEditEndTipTextView.setText(CommonUtil.string(R.string.conference_schedule_24_hours))
            binding.conferenceScheduleEditEndTipTextView.isVisible = true
            false
        } else {
            binding.conferenceScheduleEditEndTipTextView.isVisible = false
            true
        }
    }

    private fun addConferenceSchedule(info: ConferenceScheduleInfo) {
        // launchWhenStarted suspends the block while the fragment is below STARTED. The screen is
        // popped only when the view model reports success; otherwise it stays open for another
        // attempt.
        lifecycleScope.launchWhenStarted {
            if (scheduleViewModel.addConferenceSchedule(requireActivity(), info, binding.conferenceScheduleEditSyncSwitch.getSwitch())) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun updateConferenceSchedule(info: ConferenceScheduleInfo) {
        // Runs collectConferenceSchedule under the same started-only rule as adding.
        lifecycleScope.launchWhenStarted { collectConferenceSchedule(info) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard when the view goes away, for example when the member picker replaces
        // this screen.
        Utils.hideKeyboard(binding.conferenceScheduleEditTopicEditText)
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun selectInviteUser() {
        // The picker gets the current list and a result handler bound to this fragment, through
        // the shared activity-scoped view model.
        inviteMemberViewModel.initWithInvitedUserResult(invitedUserDataFlow.value, ConferenceScheduleEditFragmentSelectInviteUser(this))
        replaceConferenceInviteFragment(
            0,
            CommonUtil.string(R.string.designated_add),
            max = MAX_INVITE_SIZE
        )
    }

    private fun selectHostUser() {
        inviteMemberViewModel.initWithInvitedUserResult(invitedHostDataFlow.value, ConferenceScheduleEditFragmentSelectHostUser(this))
        replaceConferenceInviteFragment(
            1,
            CommonUtil.string(R.string.designated_invite),
            max = MAX_HOST_SIZE
        )
    }

    /**
     * type 0 opens the picker for invitees and 1 for hosts. The replace is added to the back stack
     * under this class's simple name, so Back returns here; the view is rebuilt, initView runs
     * again, and the observers restart.
     */
    private fun replaceConferenceInviteFragment(type: Int, title: String, max: Int) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(
                R.id.container,
                ConferenceInviteMemberFragment.newInstance(type, title, max)
            )
            .addToBackStack(ConferenceScheduleEditFragment::class.simpleName)
            .commit()
    }

    /**
     * Items are avatar URL strings, compared by equality for both identity and contents.
     */
    inner class InvitedMemAdapter :
        ListAdapter<String, InvitedMemAdapter.InvitedMemViewHolder>(
            object : DiffUtil.ItemCallback<String>() {
                override fun areItemsTheSame(oldItem: String, newItem: String) =
                    oldItem == newItem

                override fun areContentsTheSame(oldItem: String, newItem: String) =
                    oldItem == newItem
            }
        ) {

        inner class InvitedMemViewHolder(
            val binding: ItemInvitedMemLayoutBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bindData(avatarUrl: String) {
                binding.kivAvatar.bindUrl(avatarUrl)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedMemViewHolder {
            // Inflates with the fragment's layoutInflater, which the adapter can reach because it
            // is an inner class.
            val binding = ItemInvitedMemLayoutBinding.inflate(layoutInflater, parent, false)
            return InvitedMemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: InvitedMemViewHolder, position: Int) {
            holder.bindData(getItem(position))
        }
    }
}
