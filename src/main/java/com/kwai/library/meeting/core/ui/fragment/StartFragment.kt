/*
 * Drives the screen where the user previews camera and microphone, names a meeting and starts it.
 * On view creation it seeds DeviceViewModel from the granted permissions, wires the toggles, title
 * field and buttons, attaches a local RTC video view to the preview container, then observes the
 * start result. A success swaps MeetingFragment into the container. An error dismisses the loading
 * dialog and shows a toast, and for two codes it also offers to retry with start(true). The
 * preview is unbound on back, on leaving for the meeting and in onDestroyView, and a
 * keyboard-height listener keeps the bottom bar above the soft keyboard.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentStartBinding
import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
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
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.utility.ViewUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment() {

    @Inject
    @Named("SELF_USER_INFO")
    lateinit var userInfo: UserInfo

    private val binding: FragmentStartBinding by FragmentViewBinding(FragmentStartBinding::class.java, this)

    internal val rtcViewModel: RtcViewModel by viewModels()

    internal val conferenceViewModel: ConferenceViewModel by viewModels()

    /**
     * Scoped to the activity, so the camera and microphone state here is shared with other
     * fragments hosted by the same activity.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    /**
     * Title captured while the keyboard is showing; written back when the field is left holding
     * only whitespace.
     */
    private var lastInputText: String? = null

    /**
     * A single lazy instance serves both the start button and the retry after the kick-off dialog.
     */
    internal val loadingFragment: DialogFragment by lazy {
        LoadingDialogFragment.newInstance()
    }

    /**
     * Lets onResume skip its keyboard reset on the first resume only.
     */
    var isFirstResume: Boolean = true;
    /**
     * Stays null if there was no context in setupPreview, and the unbind calls are then passed
     * null.
     */
    private var localVideoView: View? = null

    private val keyboardHeightHelper: KeyboardHeightHelper by lazy {
        KeyboardHeightHelper(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = StartFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate, so inflater and container go unused here.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceViewModel = deviceViewModel
        binding.conferenceViewModel = conferenceViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // initDeviceState must run before initView, because initView reads microPhoneState and
        // cameraState to set the toggles' initial checked state.
        initDeviceState()
        initView()
        setupPreview()
        initObserver()
    }

    override fun getPageName() = "CREATE_MEETING"

    /**
     * The microphone counts as permitted only when both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS are
     * granted. The camera needs CAMERA alone.
     */
    private fun initDeviceState() {
        deviceViewModel.initState(
            PermissionUtils.hasPermission(requireContext(), "android.permission.CAMERA"),
            PermissionUtils.hasPermission(
                requireContext(),
                "android.permission.RECORD_AUDIO"
            ) && PermissionUtils.hasPermission(
                requireContext(),
                "android.permission.MODIFY_AUDIO_SETTINGS"
            )
        )
    }

    private fun initView() = with(binding) {
        // Top padding equal to the status bar height keeps the content below it.
        root.setPadding(0, ViewUtil.getStatusBarHeight(requireActivity()), 0, 0)
        addOnSoftKeyBoardVisibleListener()
        // Closes the camera and unbinds the preview before finishing the activity, the same
        // release onBackPressed does.
        backImageView.setOnClickListener {
            deviceViewModel?.closeCamera()
            rtcViewModel.unbindLocalVideoView(localVideoView)
            activity?.finish()
        }

        avatarImageView.bindUrl(userInfo.photoUrl)
        // Comparing with true makes a null state show as unchecked.
        microphoneStateToggleButton.isChecked = deviceViewModel!!.microPhoneState.get() == true
        // Switching on asks for permission first and sets the state only if it is granted. On
        // denial the toggle is reset to false, which runs this listener again with enable false
        // and stores false. Switching off stores false with no permission request and no analytics
        // event.
        microphoneStateToggleButton.setOnCheckedChangeListener { _, enable ->
            if (enable) {
                PermissionUtils.requestPermissionsWithRationale(
                    requireActivity(),
                    "android.permission.RECORD_AUDIO",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
                )
                    .subscribe { hasPermission ->
                        if (hasPermission) {
                            deviceViewModel!!.microPhoneState.set(enable)
                            // enable is always true in this branch, so the logged state is always
                            // "1".
                            Kanas.get().addTaskEvent(
                                Task.builder()
                                    .action("MIC_BUTTON")
                                    .params("{\"state\":\"${if (enable) 1 else 0}\"}")
                                    .type(1)
                                    .build(),
                                PageTag.builder()
                                    .pageName("CREATE_MEETING")
                                    .build(requireActivity())
                            )
                        } else {
                            microphoneStateToggleButton.isChecked = false
                        }
                    }
            } else {
                deviceViewModel!!.microPhoneState.set(enable)
            }
        }
        cameraToggleButton.isChecked = deviceViewModel!!.cameraState.get() == true
        cameraToggleButton.setOnCheckedChangeListener { _, enable ->
            if (enable) {
                PermissionUtils.requestPermissionsWithRationale(
                    requireActivity(),
                    "android.permission.CAMERA"
                )
                    .subscribe { hasPermission ->
                        if (hasPermission) {
                            deviceViewModel!!.cameraState.set(enable)
                            Kanas.get().addTaskEvent(
                                Task.builder()
                                    .action("CAMERA_BUTTON")
                                    .params("{\"state\":\"${if (enable) 1 else 0}\"}")
                                    .type(1)
                                    .build(),
                                PageTag.builder()
                                    .pageName("CREATE_MEETING")
                                    .build(requireActivity())
                            )
                        } else {
                            cameraToggleButton.isChecked = false
                        }
                    }
            } else {
                deviceViewModel!!.cameraState.set(enable)
            }
        }

        // Opens the beauty settings screen on the back stack and logs the click.
        moreButton.clickWithTrigger {
            replaceFaceBeautyFragment()
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("BEAUTY_SETTING_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("CREATE_MEETING")
                    .build(requireActivity())
            )
        }

        // Any editor action hides the keyboard and starts the conference. Unlike the start button,
        // it shows no loading dialog and does not restore whitespace-only text.
        conferenceTitleEditText.setOnEditorActionListener { view, _, _ ->
            Utils.hideKeyboard(view)
            conferenceViewModel!!.start()
            true
        }
        conferenceTitleEditText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                Utils.hideKeyboard(view)
            }
        }
        // The order matters: show the loading dialog, hide the keyboard, and restore
        // whitespace-only text before start() runs, so the field holds the restored title when the
        // conference starts.
        startButton.clickWithTrigger {
            loadingFragment.show(parentFragmentManager, "StartJoinMeetingLoadingFragment")
            Utils.hideKeyboard(it)
            recoverTextToLastInputWhenUserInputSpace()
            conferenceViewModel!!.start()
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("CREATE_MEETING_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("CREATE_MEETING")
                    .build(requireActivity())
            )
        }
    }


    private fun setupPreview() {
        // A view is created only while a context is attached.
        localVideoView = context?.let { Rtc.createLocalVideoView(it) }
        localVideoView?.let {
            // The view is placed in the container before the view model binds it as the local
            // video output.
            binding.previewContainer.addView(it)
            rtcViewModel.bindLocalVideoView(it)
        }
    }

    private fun initObserver() {
        conferenceViewModel.startLiveData.observe(viewLifecycleOwner, object : Observer<State<ConferenceStartResponse>> {
            // States other than Success and Error are ignored here.
            override fun onChanged(it: State<ConferenceStartResponse>) {
                if (it is State.Success) {
                    replaceMeetingFragment()
                } else if (it is State.Error) {
                    // Dismisses the dialog only when it is currently attached.
                    if (loadingFragment.isAdded || loadingFragment.isResumed) {
                        loadingFragment.dismiss()
                    }
                    // For these two codes the dialog lets the user displace the other session.
                    // Confirming shows the loading dialog again and calls start(true). The toast
                    // below is shown for every error, these two included.
                    if (it.errorCode == State.ERROR_CODE_CURRENTLY_IN_ANOTHER_MEETING || it.errorCode == State.ERROR_CODE_OTHER_DEVICES_ARE_IN_THE_CONFERENCE) {
                        requireActivity().showKickOffOtherDialog(
                            page = "CREATE_MEETING",
                            onConfirmBlock = {
                                loadingFragment?.show(parentFragmentManager, "StartJoinMeetingLoadingFragment")
                                conferenceViewModel.start(true)
                            }
                        )
                    }
                    ToastUtil.info(it.message)
                }
            }
        })
        deviceViewModel.cameraStateLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                // Only a true value with an RtcEngineTextureView as the container's first child
                // triggers the clear; false or any other child type does nothing.
                if (it) {
                    (binding.previewContainer.getChildAt(0) as? RtcEngineTextureView)?.clear(
                        0f,
                        0f,
                        0f,
                        1f
                    )
                }
            }
        })
        conferenceViewModel.willJoinChannelLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                // The Boolean value is not read, so every emission reinitialises the audio type.
                deviceViewModel.initAudioType("StartFragment: will join channel")
            }
        })
    }


    private fun addOnSoftKeyBoardVisibleListener() {
        keyboardHeightHelper.addOnSoftKeyBoardVisibleListener(object : KeyBoardHeightChangeListener {
            override fun onKeyboardHeightChange(keyboardHeight: Int) {
                // A positive height records the current title. A height of 0 restores
                // whitespace-only text. A negative height changes no text but still becomes the
                // margin.
                if (keyboardHeight > 0) {
                    lastInputText = binding.conferenceTitleEditText.text.toString()
                } else if (keyboardHeight == 0) {
                    recoverTextToLastInputWhenUserInputSpace()
                }

                // The bottom margin tracks the keyboard: an 800 px keyboard lifts the bottom
                // layout 800 px, and 0 puts it back.
                binding.bottomLayout.layoutParams =
                    (binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = keyboardHeight
                    }
            }

        })
    }

    // Restores the last typed title when the field holds only whitespace.
    internal fun recoverTextToLastInputWhenUserInputSpace() {
        // For example, "   " is non-empty but trims to empty, so lastInputText is written back
        // with the cursor at its end. If lastInputText is null, the field gets null text and
        // selection 0. A fully empty field is left as it is.
        if (binding.conferenceTitleEditText.text.isNotEmpty() && binding.conferenceTitleEditText.text.trim().isEmpty()) {
            binding.conferenceTitleEditText.setText(lastInputText)
            binding.conferenceTitleEditText.setSelection(lastInputText?.length ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume after the first, such as a return from the beauty screen, the keyboard
        // is hidden and the margin is reset to 0 so the layout matches a closed keyboard.
        if (!isFirstResume) {
            Utils.hideKeyboard(binding.conferenceTitleEditText)
            binding.bottomLayout.layoutParams =
                (binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = 0
                }
        }

        isFirstResume = false;
    }

    /**
     * Releases the camera and preview like the back image does, then returns false.
     */
    override fun onBackPressed(): Boolean {
        deviceViewModel?.closeCamera()
        rtcViewModel.unbindLocalVideoView(localVideoView)
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Same attachment guard as in the error path, so the dialog does not outlive the view.
        if (loadingFragment.isAdded || loadingFragment.isResumed) {
            loadingFragment.dismiss()
        }
        // Detaches the preview from the RTC view model when the view goes away.
        rtcViewModel.unbindLocalVideoView(localVideoView)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the keyboard listener registered from initView. This is done on detach rather
        // than with the view.
        keyboardHeightHelper.removeGlobalLayoutListener()
    }

    internal fun replaceMeetingFragment() {
        // Pops the top back stack entry, then replaces the container with MeetingFragment without
        // adding to the back stack, so back does not return to this screen through that
        // transaction.
        parentFragmentManager.popBackStack()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container_meeting, MeetingFragment.newInstance())
            .commit()

        // The preview is unbound after the transaction is committed, not before it.
        rtcViewModel.unbindLocalVideoView(localVideoView)
    }

    private fun replaceFaceBeautyFragment() {
        // Added to the back stack under this fragment's tag, so back returns here, and onResume
        // then resets the keyboard layout.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container_meeting, FaceBeautyFragment.newInstance())
            .addToBackStack(this.getTAG())
            .commit()
    }

}
