/*
 * Shows the meeting participants who have joined and lets the local user act on them. The fragment
 * reads activity-scoped view models shared with the rest of the meeting screen. Once started, it
 * observes host, co-host, participant and raise-hand updates. Each update re-sorts a participant
 * list through UserUtils.sortAndRaiseHand and passes it to the ParticipantListAdapter. Tapping a
 * row may open a participant dialog whose style registers LiveData observers, which are removed
 * when the dialog is dismissed. Host-only controls are shown or hidden based on the local user's
 * host or co-host role.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentConferenceParticipantsEnterStateLayoutBinding
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.ui.adapter.ParticipantListAdapter.OnItemClickListener
import com.kwai.library.meeting.core.ui.adapter.ParticipantListAdapter
import com.kwai.library.meeting.core.ui.base.BaseFragment
import com.kwai.library.meeting.core.ui.dialog.ConferenceSettingDialog
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil

class ParticipantJoinedListFragment : BaseFragment() {

    /**
     * View binding obtained through a property delegate; onCreateView returns its root, so every
     * view in this fragment is reached through this property.
     */
    private val binding: FragmentConferenceParticipantsEnterStateLayoutBinding by FragmentViewBinding(
        FragmentConferenceParticipantsEnterStateLayoutBinding::class.java,
        this
    )

    /**
     * activityViewModels gives the same instances the hosting activity and its other fragments
     * use, so state changed elsewhere in the meeting is seen here; internal visibility lets other
     * classes in the module read them from the fragment.
     */
    internal val speakerViewModel: SpeakerViewModel by activityViewModels()

    internal val participantViewModel: ParticipantViewModel by activityViewModels()

    internal val conferenceViewModel: ConferenceViewModel by activityViewModels()

    internal val deviceViewModel: DeviceViewModel by activityViewModels()

    private val cloudRecordViewModel: CloudRecordViewModel by activityViewModels()

    internal val imViewModel: ImViewModel by activityViewModels()

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // observerData registers with viewLifecycleOwner, which only exists after the view is
        // created; waiting for STARTED runs it after onViewCreated, so the owner is available and
        // initView has already set the adapter.
        lifecycleScope.launchWhenStarted {
            observerData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Stays null until initView runs; submitList uses a safe call, so any list pushed before then
     * is dropped.
     */
    private var adapter: ParticipantListAdapter? = null

    private fun initView() {

        // Applied once on view creation and again whenever the host or co-host LiveData fires, so
        // the controls follow role changes.
        binding.refreshHostState()

        binding.muteAllMicButton.clickWithTrigger {
            showMuteAllAudioDialog()
        }
        binding.moreButton.clickWithTrigger {
            ConferenceSettingDialog(
                requireContext(),
                viewLifecycleOwner,
                conferenceViewModel,
                participantViewModel
            ).show()
        }

        val listAdapter =
            ParticipantListAdapter(
                speakerViewModel,
                participantViewModel,
                conferenceViewModel,
                imViewModel,
                cloudRecordViewModel
            ).apply {
                // The checks run in order, and the first match opens the dialog. For example, a
                // creator who is not the current host tapping the host gets the dialog. Any user
                // tapping their own row also gets it. A member who is neither host nor co-host
                // tapping someone else gets nothing.
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onClick(data: UserInfo) {
                        // The creator may manage the host even without holding the host role
                        if (participantViewModel.creatorId == participantViewModel.selfUserId &&
                            !participantViewModel.selfUserInfo.isHost && data.isHost
                        ) {
                            showParticipantDialog(data)
                            return
                        }

                        if (participantViewModel.isSelf(data)) {
                            showParticipantDialog(data)
                            return
                        }

                        // Reached only for other users' rows when the creator-host case did not
                        // apply.
                        if (!participantViewModel.selfUserInfo.isHostOrCoHost) return

                        showParticipantDialog(data)
                    }
                })
            }

        binding.participantRecyclerView.apply {
            adapter = listAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            this.adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    RecyclerView.VERTICAL
                ).apply {
                    setDrawable(
                        CommonUtil.drawable(R.drawable.divider_participant_list)
                    )
                }
            )
            // The scroll listener is given both the adapter and this fragment, so it can reach the
            // shared view models and isParticipantExist.
            addOnScrollListener(ParticipantScrollListener(listAdapter, this@ParticipantJoinedListFragment))
        }
        // Keeps the adapter in the fragment field so that submitList, called from the LiveData
        // observers, reaches it.
        this.adapter = listAdapter
    }

    private fun showMuteAllAudioDialog() {
        KSDialog.Builder(requireActivity())
            .setTitleText("静音设置")
            .setContentText("会中所有成员及新加入的成员将被静音")
            .setPositiveText("全体静音")
            .setNegativeText(R.string.cancel)
            .onPositive { dialog, _ ->
                val muteAllCheckBox = dialog.popupView?.findViewById<CheckBox>(R.id.mute_all_check_box)
                // If the checkbox cannot be found in the inflated layout, the call falls back to
                // true.
                conferenceViewModel.muteAllAudio(muteAllCheckBox?.isChecked ?: true)
            }
            .setAddToWindow(true)
            .setOnViewStateCallback(
                PopupInterface.OnViewStateCallbackInflateAdapter(
                    R.layout.dialog_mute_all
                )
            )
            .addAdjustStyles(
                AdjustStyle<KSDialog> {
                    // Before the dialog is shown, the checkbox is pre-set from the conference's
                    // current allowUnMute state, so the dialog opens reflecting the existing
                    // setting.
                    it.popupView?.findViewById<CheckBox>(
                        R.id.mute_all_check_box
                    )?.let {
                        it.isChecked = conferenceViewModel.allowUnMute()
                    }
                }
            )
            .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
    }

    /**
     * The divider, mute-all button and settings button share one condition, so they appear and
     * disappear together.
     */
    private fun FragmentConferenceParticipantsEnterStateLayoutBinding.refreshHostState() {
        bottomLineView.isVisible = participantViewModel.selfUserInfo.isHostOrCoHost
        muteAllMicButton.isVisible = participantViewModel.selfUserInfo.isHostOrCoHost
        moreButton.isVisible = participantViewModel.selfUserInfo.isHostOrCoHost
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving updates when the view
     * is destroyed.
     */
    private fun observerData() {
        imViewModel.updateHostLiveData.observe(
            viewLifecycleOwner,
            Observer {
                binding.refreshHostState()
                // A role change can alter sort order and row content, so the whole cached list is
                // re-sorted rather than patched.
                submitList(participantViewModel.getAllParticipantsFromCache().toList())
            }
        )
        imViewModel.updateCoHostLiveData.observe(viewLifecycleOwner, Observer {
            binding.refreshHostState()
            submitList(participantViewModel.getAllParticipantsFromCache().toList())
        })

        participantViewModel.refreshParticipantsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // This LiveData carries its own list, unlike the other observers, which re-read
                // the participant cache.
                submitList(it.toList())
            }
        )

        participantViewModel.raiseHandCountChangedLiveData.observe(
            viewLifecycleOwner,
            Observer {
                submitList(participantViewModel.getAllParticipantsFromCache().toList())
            }
        )
    }

    /**
     * Every list shown goes through this sort, with the last argument fixed to false, so sort
     * rules live in UserUtils and not in the observers.
     */
    private fun submitList(originList: List<UserInfo>) {
        adapter?.submitList(
            UserUtils.sortAndRaiseHand(
                originList,
                participantViewModel,
                conferenceViewModel,
                false
            )
        )
    }

    private fun showParticipantDialog(data: UserInfo) {
        // These hold the observers that ParticipantDialogAdjustStyle registers, handed back
        // through the lambdas below, so onDismiss can remove exactly those instances.
        var videoStateObserver: Observer<UserInfo>? = null
        var currentSpeakerObserver: Observer<UserInfo?>? = null
        var audioStateObserver: Observer<UserInfo>? = null

        KSDialog.Builder(requireActivity())
            .setAddToWindow(true)
            .setOnViewStateCallback(
                PopupInterface.OnViewStateCallbackInflateAdapter(
                    R.layout.dialog_participant_manager
                )
            )
            .addAdjustStyles(
                // The style registers the observers; they are handed back so they can be removed on dismiss
                ParticipantDialogAdjustStyle(
                    this,
                    data,
                    { currentSpeakerObserver = it },
                    { videoStateObserver = it },
                    { audioStateObserver = it }
                )
            )
            .show(
                object : PopupInterface.OnVisibilityListener {
                    // The non-null assertions require that the style has set all three observers
                    // before the dialog is dismissed; otherwise dismissal throws.
                    override fun onDismiss(popup: Popup, dismissType: Int) {
                        super.onDismiss(popup, dismissType)
                        // Removing the observers here keeps a closed dialog from continuing to
                        // receive speaker, video and audio updates.
                        speakerViewModel.currentSpeakerLiveData.removeObserver(
                            currentSpeakerObserver!!
                        )
                        participantViewModel.participantVideoStateLiveData.removeObserver(
                            videoStateObserver!!
                        )
                        participantViewModel.participantAudioStateLiveData.removeObserver(
                            audioStateObserver!!
                        )
                    }
                }
            )
    }

    /**
     * Checks the participant cache by userId. When the user is no longer there, it shows a toast
     * with the have-left-conference string and returns false, so callers can abort an action aimed
     * at someone who has already left.
     */
    internal fun isParticipantExist(userInfo: UserInfo): Boolean {
        val isExist = participantViewModel.getParticipantFromCache(userInfo.userId) != null
        if (!isExist) {
            ToastUtil.show(
                CommonUtil.string(
                    R.string.have_leave_conference
                ),
                null,
                ToastUtil.KSToastParams().apply {
                    // The toast is added to the window, like the dialogs in this fragment.
                    setAddToWindow(true)
                }
            )
        }
        return isExist
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; no parameters are passed in.
         */
        fun newInstance() = ParticipantJoinedListFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
