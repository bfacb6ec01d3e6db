/*
 * Runs the pre-join screen: a local camera preview, microphone and camera toggles that are gated
 * by runtime permissions, a conference number field and a join button. Joining goes through
 * ConferenceViewModel.join, and a single LoadingDialogFragment is shown and dismissed around the
 * request. startLiveData then decides the outcome: on success this fragment is replaced by
 * MeetingFragment, and for two error codes a kick-off dialog retries the join with the force
 * argument true. onViewCreated runs in a fixed order: it binds the view models, initialises device
 * state, builds the views, starts the preview and then observes. The local preview view is unbound
 * from RtcViewModel on each exit path.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentJoinBinding
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.ui.dialog.LoadingDialogFragment
import com.kwai.library.meeting.core.utils.KeyBoardHeightChangeListener
import com.kwai.library.meeting.core.utils.KeyboardHeightHelper
import com.kwai.library.meeting.core.utils.showKickOffOtherDialog
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView
import com.velbeno.utility.ViewUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named

private const val TAG = "JoinFragment"

@AndroidEntryPoint
class JoinFragment : Hilt_JoinFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = JoinFragment()
    }

    private val binding: FragmentJoinBinding by FragmentViewBinding(FragmentJoinBinding::class.java, this)
    /**
     * Injected by Hilt under the name SELF_USER_INFO; only its photoUrl is read, for the avatar.
     */
    @Inject
    @Named("SELF_USER_INFO")
    lateinit var selfUserInfo: UserInfo
    /**
     * Created in setupPreview and kept so the same view can be unbound from rtcViewModel on back,
     * on destroy and on the switch to the meeting screen.
     */
    private var localVideoView: View? = null
    /**
     * rtcViewModel and conferenceViewModel are scoped to this fragment, while deviceViewModel is
     * shared with the activity, so other fragments in it see the same camera and microphone state.
     */
    private val rtcViewModel by viewModels<RtcViewModel>()
    private val conferenceViewModel by viewModels<ConferenceViewModel>()
    private val deviceViewModel by activityViewModels<DeviceViewModel>()
    /**
     * One lazily created dialog reused for every join attempt; showLoading and dismissLoading
     * check isAdded/isResumed so it is never added twice or dismissed while detached.
     */
    private val loadingFragment: DialogFragment by lazy { LoadingDialogFragment.newInstance() }
    /**
     * Created lazily with this fragment; its global layout listener is removed in onDetach.
     */
    private val keyboardHeightHelper: KeyboardHeightHelper by lazy { KeyboardHeightHelper(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's data-binding expressions read these view models, and setting lifecycleOwner
        // lets their LiveData values refresh the views.
        binding.deviceViewModel = deviceViewModel
        binding.conferenceViewModel = conferenceViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Must run before initView, which reads microPhoneState and cameraState to set the initial
        // toggle positions.
        initDeviceState()
        initView()
        setupPreview()
        initObserver()
    }

    private fun initDeviceState() {
        // The camera state starts from whether CAMERA permission is already granted; the second
        // argument is always false here.
        deviceViewModel.initState(
            PermissionUtils.hasPermission(requireContext(), Manifest.permission.CAMERA),
            false
        )
    }

    private fun initView() {
        with(binding) {
            // Top padding equal to the status bar height keeps the content from drawing under the
            // status bar.
            root.setPadding(0, ViewUtil.getStatusBarHeight(requireActivity()), 0, 0)
            addOnSoftKeyBoardVisibleListener()

            // Closes the camera and unbinds the preview before finishing, the same cleanup as
            // onBackPressed.
            backImageView.setOnClickListener {
                deviceViewModel?.closeCamera()
                rtcViewModel.unbindLocalVideoView(localVideoView)
                activity?.finish()
            }

            avatarImageView.bindUrl(selfUserInfo.photoUrl)
            // Pressing the keyboard's action key joins with the same callbacks as the join button;
            // returning true marks the action as handled.
            conferenceNumberEditText.setOnEditorActionListener { v, _, _ ->
                Utils.hideKeyboard(v)
                conferenceViewModel!!.join(
                    requireActivity(),
                    false,
                    {},
                    { dismissLoading() },
                    { showLoading() },
                    { dismissLoading() })
                true
            }
            conferenceNumberEditText.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    Utils.hideKeyboard(v)
                }
            }
            // Runs on the view's queue after 50 ms, focusing the field and opening the soft
            // keyboard without a tap.
            conferenceNumberEditText.postDelayed({
                conferenceNumberEditText.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(conferenceNumberEditText, 0)
            }, 50)

            // "== true" turns a null state into unchecked.
            microphoneStateToggleButton.isChecked = deviceViewModel!!.microPhoneState.get() == true
            // Turning on asks for RECORD_AUDIO and MODIFY_AUDIO_SETTINGS. If they are denied, the
            // toggle is set back to unchecked, which fires this listener again with false and
            // stores false. Turning off stores the value directly and logs no event.
            microphoneStateToggleButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    PermissionUtils
                        .requestPermissionsWithRationale(
                            requireActivity(),
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS
                        )
                        .subscribe(Consumer {
                            if (it) {
                                deviceViewModel!!.microPhoneState.set(isChecked)
                                // Logged only when the mic is turned on with permission granted,
                                // so params is always {"state":"1"} here.
                                Kanas.get().addTaskEvent(
                                    Task.builder()
                                        .action("MIC_BUTTON")
                                        .params("{\"state\":\"${if (isChecked) 1 else 0}\"}")
                                        .type(1)
                                        .build(),
                                    PageTag.builder().pageName("JOIN_MEETING_PREPARE").build(requireActivity())
                                )
                            } else {
                                microphoneStateToggleButton.isChecked = false
                            }
                        })
                } else {
                    deviceViewModel!!.microPhoneState.set(isChecked)
                }
            }

            cameraToggleButton.isChecked = deviceViewModel!!.cameraState.get() == true
            // Same flow as the microphone toggle, but it asks only for CAMERA and logs
            // CAMERA_BUTTON.
            cameraToggleButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    PermissionUtils
                        .requestPermissionsWithRationale(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        )
                        .subscribe(Consumer {
                            if (it) {
                                deviceViewModel!!.cameraState.set(isChecked)
                                Kanas.get().addTaskEvent(
                                    Task.builder()
                                        .action("CAMERA_BUTTON")
                                        .params("{\"state\":\"${if (isChecked) 1 else 0}\"}")
                                        .type(1)
                                        .build(),
                                    PageTag.builder().pageName("JOIN_MEETING_PREPARE").build(requireActivity())
                                )
                            } else {
                                cameraToggleButton.isChecked = false
                            }
                        })
                } else {
                    deviceViewModel!!.cameraState.set(isChecked)
                }
            }

            // Opens the beauty settings screen on the back stack and logs the tap.
            moreButton.clickWithTrigger {
                replaceFaceBeautyFragment()
                Kanas.get().addTaskEvent(
                    Task.builder()
                        .action("BEAUTY_SETTING_BUTTON")
                        .type(1)
                        .build(),
                    PageTag.builder().pageName("JOIN_MEETING_PREPARE").build(requireActivity())
                )
            }

            joinButton.clickWithTrigger {
                // Shown at once (showNow) before join, so the showLoading callback passed to join
                // returns early because the dialog is already added.
                loadingFragment.showNow(parentFragmentManager, "StartJoinMeetingLoadingFragment")
                Utils.hideKeyboard(joinButton)
                conferenceViewModel?.join(
                    requireActivity(),
                    false,
                    {},
                    { dismissLoading() },
                    { showLoading() },
                    { dismissLoading() }
                )
            }
        }
    }

    /**
     * The same page name is used in every Kanas PageTag built on this screen.
     */
    override fun getPageName() = "JOIN_MEETING_PREPARE"

    private fun setupPreview() {
        // Without an attached context no preview view is created and the container stays empty.
        context?.let { localVideoView = Rtc.createLocalVideoView(it) }
        localVideoView?.let { videoView ->
            binding.previewContainer.addView(videoView)
            rtcViewModel.bindLocalVideoView(videoView)
        }
    }

    private fun initObserver() {
        // A JOIN_MEETING_BUTTON event is logged for every emission, with state 1 only for Success;
        // any other State, including non-error ones, logs 0. Errors always dismiss the loading
        // dialog and show the message as a toast. For the two "already in a meeting" codes, a
        // kick-off dialog also offers a retry that passes true as join's second argument.
        conferenceViewModel.startLiveData.observe(viewLifecycleOwner) { response ->
            var isSuccess = false
            if (response is State.Success) {
                isSuccess = true
                deviceViewModel.checkCameraLimitState()
                replaceMeetingFragment()
            } else if (response is State.Error) {
                if (loadingFragment.isAdded || loadingFragment.isResumed) {
                    loadingFragment.dismiss()
                }
                if (response.errorCode == State.ERROR_CODE_CURRENTLY_IN_ANOTHER_MEETING || response.errorCode == State.ERROR_CODE_OTHER_DEVICES_ARE_IN_THE_CONFERENCE) {
                    requireActivity().showKickOffOtherDialog("CREATE_MEETING", {
                        loadingFragment.showNow(parentFragmentManager, "StartJoinMeetingLoadingFragment")
                        conferenceViewModel.join(
                            requireActivity(),
                            true,
                            {},
                            { dismissLoading() },
                            { showLoading() },
                            { dismissLoading() }
                        )
                    })
                }
                ToastUtil.info(response.message)
            }
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("JOIN_MEETING_BUTTON")
                    .params("{\"state\":\"${if (isSuccess) 1 else 0}\"}")
                    .type(1)
                    .build(),
                PageTag.builder().pageName("JOIN_MEETING_PREPARE").build(requireActivity())
            )
        }
        // Only reacts when the camera opens, and only if the first preview child is an
        // RtcEngineTextureView; any other child is skipped by the safe cast.
        deviceViewModel.cameraStateLiveData.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                (binding.previewContainer.getChildAt(0) as? RtcEngineTextureView)?.clear(
                    0.0f,
                    0.0f,
                    0.0f,
                    1.0f
                )
            }
        }
        // Each emission sets the audio type, passing a label string that names this fragment.
        conferenceViewModel.willJoinChannelLiveData.observe(viewLifecycleOwner) {
            deviceViewModel.initAudioType("JoinFragment: will join channel")
        }
    }

    /**
     * Without this guard, showing the same dialog twice would make FragmentManager throw because
     * the fragment is already added.
     */
    private fun showLoading() {
        if (loadingFragment.isAdded || loadingFragment.isResumed) {
            return
        }
        loadingFragment.show(parentFragmentManager, "StartJoinMeetingLoadingFragment")
    }

    private fun dismissLoading() {
        if (loadingFragment.isAdded || loadingFragment.isResumed) {
            loadingFragment.dismiss()
        }
    }

    private fun addOnSoftKeyBoardVisibleListener() {
        // Moves bottomLayout up by the keyboard height through its bottom margin, so the buttons
        // stay above the keyboard. Reassigning layoutParams to itself makes the view request a new
        // layout.
        keyboardHeightHelper.addOnSoftKeyBoardVisibleListener(object : KeyBoardHeightChangeListener {
            override fun onKeyboardHeightChange(height: Int) {
                binding.bottomLayout.layoutParams.run {
                    (this as ConstraintLayout.LayoutParams).bottomMargin = height
                    binding.bottomLayout.layoutParams = binding.bottomLayout.layoutParams
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            Utils.hideKeyboard(conferenceNumberEditText)
            // Hides the keyboard and resets the margin to 0, for example on returning from the
            // beauty settings screen, where the keyboard listener may have left a stale margin.
            bottomLayout.layoutParams.run {
                (this as ConstraintLayout.LayoutParams).bottomMargin = 0
                bottomLayout.layoutParams = bottomLayout.layoutParams
            }
        }
    }

    /**
     * Does the same camera and preview cleanup as the back button and returns false to the caller.
     */
    override fun onBackPressed(): Boolean {
        deviceViewModel.closeCamera()
        rtcViewModel.unbindLocalVideoView(localVideoView)
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading dialog is shown through parentFragmentManager, so it is dismissed here
        // rather than left on screen after this view is gone.
        if (loadingFragment.isAdded || loadingFragment.isResumed) {
            loadingFragment.dismiss()
        }
        rtcViewModel.unbindLocalVideoView(localVideoView)
    }

    override fun onDetach() {
        super.onDetach()
        // Paired with the listener added in initView through addOnSoftKeyBoardVisibleListener.
        keyboardHeightHelper.removeGlobalLayoutListener()
    }

    private fun replaceMeetingFragment() {
        // Pops the top back-stack entry, then replaces the container with MeetingFragment without
        // adding to the back stack, so back from the meeting does not come back here.
        parentFragmentManager.popBackStack()
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container_meeting, MeetingFragment.newInstance())
            .commit()
        rtcViewModel.unbindLocalVideoView(localVideoView)
    }

    /**
     * Added to the back stack under "JoinFragment", so back returns to this screen, and onResume
     * then resets the keyboard margin.
     */
    private fun replaceFaceBeautyFragment() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container_meeting, FaceBeautyFragment.newInstance())
            .addToBackStack("JoinFragment")
            .commit()
    }
}
