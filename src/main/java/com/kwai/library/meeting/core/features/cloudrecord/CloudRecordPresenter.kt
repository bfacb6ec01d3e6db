/*
 * Shows the cloud-recording status bar on the meeting page and turns recording events from shared
 * view models into views, dialogs and toasts. onBind sets the bar's background, warns a joining
 * user if recording is already under way, and then registers observers tied to the fragment's view
 * lifecycle. The recording-state observer switches the bar between hidden, starting and recording
 * looks. The immerse-mode and host-change observers re-check the host-only stop control. Invite,
 * reject and leave events raise dialogs or toasts.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.BasePresenter
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.utils.translationYTo
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil

class CloudRecordPresenter(private val fragment: Fragment,private val binding: FragmentMeetingPageBinding) : BasePresenter() {
    /**
     * All five view models use the activity's store and factory, so they are shared with anything
     * else in the same activity using that store. Each is created on first access, which needs the
     * fragment to be attached at that time.
     */
    private val conferenceViewModel: ConferenceViewModel by fragment.createViewModelLazy(ConferenceViewModel::class,
        { fragment.requireActivity().viewModelStore }, { fragment.requireActivity().defaultViewModelProviderFactory })

    private val interactiveViewModel: InteractiveViewModel by fragment.createViewModelLazy(InteractiveViewModel::class,
        { fragment.requireActivity().viewModelStore }, { fragment.requireActivity().defaultViewModelProviderFactory })

    private val cloudRecordViewModel: CloudRecordViewModel by fragment.createViewModelLazy(CloudRecordViewModel::class,
        { fragment.requireActivity().viewModelStore }, { fragment.requireActivity().defaultViewModelProviderFactory })

    private val imViewModel: ImViewModel by fragment.createViewModelLazy(ImViewModel::class,
        { fragment.requireActivity().viewModelStore }, { fragment.requireActivity().defaultViewModelProviderFactory })

    private val participantViewModel: ParticipantViewModel by fragment.createViewModelLazy(ParticipantViewModel::class,
        { fragment.requireActivity().viewModelStore }, { fragment.requireActivity().defaultViewModelProviderFactory })

    override fun getFragment() = fragment

    /**
     * The background is set before any observer runs, so the bar looks right even before the first
     * state arrives. The recording warning appears only if the creator is found in the participant
     * cache; otherwise nothing is shown. Its negative button leaves the conference.
     */
    override fun onBind() {
        updateControllerBackground(interactiveViewModel.isImmerseMode, conferenceViewModel.isHost)
        if (cloudRecordViewModel.isRecording) {
            participantViewModel.getParticipantFromCache(participantViewModel.creatorId)?.run {
                KSDialog.Builder(getActivity()).setTitleText("会议录制中")
                    .setContentText("该会议正在录制中，如继续留在会中，则代表您同意录制，录制结束后可联系${displayName}获取录制观看链接。")
                    .setNegativeText("离开会议").setPositiveText(R.string.known)
                    .onNegative { _, _ -> conferenceViewModel.leave() }
                    .applyCustomSimpleDialogStyle().show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            }
        }

        observeImmerseMode()
        observeInvite()
        observeUpdateCloudRecord()
        observeHostChanged()
        observeConferenceEnd()
    }

    /**
     * The starting state shows the flag and text but hides the divider and stop control for
     * everyone, host included. The background is not recomputed here.
     */
    private fun showPreRecord() {
        with(binding) {
            cloudRecordControllerLayout.visibility = View.VISIBLE

            cloudRecordStateImageView.setImageResource(R.drawable.icon_cloud_record_flag_start)
            cloudRecordStateTextView.setText(R.string.record_start_record)

            cloudRecordDividerView.visibility = View.GONE
            cloudRecordControllerImageView.visibility = View.GONE
        }
    }

    /**
     * This runs on each RECORDING state and on each host change while recording. The background
     * uses selfUserInfo.isHost, while the stop control's visibility uses the presenter's
     * conferenceViewModel.isHost.
     */
    private fun showRecording() {
        with(binding) {
            updateControllerBackground(interactiveViewModel.isImmerseMode, participantViewModel.selfUserInfo.isHost)
            cloudRecordControllerLayout.visibility = View.VISIBLE

            cloudRecordStateImageView.setImageResource(R.drawable.icon_cloud_record_flag_doing)
            cloudRecordStateTextView.setText(R.string.record_recording)

            if (this@CloudRecordPresenter.conferenceViewModel.isHost) {
                cloudRecordDividerView.visibility = View.VISIBLE
                cloudRecordControllerImageView.visibility = View.VISIBLE
            } else {
                cloudRecordDividerView.visibility = View.GONE
                cloudRecordControllerImageView.visibility = View.GONE
            }

            // The click listener is installed again on every call to showRecording.
            cloudRecordControllerImageView.clickWithTrigger {
                // the binding's own conference view model decides the host flag for logging
                CloudRecordLog.clickRecordingButton(getActivity(), cloudRecordViewModel.isRecording, conferenceViewModel!!.isHost)

                // Because of launchWhenStarted, the confirmation dialog is built only while the
                // fragment is at least started. The dialog names ownerName, and its positive
                // button asks the view model to stop recording.
                fragment.lifecycleScope.launchWhenStarted {
                    KSDialog.Builder(getActivity())
                        .setTitleText(R.string.record_sure_end)
                        .setContentText(CommonUtil.string(R.string.record_remind, cloudRecordViewModel.ownerName))
                        .setPositiveText(R.string.record_end).setNegativeText(R.string.cancel)
                        .onPositive { _, _ -> cloudRecordViewModel.requestStopRecord() }
                        .applyCustomSimpleDialogStyle()
                        .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                }
            }
        }

    }

    /**
     * Only the outer layout is hidden. Child visibility is left as it is, and the next
     * showPreRecord or showRecording sets it again.
     */
    private fun hideRecord() {
        binding.cloudRecordControllerLayout.visibility = View.GONE
    }

    private fun observeImmerseMode() {
        // Entering immerse mode hides the stop control and slides the controller and live-state
        // views up 60dp. Leaving it restores the stop control only for the host while recording.
        interactiveViewModel.immerseModeLiveData.observe(fragment.viewLifecycleOwner, { isImmerseMode ->
            if (isImmerseMode) {
                binding.cloudRecordDividerView.visibility = View.GONE
                binding.cloudRecordControllerImageView.visibility = View.GONE

                binding.cloudRecordControllerLayout.translationYTo((-60f).dp2Px)
                binding.liveStateContainer.translationYTo((-60f).dp2Px)
            } else {
                // When leaving immerse mode, a non-host or a host who is not recording keeps the
                // controls hidden from the immerse step. For example, a recording host gets the
                // divider and stop button back.
                if (conferenceViewModel.isHost && cloudRecordViewModel.isRecording) {
                    binding.cloudRecordDividerView.visibility = View.VISIBLE
                    binding.cloudRecordControllerImageView.visibility = View.VISIBLE
                }

                binding.cloudRecordControllerLayout.translationYTo(0f.dp2Px)
                binding.liveStateContainer.translationYTo(0f.dp2Px)
            }
            // Runs after both branches. With isImmerseMode=false and isHost=true the bar gets
            // bg_record_normal; in any other combination it is transparent.
            updateControllerBackground(isImmerseMode, conferenceViewModel.isHost)
        })
    }

    /**
     * Host status and immerse mode are passed in by the caller, so each call site chooses which
     * host flag counts.
     */
    private fun updateControllerBackground(isImmerseMode: Boolean, isHost: Boolean) {
        if (isImmerseMode || !isHost) {
            binding.cloudRecordControllerLayout.setBackgroundColor(CommonUtil.color(R.color.transparent))
        } else {
            binding.cloudRecordControllerLayout.setBackgroundResource(R.drawable.bg_record_normal)
        }
    }

    private fun observeUpdateCloudRecord() {
        cloudRecordViewModel.cloudRecordStateLiveData.observe(fragment.viewLifecycleOwner, {
            // Three of the five states (IDLE, RECORD_STOP, RECORD_STOPPING) hide the bar. Only
            // RECORD_STARTING and RECORDING show it.
            when (it.state) {
                CloudRecordState.IDLE -> hideRecord()
                CloudRecordState.RECORDING -> showRecording()
                CloudRecordState.RECORD_STOP -> hideRecord()
                CloudRecordState.RECORD_STARTING -> showPreRecord()
                CloudRecordState.RECORD_STOPPING -> hideRecord()
            }
            // Any non-null message is shown as a toast, whatever the state.
            it.message?.let { msg ->
                ToastUtil.info(msg)
            }
        })
    }

    /**
     * An invite whose inviter is missing from the participant cache is dropped without a dialog.
     * Accept and reject pass the cached participant's userId back to the view model.
     */
    private fun observeInvite() {
        cloudRecordViewModel.inviteRequestLiveData.observe(fragment.viewLifecycleOwner, {  message ->
            participantViewModel.getParticipantFromCache(message.inviter.userId)?.let {
                KSDialog.Builder(getActivity()).setTitleText("云录制请求")
                    .setContentText("${it.displayName}请求您开启会议录制，点击同意后立即开启云录制")
                    .setPositiveText("同意")
                    .setNegativeText("拒绝").setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                    .onPositive { _, _ -> cloudRecordViewModel.acceptRecord(it.userId) }
                    .onNegative { _, _ -> cloudRecordViewModel.rejectRecord(it.userId) }
                    .applyCustomSimpleDialogStyle()
                    .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            }
        })
        // The event's payload is not read. Each rejection shows the same fixed notice, excluded
        // with NOT_AGAINST like the invite dialog.
        cloudRecordViewModel.rejectLiveData.observe(fragment.viewLifecycleOwner, {  message ->
            KSDialog.Builder(getActivity()).setTitleText("云录制请求")
                .setContentText("主持人拒绝您的云录制请求。")
                .setPositiveText(R.string.known)
                .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                .applyCustomSimpleDialogStyle()
                .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        })
    }

    /**
     * Nothing needs releasing here, since every observer is bound to fragment.viewLifecycleOwner
     * and is removed when the view is destroyed.
     */
    override fun onUnbind() {

    }

    /**
     * A host change only matters while recording: showRecording runs again so the stop control and
     * background follow the new host.
     */
    private fun observeHostChanged() {
        imViewModel.updateHostLiveData.observe(fragment.viewLifecycleOwner, {
            if (!cloudRecordViewModel.isRecording) {
                return@observe
            }

            // A null host update is ignored.
            it?.let {
                showRecording()
            }
        })
    }

    /**
     * On leave, the toast appears only for a host leaving while recording, and only when ownerName
     * is neither null nor empty, since the message includes that name.
     */
    private fun observeConferenceEnd() {
        conferenceViewModel.leaveLiveData.observe(fragment.viewLifecycleOwner, {
            if (cloudRecordViewModel.isRecording && conferenceViewModel.isHost && !cloudRecordViewModel.ownerName.isNullOrEmpty()) {
                ToastUtil.info(CommonUtil.string(R.string.record_done, cloudRecordViewModel.ownerName))
            }
        })
    }
}
