/*
 * Shows a meeting's two video windows: a full-size main window and a small draggable card window,
 * each driven by a UserInfo that MeetingMainViewModel publishes through LiveData. The two user
 * observers are attached only while the view is resumed. Each update compares the new user with
 * the stored cardUserInfo or mainUserInfo and rebinds or unbinds camera and screen-share render
 * views through VideoViewUtils, using one view cache per window, before storing the new user.
 * Other view-model streams adjust overlays: phone-call banners, host flags, speaking icon, network
 * quality, the lock-speaker button, immersive mode and screen orientation. onPause unbinds every
 * stream, and onResume reapplies the stored users.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.isLandScape
import com.kwai.library.meeting.basic.isPortrait
import com.kwai.library.meeting.basic.setOnGestureListener
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMainBinding
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.utils.VIEW_EXPAND
import com.kwai.library.meeting.core.utils.VideoViewUtils
import com.kwai.library.meeting.core.utils.setNetWorkQualityIcon
import com.kwai.library.meeting.core.utils.translationYTo
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.utility.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {

    /**
     * Declared internal rather than private so the binding can be handed to the screen-share zoom
     * listener created in initView.
     */
    internal val binding: FragmentMainBinding by FragmentViewBinding(FragmentMainBinding::class.java, this)
    private val meetingMainViewModel: MeetingMainViewModel by activityViewModels()
    /**
     * Scoped to this fragment with viewModels(), like rtcViewModel; the other seven view models
     * are shared with the activity through activityViewModels().
     */
    private val speakerViewModel: SpeakerViewModel by viewModels()
    private val conferenceViewModel: ConferenceViewModel by activityViewModels()
    private val imViewModel: ImViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val rtcViewModel: RtcViewModel by viewModels()
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val participantViewModel: ParticipantViewModel by activityViewModels()
    private val interactiveViewModel: InteractiveViewModel by activityViewModels()

    /**
     * Assigned in initObserver, which runs from onViewCreated. The lifecycle observer registered
     * in onCreateView uses them only at ON_RESUME, which comes after onViewCreated, so they are
     * initialized by then.
     */
    private lateinit var cardUserObserver: Observer<UserInfo>
    private lateinit var mainUserObserver: Observer<UserInfo>

    /**
     * Last user applied to each window, or null before the first delivery. Every update compares
     * the incoming user with these to decide what to rebind, and the phone-call and self-profile
     * handlers also read them.
     */
    private var cardUserInfo: UserInfo? = null
    private var mainUserInfo: UserInfo? = null

    /**
     * Per-window caches of render views passed to VideoViewUtils. Every card call uses
     * cardVideoViewCacheMap and every main call uses mainVideoViewCacheMap, so the two windows
     * never look up each other's views.
     */
    private val cardVideoViewCacheMap = HashMap<String, View>()
    private val mainVideoViewCacheMap = HashMap<String, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties the two user observers to the view's resume and pause rather than to the whole view
        // lifetime. Updates published while paused are not applied, and re-observing on resume
        // makes LiveData deliver its current value again.
        viewLifecycleOwner.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onLifecycleResume() {
                    // A freshly added observer receives the LiveData's latest value, so the
                    // windows catch up on any user change that happened while paused.
                    meetingMainViewModel.cardUserLiveData.observe(
                        viewLifecycleOwner,
                        cardUserObserver
                    )
                    meetingMainViewModel.mainUserLiveData.observe(
                        viewLifecycleOwner,
                        mainUserObserver
                    )
                }
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onLifecyclePause() {
                    // Matches onPause, which unbinds all streams. Leaving these attached would let
                    // a late user update bind new views while the fragment is paused.
                    meetingMainViewModel.cardUserLiveData.removeObserver(cardUserObserver)
                    meetingMainViewModel.mainUserLiveData.removeObserver(mainUserObserver)
                }
            }
        )
        // The view-binding delegate inflates the layout on first access, so reading binding here
        // creates the root view.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Setting the lifecycle owner lets layout expressions bound to deviceViewModel update
            // on their own.
            lifecycleOwner = viewLifecycleOwner
            deviceViewModel = this@MainFragment.deviceViewModel
        }
        // Views are configured before observers are registered, so observers that fire immediately
        // with current values find listeners and visibility already in place.
        initView()
        initObserver()
    }

    private fun initView() {
        // Enlarges the tap target of both small icon buttons by VIEW_EXPAND on every side without
        // changing their drawn size.
        ViewUtils.expandViewTouchDelegate(
            binding.screenOrientationButton,
            VIEW_EXPAND,
            VIEW_EXPAND,
            VIEW_EXPAND,
            VIEW_EXPAND
        )
        ViewUtils.expandViewTouchDelegate(
            binding.lockSpeakerImageView,
            VIEW_EXPAND,
            VIEW_EXPAND,
            VIEW_EXPAND,
            VIEW_EXPAND
        )
        binding.videoDragLayout.setDragMargin(0, 0, 0, 0)
        // Gestures on the card window. A confirmed single tap swaps the windows. A double tap
        // swaps them and locks the speaker only when locking is enabled. GestureDetector does not
        // report onSingleTapConfirmed for a tap that becomes a double tap, so a double tap swaps
        // once, not twice.
        binding.dragChildContainer.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (meetingMainViewModel.isEnableLockSpeaker) {
                    reverseCard()
                    meetingMainViewModel.lockSpeaker()
                }
                return super.onDoubleTap(e)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                reverseCard()
                return super.onSingleTapConfirmed(e)
            }
        })
        binding.lockSpeakerImageView.apply {
            visibility = if (meetingMainViewModel.isEnableShowLockSpeaker) View.VISIBLE else View.GONE
            setOnClickListener {
                // toggleLockSpeaker returns the new lock state. The click is logged with value 1
                // when the speaker is now locked and 2 when unlocked.
                val toggleLockSpeaker = meetingMainViewModel.toggleLockSpeaker()
                MeetingLog.logAddElementShowEvent(
                    requireActivity(),
                    "MEETING_ROOM",
                    "CLICK_LOCK_BUTTON",
                    "lick_button_type",
                    (if (toggleLockSpeaker) 1 else 2).toString()
                )
            }
        }
        // Tapping the main video or the main avatar toggles immersive mode. The screen-share view
        // gets the same handler in updateMainUserScreenShareState.
        binding.mainVideoContainer.setOnClickListener {
            interactiveViewModel.toggleImmerseMode()
        }
        binding.mainAvatarContainer.setOnClickListener {
            interactiveViewModel.toggleImmerseMode()
        }
        binding.mainScreenShareZoomLayout.setZoomListener(MainFragmentScreenShareZoomListener(binding))
    }

    /**
     * A swap needs a real card user. With no card user or INVALID_USER_ID it returns without
     * logging. No views are moved here; the windows change only when the view model's resulting
     * user updates reach the card and main observers.
     */
    private fun reverseCard() {
        if (cardUserInfo == null || cardUserInfo?.userIdL == UserInfo.INVALID_USER_ID) {
            return
        }
        meetingMainViewModel.reverse()
        Kanas.get().addTaskEvent(
            Task.builder().action("SWITCH_WINDOW_SIZE").type(1).build(),
            PageTag.builder().pageName("MEETING_ROOM").build(requireActivity())
        )
    }

    /**
     * Both orientation branches do the same work apart from the button icon: the card window goes
     * back to its small_window size, and any zoom or pan on the shared screen is reset.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.screenOrientationButton.setImageResource(R.drawable.icon_change_screen_orientation_portrait)
                refreshSmallWindowSize()
                recoverScreenShareScaleFactor()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.screenOrientationButton.setImageResource(R.drawable.icon_change_screen_orientation_landscape)
                refreshSmallWindowSize()
                recoverScreenShareScaleFactor()
            }
        }
    }

    /**
     * Resets the shared-screen texture view to zero offset and scale 1.0, but only while the main
     * window shows a screen share, because only then is the first child of
     * mainScreenShareContainer that view.
     */
    private fun recoverScreenShareScaleFactor() {
        if (this.mainUserInfo?.isScreenShare == true) {
            val childAt = binding.mainScreenShareContainer.getChildAt(0)
            if (childAt is RtcEngineTextureView) {
                childAt.setTranslateXY(0.0f, 0.0f, 1.0f)
            }
        }
    }

    /**
     * Skips reassigning layoutParams, and the layout pass it causes, when the card already has the
     * small_window dimensions. Both the check and the assignment truncate the dimension to Int, so
     * they compare like with like.
     */
    private fun refreshSmallWindowSize() {
        val params = binding.dragChildContainer.layoutParams
        if (params.width == resources.getDimension(R.dimen.small_window_width).toInt() &&
            params.height == resources.getDimension(R.dimen.small_window_height).toInt()
        ) {
            return
        }
        params.width = resources.getDimension(R.dimen.small_window_width).toInt()
        params.height = resources.getDimension(R.dimen.small_window_height).toInt()
        binding.dragChildContainer.layoutParams = params
    }

    private fun initObserver() {
        // Screen share is shown in only one of the two windows, depending on whether they are swapped
        cardUserObserver = Observer { user ->
            if (!meetingMainViewModel.isReverse) {
                // When not swapped, the card never shows a screen share; when swapped (see 232),
                // the main window never does. The flag is written onto the delivered UserInfo
                // object itself, so the LiveData's held value carries it too.
                user.isScreenShare = false
            }
            Log.d("MainCardUser", "card, ${user.displayName}, ${user.cameraState}, ${user.isScreenShare}")
            updateCardUser(user)
        }
        mainUserObserver = Observer { user ->
            if (meetingMainViewModel.isReverse) {
                user.isScreenShare = false
            }
            Log.d("MainCardUser", "main, ${user.displayName}, ${user.cameraState}, ${user.isScreenShare}")
            updateMainUser(user)
        }
        speakerViewModel.screenCaptureSizeLiveData.observe(viewLifecycleOwner, MainFragmentInitObserver16(this))
        // Applies phone-call state from an IM message to whichever windows show that participant;
        // both are checked independently. Any non-zero state shows the banner. The state is also
        // stored on the held UserInfo, so later comparisons and onResume see it.
        conferenceViewModel.imPhoneCallStateLiveData.observe(viewLifecycleOwner) { message ->
            val mainUserChanged = mainUserInfo?.userId == message.participant.userId
            if (mainUserChanged) {
                mainUserInfo?.phoneCallState = message.state
                binding.mainPhoneCallLayout.visibility = if (message.state != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            val cardUserChanged = cardUserInfo?.userId == message.participant.userId
            if (cardUserChanged) {
                cardUserInfo?.phoneCallState = message.state
                binding.cardPhoneCallLayout.visibility =
                    if (message.state != 0) View.VISIBLE else View.GONE
            }
        }
        deviceViewModel.phoneCallStateLiveData.observe(viewLifecycleOwner, {
            // Local telephony state: only CALL_STATE_OFFHOOK maps to 1. Idle, ringing or a null
            // value map to 0. It is applied only to windows that show the local user.
            val state = if (it != null && it == TelephonyManager.CALL_STATE_OFFHOOK) 1 else 0
            if (participantViewModel.isSelf(mainUserInfo?.userId)) {
                mainUserInfo?.phoneCallState = state
                binding.mainPhoneCallLayout.visibility = if (state != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            if (participantViewModel.isSelf(cardUserInfo?.userId)) {
                cardUserInfo?.phoneCallState = state
                binding.cardPhoneCallLayout.visibility =
                    if (state != 0) View.VISIBLE else View.GONE
            }
        })

        // A host change can also affect co-host status, so both main-window flags are recomputed
        // from the participant cache. A missing entry or a null main user hides the flag.
        imViewModel.updateHostLiveData.observe(viewLifecycleOwner, {
            binding.mainHostFlagTextView.visibility =
                if (participantViewModel.getParticipantFromCache(mainUserInfo?.userId)?.isHost == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.mainCoHostFlagTextView.visibility =
                if (participantViewModel.getParticipantFromCache(mainUserInfo?.userId)?.isCoHost == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        })

        imViewModel.updateCoHostLiveData.observe(viewLifecycleOwner, {
            binding.mainCoHostFlagTextView.visibility =
                if (participantViewModel.getParticipantFromCache(mainUserInfo?.userId)?.isCoHost == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        })

        // Shows the speaking icon when the main user's userIdL is in the speaker list. Otherwise
        // it falls back to the stored microphone state. With no main user, every lambda call
        // returns false, speaker is null, and updateMainUserMicrophoneState(null) shows the closed
        // icon.
        speakerViewModel.speakersLiveData.observe(viewLifecycleOwner, { speakers ->
            val speaker = speakers.firstOrNull { speaker ->
                val id = mainUserInfo?.let {
                    it.userIdL
                } ?: return@firstOrNull false
                id == speaker.userIdL
            }
            if (speaker != null) {
                binding.mainMicrophoneStateImageView.setImageResource(R.drawable.microphone_speaking)
            } else {
                updateMainUserMicrophoneState(mainUserInfo)
            }
        })

        // Only quality reports for the main user are shown. The level also depends on whether that
        // user is the local one, as isSelfUser decides.
        conferenceViewModel.networkQualityLiveData.observe(viewLifecycleOwner) { networkQuality ->
            if (mainUserInfo == null || networkQuality.userIdL != mainUserInfo?.userIdL) {
                return@observe
            }
            refreshNetworkQuality(networkQuality.getNetworkQualityLevel(meetingMainViewModel.isSelfUser(networkQuality.userIdL)))
        }

        lifecycleScope.launchWhenStarted {
            conferenceViewModel.selfNetWorkQualityFlow
                .collect { }
        }

        // The lock icon and toast follow the view model's lock state, including any value already
        // present when this observer is registered.
        meetingMainViewModel.lockSpeakerLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.lockSpeakerImageView.setImageResource(R.drawable.icon_lock_speaker)
                ToastUtil.info(R.string.lock_speaker_success)
            } else {
                binding.lockSpeakerImageView.setImageResource(R.drawable.icon_unlock_speaker)
                ToastUtil.info(R.string.unlock_speaker_success)
            }
        }
        // This handler and the ones for screenSharingSingleLiveEvent and userCountChangedLiveData
        // all re-read isEnableShowLockSpeaker, so the lock button appears or hides whenever
        // participants, sharing or user count change.
        participantViewModel.refreshParticipantsLiveData.observe(viewLifecycleOwner) {
            binding.lockSpeakerImageView.visibility =
                if (meetingMainViewModel.isEnableShowLockSpeaker) View.VISIBLE else View.GONE
        }
        meetingMainViewModel.screenSharingSingleLiveEvent.observe(viewLifecycleOwner) {
            binding.lockSpeakerImageView.visibility =
                if (meetingMainViewModel.isEnableShowLockSpeaker) View.VISIBLE else View.GONE
        }
        interactiveViewModel.immerseModeLiveData.observe(viewLifecycleOwner) {
            binding.apply {
                // Entering immersive mode moves both buttons to -6dp and hides them. Leaving moves
                // them to -65dp and shows the lock button if allowed. The orientation button comes
                // back only while the main window shows a screen share, since it only rotates a
                // shared screen.
                if (it) {
                    screenOrientationButton.translationYTo((-6f).dp2Px)
                    screenOrientationButton.visibility = View.GONE
                    lockSpeakerImageView.translationYTo((-6f).dp2Px)
                    lockSpeakerImageView.visibility = View.GONE
                } else {
                    screenOrientationButton.translationYTo((-65f).dp2Px)
                    lockSpeakerImageView.translationYTo((-65f).dp2Px)
                    lockSpeakerImageView.visibility =
                        if (meetingMainViewModel.isEnableShowLockSpeaker) View.VISIBLE else View.GONE
                    if (mainUserInfo?.isScreenShare == true) {
                        screenOrientationButton.visibility = View.VISIBLE
                    }
                }
                // The drag layout is told about the mode change too, after the buttons are
                // updated.
                videoDragLayout.toggleImmerseMode(it)
            }
        }
        meetingMainViewModel.userCountChangedLiveData.observe(viewLifecycleOwner) {
            binding.lockSpeakerImageView.visibility =
                if (meetingMainViewModel.isEnableShowLockSpeaker) View.VISIBLE else View.GONE
        }
        // When the main user's screen share ends in landscape, the card first gets its
        // portrait-size dimensions, then the activity is forced to portrait. The orientation
        // change then reaches onConfigurationChanged, where refreshSmallWindowSize sets
        // small_window dimensions if they differ.
        meetingMainViewModel.mainUserScreenShareStopLiveData.observe(viewLifecycleOwner) {
            if (requireActivity().isLandScape()) {
                val params = binding.dragChildContainer.layoutParams
                params.width = resources.getDimension(R.dimen.small_window_width_portrait).toInt()
                params.height = resources.getDimension(R.dimen.small_window_height_portrait).toInt()
                binding.dragChildContainer.layoutParams = params
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // When the local camera opens, the local user's existing texture view is cleared with the
        // values 0, 0, 0, 1 before new frames arrive. The main window is checked first and the
        // card only if main does not match. A null user fails the == false test, so no view is
        // cleared for it.
        deviceViewModel.cameraStateLiveData.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                if (mainUserInfo?.isScreenShare == false &&
                    mainUserInfo?.userId == accountViewModel.getSelfUserInfo().userId
                ) {
                    val childAt = binding.mainVideoContainer.getChildAt(0)
                    if (childAt is RtcEngineTextureView) {
                        childAt.clear(0.0f, 0.0f, 0.0f, 1.0f)
                    }
                } else if (cardUserInfo?.isScreenShare == false &&
                    cardUserInfo?.userId == accountViewModel.getSelfUserInfo().userId
                ) {
                    val childAt = binding.cardVideoContainer.getChildAt(0)
                    if (childAt is RtcEngineTextureView) {
                        childAt.clear(0.0f, 0.0f, 0.0f, 1.0f)
                    }
                }
            }
        }
        // Self-profile changes refresh the name, flags and avatar of the window that shows the
        // local user. The when checks the card first, so if both windows show that user, only the
        // card is refreshed.
        accountViewModel.updateSelfProfileLiveData.observe(viewLifecycleOwner) { userInfo ->
            when (userInfo.userId) {
                cardUserInfo?.userId -> updateCardView(userInfo)
                mainUserInfo?.userId -> updateMainView(userInfo)
            }
        }
    }

    /**
     * The quality icon is set for every level but stays visible only when the level is not GOOD.
     */
    private fun refreshNetworkQuality(networkQualityLevel: NetworkQualityLevel) {
        binding.apply {
            networkQualityImageView.setNetWorkQualityIcon(networkQualityLevel)
            networkQualityImageView.visibility =
                if (networkQualityLevel != NetworkQualityLevel.GOOD) View.VISIBLE else View.GONE
        }
    }

    /**
     * Card updates: an invalid id hides the whole draggable card, but the rest still runs. The
     * same user gets only what changed. A different user first has the old card user's video
     * unbound; the flag passed is false when that old user is still the main user. Then everything
     * is applied fresh.
     */
    private fun updateCardUser(newUserInfo: UserInfo) {
        if (newUserInfo.userIdL == UserInfo.INVALID_USER_ID) {
            binding.dragChildContainer.visibility = View.GONE
        } else {
            binding.dragChildContainer.visibility = View.VISIBLE
        }

        binding.cardPhoneCallLayout.visibility =
            if (newUserInfo.phoneCallState != 0) View.VISIBLE else View.GONE

        if (newUserInfo.userIdL == cardUserInfo?.userIdL) {
            updateCardAvatarState(newUserInfo)
            if (newUserInfo.isScreenShare != cardUserInfo?.isScreenShare) {
                updateCardUserScreenShareState(newUserInfo)
            }
            // A camera change is applied only when not sharing. The else branch covers a share
            // that just ended. Example: the old user was sharing with the camera off and the new
            // one is not sharing with the camera off. The first test sees no camera change, the
            // second matches, and the video is unbound rather than left stale.
            if (!newUserInfo.isScreenShare && newUserInfo.cameraState != cardUserInfo?.cameraState) {
                updateCardUserCameraState(newUserInfo)
            } else if (cardUserInfo?.isScreenShare == true && !newUserInfo.isScreenShare) {
                updateCardUserCameraState(newUserInfo)
            }
        } else {
            cardUserInfo?.run {
                VideoViewUtils.unbindAndMuteViewIfNeeded(
                    this,
                    meetingMainViewModel.isSelfUser(userIdL),
                    "video",
                    cardVideoViewCacheMap,
                    rtcViewModel,
                    mainUserInfo == null || mainUserInfo?.userIdL != userIdL,
                    1
                )
            }
            updateCardView(newUserInfo)
            updateCardAvatarState(newUserInfo)
            if (newUserInfo.isScreenShare) {
                updateCardUserScreenShareState(newUserInfo)
            } else {
                updateCardUserCameraState(newUserInfo)
            }
        }
        // Stored last, so every comparison above sees the previous state.
        cardUserInfo = newUserInfo
    }

    private fun updateCardView(userInfo: UserInfo) {
        binding.apply {
            cardAvatarImageView.bindUrl(userInfo.photoUrl)
        }
    }

    private fun updateCardAvatarState(userInfo: UserInfo) {
        binding.run {
            // The avatar shows only when the camera is off and nothing is being shared; any video
            // source covers it.
            cardAvatarContainer.visibility = if (!userInfo.cameraState!! && !userInfo.isScreenShare) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Binds or unbinds the card's camera stream, then syncs container visibility. Unbinding passes
     * false for the flag when the same user is in the main window.
     */
    private fun updateCardUserCameraState(userInfo: UserInfo) {
        if (userInfo.cameraState) {
            VideoViewUtils.bindAndUnmuteView(
                requireContext(),
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                true,
                "video",
                cardVideoViewCacheMap,
                binding.cardVideoContainer,
                rtcViewModel,
                requireActivity().getColor(R.color.participant_card_small_window_bg_color)
            ).apply {
                if (this is SurfaceView) {
                    // A SurfaceView draws in its own window layer. Placing it on top keeps the
                    // small card visible over the main window's video, and a transparent
                    // background keeps the card's color from covering its frames.
                    setZOrderOnTop(true)
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
        } else {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                "video",
                cardVideoViewCacheMap,
                rtcViewModel,
                userInfo.userIdL != mainUserInfo?.userIdL,
                1
            )
        }
        updateCardVideoContainerVisibility(userInfo)
    }

    /**
     * Same as the camera path, but for the card's "screenShare" stream. Unbinding passes false for
     * the flag and omits the trailing 1 that the video calls pass.
     */
    private fun updateCardUserScreenShareState(userInfo: UserInfo) {
        if (userInfo.isScreenShare) {
            VideoViewUtils.bindAndUnmuteView(
                requireContext(),
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                false,
                "screenShare",
                cardVideoViewCacheMap,
                binding.cardVideoContainer,
                rtcViewModel,
                requireActivity().getColor(R.color.participant_card_small_window_bg_color)
            )
        } else {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                "screenShare",
                cardVideoViewCacheMap,
                rtcViewModel,
                false
            )
        }
        updateCardVideoContainerVisibility(userInfo)
    }

    private fun updateCardVideoContainerVisibility(userInfo: UserInfo) {
        // cameraState != false counts both true and null as camera on. INVISIBLE rather than GONE
        // keeps the container's layout space while hidden.
        if (userInfo.isScreenShare || userInfo.cameraState != false) {
            binding.cardVideoContainer.getChildAt(0)?.visibility = View.VISIBLE
            binding.cardVideoContainer.visibility = View.VISIBLE
        } else {
            binding.cardVideoContainer.getChildAt(0)?.visibility = View.INVISIBLE
            binding.cardVideoContainer.visibility = View.INVISIBLE
        }
    }

    /**
     * Main updates mirror updateCardUser but also handle the microphone, the share name layout and
     * host flags. For the same user, an active screen share always unbinds the camera stream, so
     * only the shared screen renders in the main window.
     */
    private fun updateMainUser(newUserInfo: UserInfo) {
        binding.mainPhoneCallLayout.visibility =
            if (newUserInfo.phoneCallState != 0) View.VISIBLE else View.GONE

        if (newUserInfo.userIdL == mainUserInfo?.userIdL) {
            updateMainAvatarState(newUserInfo)
            if (newUserInfo.isScreenShare) {
                VideoViewUtils.unbindAndMuteViewIfNeeded(
                    newUserInfo,
                    meetingMainViewModel.isSelfUser(newUserInfo.userIdL),
                    "video",
                    mainVideoViewCacheMap,
                    rtcViewModel,
                    false
                )
            }
            // A change in share state updates both the stream binding and the name and orientation
            // overlay.
            if (newUserInfo.isScreenShare != mainUserInfo?.isScreenShare) {
                updateMainUserScreenShareState(newUserInfo)
                updateMainScreenShareView(newUserInfo)
            }
            if (newUserInfo.microphoneState != mainUserInfo?.microphoneState) {
                updateMainUserMicrophoneState(newUserInfo)
            }
            if (!newUserInfo.isScreenShare && newUserInfo.cameraState != mainUserInfo?.cameraState) {
                updateMainUserCameraState(newUserInfo)
            } else if (mainUserInfo?.isScreenShare == true && !newUserInfo.isScreenShare) {
                updateMainUserCameraState(newUserInfo)
            }
        } else {
            // A new main user: both the previous main user's video and screen-share streams are
            // released before anything of the new user is bound. The flag is false when that
            // previous user is still the card user.
            mainUserInfo?.run {
                VideoViewUtils.unbindAndMuteViewIfNeeded(
                    this,
                    meetingMainViewModel.isSelfUser(userIdL),
                    "video",
                    mainVideoViewCacheMap,
                    rtcViewModel,
                    cardUserInfo == null || userIdL != cardUserInfo?.userIdL,
                    1
                )
                VideoViewUtils.unbindAndMuteViewIfNeeded(
                    this,
                    meetingMainViewModel.isSelfUser(userIdL),
                    "screenShare",
                    mainVideoViewCacheMap,
                    rtcViewModel,
                    cardUserInfo == null || userIdL != cardUserInfo?.userIdL,
                    1
                )
            }
            updateMainView(newUserInfo)
            updateMainAvatarState(newUserInfo)
            // Every part of the new user is applied unconditionally, because there is no earlier
            // state of this user to compare against.
            updateMainUserScreenShareState(newUserInfo)
            updateMainUserCameraState(newUserInfo)
            updateMainUserMicrophoneState(newUserInfo)
        }
        mainUserInfo = newUserInfo
    }

    private fun updateMainView(userInfo: UserInfo) {
        binding.apply {
            // Besides the avatar URL, this refreshes the name and flag overlay, so self-profile
            // updates also refresh the displayed name.
            updateMainScreenShareView(userInfo)
            mainAvatarImageView.bindUrl(userInfo.photoUrl)
        }
    }

    private fun updateMainScreenShareView(userInfo: UserInfo) {
        binding.apply {
            if (userInfo.isScreenShare) {
                // While sharing, the orientation button is shown unless immersive mode is on. The
                // speaker name row is swapped for the share name row.
                screenOrientationButton.visibility =
                    if (interactiveViewModel.immerseModeLiveData.value == true) View.GONE else View.VISIBLE
                speakerNameLayout.visibility = View.GONE
                shareNameLayout.visibility = View.VISIBLE
                shareNameTextView.text = userInfo.displayName
                // The click listener is set again on every call with sharing active. The logged
                // state is 1 when the activity is portrait before the switch and 0 otherwise, then
                // the requested orientation flips.
                screenOrientationButton.clickWithTrigger {
                    Kanas.get().addTaskEvent(
                        Task.builder()
                            .action("PORTRAIT_LANDSCAPE_CHANGE_BUTTON")
                            .params("{\"state\":\"${if (requireActivity().isPortrait()) 1 else 0}\"}")
                            .type(1)
                            .build(),
                        PageTag.builder().pageName("MEETING_ROOM").build(requireActivity())
                    )
                    if (requireActivity().isPortrait()) {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            } else {
                screenOrientationButton.visibility = View.GONE
                speakerNameLayout.visibility = View.VISIBLE
                shareNameLayout.visibility = View.GONE
                // The local user's name gets the R.string.me suffix; others get nothing appended.
                // requestLayout lets the row re-measure for the new text width.
                mainNameTextView.text =
                    "${userInfo.displayName}${
                    if (participantViewModel.isSelf(userInfo)) {
                        CommonUtil.string(R.string.me)
                    } else {
                        ""
                    }}"
                mainNameTextView.requestLayout()
                mainHostFlagTextView.visibility = if (userInfo.isHost) View.VISIBLE else View.GONE
                mainCoHostFlagTextView.visibility =
                    if (userInfo.isCoHost) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Showing a share clears any previous texture view first, so the new stream does not start on
     * an old frame. The bound texture view gets gestures enabled and is registered with the drag
     * layout. A tap on it toggles immersive mode, like taps on the main video.
     */
    private fun updateMainUserScreenShareState(userInfo: UserInfo) {
        if (userInfo.isScreenShare) {
            binding.mainScreenShareContainer.visibility = View.VISIBLE
            binding.mainScreenShareContainer.getChildAt(0)?.let {
                if (it is RtcEngineTextureView) {
                    it.clear(0.0f, 0.0f, 0.0f, 1.0f)
                }
            }
            VideoViewUtils.bindAndUnmuteView(
                requireContext(),
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                false,
                "screenShare",
                mainVideoViewCacheMap,
                binding.mainScreenShareContainer,
                rtcViewModel,
                requireActivity().getColor(R.color.meeting_main_bg_color),
                false
            )
            val childAt = binding.mainScreenShareContainer.getChildAt(0)
            if (childAt is RtcEngineTextureView) {
                childAt.setEnableGesture(true)
                binding.videoDragLayout.setInspectView(childAt)
            }
            childAt.setOnClickListener {
                interactiveViewModel.toggleImmerseMode()
            }
        } else {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                "screenShare",
                mainVideoViewCacheMap,
                rtcViewModel,
                false
            )
            // INVISIBLE keeps the container's size, so showing a later share does not need a fresh
            // layout.
            binding.mainScreenShareContainer.visibility = View.INVISIBLE
        }
    }

    private fun updateMainAvatarState(userInfo: UserInfo) {
        binding.run {
            // Uses == false, so a null camera state keeps the avatar hidden. This differs from the
            // card, where null counts as camera on.
            if (userInfo.cameraState == false && !userInfo.isScreenShare) {
                mainAvatarContainer.visibility = View.VISIBLE
            } else {
                mainAvatarContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Binds or unbinds the main camera stream and shows or hides its container to match.
     */
    private fun updateMainUserCameraState(userInfo: UserInfo) {
        if (userInfo.cameraState) {
            VideoViewUtils.bindAndUnmuteView(
                requireContext(),
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                true,
                "video",
                mainVideoViewCacheMap,
                binding.mainVideoContainer,
                rtcViewModel,
                requireActivity().getColor(R.color.meeting_main_bg_color),
                false
            )
            binding.mainVideoContainer.visibility = View.VISIBLE
        } else {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                userInfo,
                meetingMainViewModel.isSelfUser(userInfo.userIdL),
                "video",
                mainVideoViewCacheMap,
                rtcViewModel,
                true,
                1
            )
            binding.mainVideoContainer.visibility = View.INVISIBLE
        }
    }

    private fun updateMainUserMicrophoneState(userInfo: UserInfo?) {
        // Only an explicit true shows the open microphone; false, null or a null user show it
        // closed.
        when (userInfo?.microphoneState) {
            true -> binding.mainMicrophoneStateImageView.setImageResource(R.drawable.microphone_open)

            else -> binding.mainMicrophoneStateImageView.setImageResource(R.drawable.microphone_close)
        }
    }

    /**
     * Releases every stream while paused; onResume rebuilds them from the stored users.
     */
    override fun onPause() {
        super.onPause()
        unbindAllView()
    }

    /**
     * Unbinds both stream types for both windows, passing true for the flag in every call,
     * regardless of whether a user appears in both windows.
     */
    private fun unbindAllView() {
        mainUserInfo?.run {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "video",
                mainVideoViewCacheMap,
                rtcViewModel,
                true,
                1
            )
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "screenShare",
                mainVideoViewCacheMap,
                rtcViewModel,
                true
            )
        }
        cardUserInfo?.run {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "video",
                cardVideoViewCacheMap,
                rtcViewModel,
                true,
                1
            )
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "screenShare",
                cardVideoViewCacheMap,
                rtcViewModel,
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // No old state is compared here, so every part of each stored user is reapplied to rebind
        // what onPause released. When the user LiveData re-delivers after resume, the update
        // functions then see an unchanged user id and apply only differences.
        cardUserInfo?.let {
            updateCardAvatarState(it)
            updateCardUserCameraState(it)
            updateCardUserScreenShareState(it)
        }
        mainUserInfo?.let {
            updateMainScreenShareView(it)
            updateMainAvatarState(it)
            updateMainUserCameraState(it)
            updateMainUserMicrophoneState(it)
            updateMainUserScreenShareState(it)
        }
    }

    /**
     * Only the video streams are unbound here. onPause, which always runs before onDestroyView,
     * has already unbound both stream types through unbindAllView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainUserInfo?.run {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "video",
                mainVideoViewCacheMap,
                rtcViewModel,
                true,
                1
            )
        }
        cardUserInfo?.run {
            VideoViewUtils.unbindAndMuteViewIfNeeded(
                this,
                meetingMainViewModel.isSelfUser(userIdL),
                "video",
                cardVideoViewCacheMap,
                rtcViewModel,
                true,
                1
            )
        }
    }

    override fun getPageName(): String? = null

    override fun onBackPressed(): Boolean = false

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MainFragment = MainFragment().apply {
            arguments = Bundle()
        }
    }
}
