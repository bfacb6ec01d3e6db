/*
 * Shows the details of one scheduled conference and lets the user copy its invite text, number or
 * link, join it, edit it or cancel it. newInstance stores the schedule in the arguments bundle,
 * onCreate reads it back under the same key, and initView fills the views and wires the clicks.
 * Which actions are visible depends on the schedule state and on whether the view model reports
 * the current user as host. Joining opens a deep link and sets a flag so the next onStart pops
 * this page; cancelling goes through a confirmation dialog and then collects the view model's
 * removal flow.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.setClipboardText
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ConferenceScheduleDetailFragmentLayoutBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleState
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.utils.PreferenceUtils
import com.kwai.library.meeting.core.viewmodels.ConferenceScheduleViewModel
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class ConferenceScheduleDetailFragment : Hilt_ConferenceScheduleDetailFragment() {

    /**
     * View binding for the detail layout; onCreateView returns its root as the fragment's view.
     */
    private val binding by FragmentViewBinding(ConferenceScheduleDetailFragmentLayoutBinding::class.java, this)

    /**
     * Scoped to the hosting activity through activityViewModels, so the instance outlives this
     * fragment; here it answers isSelfHost and performs the removal.
     */
    internal val scheduleViewModel: ConferenceScheduleViewModel by activityViewModels()

    /**
     * Assigned only in onCreate from the arguments; if the fragment is created without them, the
     * first read in initView throws UninitializedPropertyAccessException.
     */
    private lateinit var scheduleInfo: ConferenceScheduleInfo

    // Set after joining so that coming back to this page returns to the previous one
    private var needReturn : Boolean = false

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The key must match the one written in newInstance; a missing or differently typed
            // value makes this cast throw.
            scheduleInfo = getSerializable("ConferenceScheduleInfo") as ConferenceScheduleInfo
        }
    }

    override fun onStart() {

        // The flag is checked before super.onStart. After Join, the deep-linked activity covers
        // this one; when the user comes back, onStart runs again, sees true, clears it and pops
        // this page.
        if (needReturn){
            needReturn = false
            parentFragmentManager.popBackStack()
        }
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Always consumes the back press by popping the parent back stack and returning true; the back
     * arrow and a successful cancel also route through here.
     */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        // IN_PROGRESS hides edit and cancel but keeps the invite-copy button; IDLE also hides
        // copy. Any other state leaves all three visible, subject to the host check at the end.
        if (scheduleInfo.conferenceScheduleState == ConferenceScheduleState.IN_PROGRESS) {
            binding.conferenceScheduleDetailEditTextView.visibility = View.GONE
            binding.conferenceScheduleDetailCancelLayout.visibility = View.GONE
        } else if (scheduleInfo.conferenceScheduleState == ConferenceScheduleState.IDLE) {
            binding.conferenceScheduleDetailEditTextView.visibility = View.GONE
            binding.conferenceScheduleDetailCancelLayout.visibility = View.GONE
            binding.conferenceScheduleDetailCopyTextView.visibility = View.GONE
        }

        binding.conferenceScheduleDetailBackImageView.clickWithTrigger {
            onBackPressed()
        }

        binding.conferenceScheduleDetailEditTextView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_UPDATE_MEETING")
            replaceConferenceScheduleEditFragment()
        }

        binding.conferenceScheduleDetailJoinTextView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_JOININ_METEING")
            joinConference()
            // Set after startActivity returns, which is before the launched activity takes over,
            // so the flag is already true when this fragment restarts.
            needReturn = true
        }

        binding.conferenceScheduleDetailCopyTextView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_COPY_INVITE_INFO")
            // Copies the ready-made share template, not the individual fields shown on this page.
            requireContext().setClipboardText(scheduleInfo.shareTemplate)
            ToastUtil.info(R.string.meeting_info_copied_to_clipboard)
        }

        binding.conferenceScheduleDetailCancelTextView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_CACLE_MEETING")
            showCancelConferenceSchedule(scheduleInfo)
        }

        binding.conferenceScheduleDetailContentTextView.text = scheduleInfo.topic

        binding.conferenceScheduleDetailStartTimeTextView.text = scheduleInfo.displayStartTime
        binding.conferenceScheduleDetailStartDateTextView.text = scheduleInfo.displayStartDate

        binding.conferenceScheduleDetailEndTimeTextView.text = scheduleInfo.displayEndTime
        binding.conferenceScheduleDetailEndDateTextView.text = scheduleInfo.displayEndDate

        binding.conferenceScheduleDetailIntervalTextView.text = scheduleInfo.displayDurationTime
        binding.conferenceScheduleDetailLinkTextView.text = scheduleInfo.link

        // Only the displayed number goes through addSpaceByCredit; the copy button below puts the
        // raw conferenceNumber on the clipboard.
        binding.conferenceScheduleDetailNumberTextView.text =
            Utils.addSpaceByCredit(scheduleInfo.conferenceNumber)

        binding.conferenceScheduleDetailNumberCopyImageView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "COPY_MEETING_ID_BUTTON")
            requireContext().setClipboardText(scheduleInfo.conferenceNumber)
            ToastUtil.info(R.string.conference_id_copy)
        }

        binding.conferenceScheduleDetailLinkCopyImageView.clickWithTrigger {
            MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "COPY_MEETING_LINK_BUTTON")
            // With a null or empty link the click is still logged, but nothing is copied and no
            // toast appears.
            if (!scheduleInfo.link.isNullOrEmpty()) {
                requireContext().setClipboardText(scheduleInfo.link)
                ToastUtil.info(R.string.conference_link_copy)
            }
        }
        // Runs after the state checks, so for a non-host it hides edit, cancel and copy whatever
        // the state; for a host the state-based choices stand.
        if (!scheduleViewModel.isSelfHost(scheduleInfo.userId)){
            binding.conferenceScheduleDetailEditTextView.visibility = View.GONE
            binding.conferenceScheduleDetailCancelLayout.visibility = View.GONE
            binding.conferenceScheduleDetailCopyTextView.visibility = View.GONE
        }
    }

    private fun joinConference(){
        // The conference number is inserted as the meeting_id query parameter and the URI is
        // opened with ACTION_VIEW, leaving the handling activity to the system's intent
        // resolution.
        val uri = Uri.parse("meeting://meeting.example/lanuch?meeting_id=${scheduleInfo.conferenceNumber}")
        startActivity(Intent(Intent.ACTION_VIEW,uri))
    }


    /**
     * The parameter shadows the field of the same name. Positive logs type 1 and starts removal;
     * negative logs type 2 and changes nothing.
     */
    private fun showCancelConferenceSchedule(scheduleInfo: ConferenceScheduleInfo) {
        KSDialog.Builder(requireActivity())
            .setTitleText(R.string.conference_schedule_cancel_meeting)
            .setContentText(R.string.conference_schedule_cancel_meeting_leave)
            .setPositiveText(R.string.conference_schedule_cancel)
            .setNegativeText(R.string.conference_schedule_not_canceled)
            .onPositive { _, _ ->
                MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_CACLE_MEETING_RESULT","type","1")
                removeConferenceSchedule(scheduleInfo)
            }
            .onNegative { _, _ ->
                MeetingLog.logAddTaskEvent(requireActivity(), "SCHEDULE_DETAILS", "SCHEDULE_CACLE_MEETING_RESULT","type","2")
            }
            .setAddToWindow(true)
            .applyCustomSimpleDialogStyle()
            .setCancelable(true)
            .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
            .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
    }

    private fun removeConferenceSchedule(info: ConferenceScheduleInfo) {
        // launchWhenStarted suspends collection while the fragment is below STARTED and cancels it
        // when the lifecycle is destroyed. On Success the locally stored calendar entry for
        // scheduleId is removed before popping back; on Failed the message is toasted and the page
        // stays; any other emission matches neither branch and is ignored.
        lifecycleScope.launchWhenStarted {
            scheduleViewModel.removeFlow(info).collect {
                when (it) {
                    is Resource.Success -> {
                        PreferenceUtils.removeScheduleCalendar(info.scheduleId)
                        onBackPressed()
                    }
                    is Resource.Failed -> {
                        ToastUtil.info(it.message)
                    }
                }
            }
        }
    }

    private fun replaceConferenceScheduleEditFragment() {
        // The four animators are enter, exit, pop-enter and pop-exit. Because the transaction is
        // added to the back stack, backing out of the edit page brings this detail page back.
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.animator.slide_in_right, R.animator.slide_out_left,
            R.animator.slide_in_left, R.animator.slide_out_right
        ).replace(
            R.id.container,
            ConferenceScheduleEditFragment.newInstance(scheduleInfo)
        )
            .addToBackStack(ConferenceScheduleEditFragment::class.simpleName)
            .commit()
    }

    companion object {

        /**
         * JvmStatic exposes this to Java as a static method. The bundle key must stay identical to
         * the one read in onCreate.
         */
        @JvmStatic
        fun newInstance(info: ConferenceScheduleInfo): ConferenceScheduleDetailFragment {
            val fragment = ConferenceScheduleDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("ConferenceScheduleInfo", info)
            }
            return fragment
        }
    }
}
