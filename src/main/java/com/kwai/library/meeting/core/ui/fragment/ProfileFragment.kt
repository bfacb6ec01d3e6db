/*
 * Home page: shows the avatar, buttons to start, join or schedule a meeting, and a pull-to-refresh
 * expandable list of scheduled conferences grouped under Long keys. onCreate creates the Rtc
 * extension engine and connects IM, and onDestroy disconnects IM and destroys the engine, so both
 * follow the fragment's lifetime rather than its view's. On creation it also checks whether the
 * user is still in a conference and offers to rejoin or leave. When enabled, it refreshes user
 * info and sends the user back to login on two server error codes. Forward screens replace
 * R.id.container and are added to the back stack under this class's simple name, which lets the
 * login path pop them together. A device shake opens a debug panel while the page is resumed.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.basic.widget.expandablelistview.widget.SExpandableListView
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.databinding.FragmentProfileBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.ui.MeetingActivity
import com.kwai.library.meeting.core.ui.adapter.ConferenceScheduleAdapter
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceShakeViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer
import java.util.SortedMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

private const val TAG: String = "ProfileFragment"

/**
 * Public name for the arguments key; newInstance and onCreate write and read the same text as a
 * literal.
 */
const val ENABLE_AUTO_REFRESH_USER_INFO = "ENABLE_AUTO_REFRESH_USER_INFO"

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    @Inject
    lateinit var rtc: Rtc

    private val binding: FragmentProfileBinding by FragmentViewBinding(FragmentProfileBinding::class.java, this)

    private val singletonViewModel: SingletonViewModel by activityViewModels()

    private val imViewModel: ImViewModel by activityViewModels()

    private val accountViewModel: AccountViewModel by activityViewModels()

    private val upgradeViewModel: UpgradeViewModel by activityViewModels()

    /**
     * Fragment-scoped, so shake listening and schedule data belong to this fragment rather than
     * the activity.
     */
    private val deviceShakeViewModel: DeviceShakeViewModel by viewModels()

    private val conferenceScheduleViewModel: ConferenceScheduleViewModel by viewModels()

    /**
     * Stays true when there are no arguments; if arguments exist without the key, getBoolean
     * yields false.
     */
    private var enableAutoRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with destroyRtcEngineExt in onDestroy, just as the IM connect below is paired
        // with disconnect there.
        rtc.createRtcEngineExt()
        arguments?.let {
            enableAutoRefresh = it.getBoolean("ENABLE_AUTO_REFRESH_USER_INFO")
        }
        // Shake listening is also started on every resume and stopped on every pause, so it only
        // runs while this page is in front.
        startDeviceShakeListenIfUserInWhiteList()
        accountViewModel.querySelfConferenceState()
        imViewModel.connect()
        upgradeViewModel.init(requireContext())
        initUserConferenceState()
    }

    override fun onPause() {
        super.onPause()
        deviceShakeViewModel.stopDeviceShakeListen()
    }

    override fun onResume() {
        super.onResume()
        deviceShakeViewModel.startDeviceShakeListenIfNeeded()
        // A pending join link held in the shared view model is opened as an ACTION_VIEW intent;
        // null and empty values are skipped.
        singletonViewModel.pendingJoinUrl?.let {
            if (it.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onBackPressed(): Boolean {
        // Back on this page closes the whole hosting activity.
        requireActivity().finish()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives data binding the view lifecycle so the layout's accountViewModel bindings update;
        // initView also reads this owner for the shake collector.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.accountViewModel = accountViewModel
        initView()

        if (enableAutoRefresh) {
            // The observer is attached only when auto refresh is on, so login errors are handled
            // only in that mode; other states are ignored.
            accountViewModel.refreshUserInfo()

            accountViewModel.userInfoResultLiveData.observe(viewLifecycleOwner, Observer<State<UserInfo>> {
                when (it) {
                    is State.Error -> {
                        // Login is no longer valid: ask the user to log in again
                        if (it.errorCode == AccountViewModel.SERVER_ERR_CODE ||
                            it.errorCode == AccountViewModel.SERVER_UNKNOWN_ERR_CODE
                        ) {
                            // The dialog cannot be dismissed by back or outside taps, so its
                            // positive button, which switches to login, is the only way out.
                            KSDialog.Builder(requireActivity())
                                .setContentText(R.string.common_login_fail)
                                .setPositiveText(R.string.known)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .onPositive { _, _ ->
                                    replaceLoginFragment()
                                }
                                .applyCustomSimpleDialogStyle()
                                .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                        }
                    }
                    else -> {
                        // no-op
                    }
                }
            })
        }
        KwaiLog.dm("LOG_MODULE_IM", "IM", "ProfileFragment#onViewCreated , will connect()")
    }

    override fun getPageName(): String = "HOME"

    private fun initView() {
        binding.avatarBorderImageView.clickWithTrigger {
            showPersonInfoFragment()
        }

        // Shaking the device opens the debug info panel while this screen is resumed
        binding.lifecycleOwner?.run{
            // Inside run the receiver is the view lifecycle owner, so this lifecycleScope is the
            // view's and the collection stops when the view is destroyed. The RESUMED check and
            // the isShowing check stop a second panel from stacking on the first.
            lifecycleScope.launch {
                deviceShakeViewModel.getDeviceShakeFlow().collect {
                    if(binding.lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED){
                        if (!DebugInfoFragment.isDebugInfoFragmentShowing(parentFragmentManager)) {
                            DebugInfoFragment.newInstance().show(parentFragmentManager, "DebugInfoFragment")
                        }
                    }
                }
            }
        }

        // Start and join both open MeetingActivity and differ only in the MEETING_TYPE extra; each
        // also logs a Kanas task event for the HOME page.
        binding.startMeetingTextView.clickWithTrigger {
            startMeetingActivity("START_FRAGMENT")
            Kanas.get().addTaskEvent(
                Task.builder().action("HOME_CREATE_MEETING_BUTTON").type(1).build(), PageTag.builder().pageName("HOME").build(requireActivity())
            )
        }
        binding.joinMeetingTextView.clickWithTrigger {
            startMeetingActivity("JOIN_FRAGMENT")
            Kanas.get().addTaskEvent(
                Task.builder().action("HOME_JOIN_MEETING_BUTTON").type(1).build(), PageTag.builder().pageName("HOME").build(requireActivity()))
        }

        binding.scheduleMeetingTextView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "HOME", "SCHEDULE_MEETING")

            replaceConferenceScheduleEditFragment()
        }

        setConferenceScheduleView()
        upgradeViewModel.autoCheckNewVersion(requireActivity())
    }

    private fun initUserConferenceState() {
        // launchWhenCreated suspends collection while the lifecycle is below CREATED, so dialogs
        // are built only while the fragment is created.
        lifecycleScope.launchWhenCreated {
            accountViewModel.userConferenceStateLoadFlow.collect {
                // Offer to rejoin or leave a conference the user is still taking part in
                if(it is State.Success &&
                    it.data.conferenceState != UserConferenceStateInfo.CONFERENCE_STATE_COMPLETE &&
                    it.data.participantState != UserConferenceStateInfo.PARTICIPANT_STATE_OUT
                ) {
                    // Leaving uses conferenceId, while rejoining uses conferenceNumber, which
                    // becomes the meeting_id of the launch link.
                    val data = it.data
                    KSDialog.Builder(requireActivity())
                        .setTitleText(R.string.error_meet)
                        .setContentText(CommonUtil.string(R.string.error_meet_join))
                        .setPositiveText(R.string.user_out_join_meeting)
                        .setNegativeText(R.string.cancel)
                        .onNegative { _, _ ->
                            accountViewModel.leaveSelfConference(data.conferenceId)
                        }
                        .onPositive { _, _ ->
                            joinConference(data.conferenceNumber)
                        }
                        .applyCustomSimpleDialogStyle()
                        .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                }
            }
        }
    }

    private fun joinConference(meetingId: String) {
        // The meeting number is passed as the meeting_id query parameter, and the activity that
        // handles the link is started through ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("kwai://conference.example/lanuch?meeting_id=${meetingId}"))
        startActivity(intent)
    }

    private fun setConferenceScheduleView() {
        with(binding.conferenceScheduleListView) {
            // Only pull-to-refresh is used; load-more is disabled and its callback does nothing.
            setPullRefreshEnabled(true)
            setLoadingMoreEnabled(false)
            setLoadingListener(object : SExpandableListView.LoadingListener {
                override fun onRefresh() {
                    conferenceScheduleViewModel.refresh()
                }

                override fun onLoadMore() {
                }
            })
        }
        val adapter = ConferenceScheduleAdapter(requireContext())
        binding.conferenceScheduleListView.setAdapter(adapter)

        binding.conferenceScheduleListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            if (!binding.conferenceScheduleListView.isRefreshing) {
                MeetingLog.logAddTaskEvent(
                    requireActivity(),
                    "HOME",
                    "SCHEDULE_MEETING_INFO"
                )
                replaceConferenceScheduleDetailFragment(adapter.getScheduleInfo(groupPosition, childPosition))
            }
            true
        }

        conferenceScheduleViewModel.refreshLiveData.observe(viewLifecycleOwner, object : Observer<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>> {
            override fun onChanged(t: SortedMap<Long, ArrayList<ConferenceScheduleInfo>>) {
                // An empty map shows the empty view; one or more groups hide it.
                binding.conferenceScheduleEmptyView.visibility = if (t.size > 0) View.GONE else View.VISIBLE

                binding.conferenceScheduleListView.refreshComplete()
                adapter.updateData(t)
                adapter.notifyDataSetChanged()
                // Expands every group index from 0 until size after the data change, so all
                // scheduled conferences are visible without tapping.
                for (index in 0 until t.size) {
                    binding.conferenceScheduleListView.expandGroup(index)
                }
                // Groups stay expanded: swallow group clicks
                binding.conferenceScheduleListView.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
                    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                        return true
                    }
                })
            }
        })

        conferenceScheduleViewModel.refreshFinishLivedata.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Ends the pull-refresh spinner on every signal, whatever the Boolean value.
                binding.conferenceScheduleListView.refreshComplete()
            }
        })

        imViewModel.imConferenceScheduleLiveData.observe(viewLifecycleOwner, object : Observer<ImConferenceScheduleMessage> {
            override fun onChanged(t: ImConferenceScheduleMessage) {
                // Schedule messages pushed over IM are handed to the schedule view model instead
                // of being shown directly.
                conferenceScheduleViewModel.update(t)
            }
        })

        // Initial load, issued after all observers above are registered.
        conferenceScheduleViewModel.refresh()
    }

    private fun startMeetingActivity(type: String) {
        val intent = Intent(context, MeetingActivity::class.java)
        intent.putExtra("MEETING_TYPE", type)
        startActivity(intent)
    }

    private fun replaceLoginFragment() {
        // POP_BACK_STACK_INCLUSIVE removes the entries named after this class along with those
        // above them. Because forward screens are added under that name, they are cleared before
        // login replaces the container. Login itself is not added to the back stack.
        parentFragmentManager.popBackStack(ProfileFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, LoginFragment.newInstance())
            .commit()
    }

    private fun checkPermission() {
        PermissionUtils.requestPermissionsWithRationale(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA
        ).subscribe(Consumer<Boolean> { })
    }

    private fun showPersonInfoFragment() {
        // Added to the back stack under this class's name, so back restores this page with the
        // mirrored slide animations and replaceLoginFragment can pop it.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, PersonInfoFragment.newInstance())
            .addToBackStack(ProfileFragment::class.java.simpleName)
            .commit()
    }

    private fun startDeviceShakeListenIfUserInWhiteList() {
        // Each value from the whitelist flow calls startDeviceShakeListenIfNeeded; the value
        // itself is not read here.
        lifecycleScope.launch (Dispatchers.Main) {
            accountViewModel.isInDebugInfoWhiteList().collect {
                deviceShakeViewModel.startDeviceShakeListenIfNeeded()
            }
        }
    }

    private fun replaceConferenceScheduleEditFragment() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, ConferenceScheduleEditFragment.newInstance())
            .addToBackStack(ProfileFragment::class.java.simpleName)
            .commit()
    }

    private fun replaceConferenceScheduleDetailFragment(info: ConferenceScheduleInfo) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, ConferenceScheduleDetailFragment.newInstance(info))
            .addToBackStack(ProfileFragment::class.java.simpleName)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        KwaiLog.dm("LOG_MODULE_IM", "IM", "ProfileFragment#onDestroy , disconnect()")
        imViewModel.disconnect()
        rtc.destroyRtcEngineExt()
    }

    companion object {
        @JvmStatic
        fun newInstance(enableAutoRefresh: Boolean): ProfileFragment {
            val fragment = ProfileFragment()

            val bundle = Bundle()
            bundle.putBoolean("ENABLE_AUTO_REFRESH_USER_INFO", enableAutoRefresh)
            fragment.arguments = bundle

            return fragment
        }
    }
}
