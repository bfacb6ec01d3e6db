/*
 * Hosts the meeting flow. On create it starts the RTC engine and IM connection. If the intent
 * carries a link with a meeting_id query parameter, it joins that meeting; otherwise the
 * MEETING_TYPE extra chooses the start or join fragment. Observers on IM LiveData show host
 * requests to turn on the mic or camera and toast refusals. parseUri() settles link conflicts with
 * the current conference and defers joins to LoginActivity by storing pendingJoinUrl.
 * observerJoin() reacts to the start result by adding MeetingFragment or routing to login or
 * profile through startLoginActivity(). Camera capture pauses on stop and resumes on resume, and a
 * restored instance finishes itself.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.SafetyUriUtil
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ActivityMeetingContainerBinding
import com.kwai.library.meeting.core.network.HttpErrorCode
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.ui.dialog.LoadingDialogFragment
import com.kwai.library.meeting.core.ui.fragment.JoinFragment
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.ui.fragment.StartFragment
import com.kwai.library.meeting.core.utils.showKickOffOtherDialog
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.utility.AppImmersiveUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Bundle key written by onSaveInstanceState and checked in onRestoreInstanceState.
 */
const val HAS_CRASH = "HAS_CRASH"
const val MEETING_TYPE = "MEETING_TYPE"
/**
 * The two values of the MEETING_TYPE extra that onCreate maps to fragments.
 */
const val JOIN_FRAGMENT = "JOIN_FRAGMENT"
const val START_FRAGMENT = "START_FRAGMENT"
/**
 * The same string as the query parameter parseUri() reads from the link.
 */
const val SCHEME_CONFERENCE_NUMBER = "meeting_id"

@AndroidEntryPoint
class MeetingActivity : Hilt_MeetingActivity() {

    private val binding: ActivityMeetingContainerBinding by ActivityViewBinding(ActivityMeetingContainerBinding::class.java, this)

    private val accountViewModel: AccountViewModel by viewModels()
    private val singletonViewModel: SingletonViewModel by viewModels()
    private val imViewModel: ImViewModel by viewModels()
    private val conferenceViewModel: ConferenceViewModel by viewModels()
    private val deviceViewModel: DeviceViewModel by viewModels()
    private val participantViewModel: ParticipantViewModel by viewModels()
    private val interactiveViewModel: InteractiveViewModel by viewModels()

    /**
     * createRtcEngineExt() is called on this in onCreate and again in the logged-in branch of
     * parseUri().
     */
    @Inject lateinit var rtc: Rtc

    /**
     * 正在显示其他用户请求打开麦克风弹框
     */

    private var isShowingRequestMicDialog = false
    /**
     * 正在显示其他用户请求打开摄像头弹框
     */

    private var isShowingRequestCameraDialog = false

    /**
     * One dialog instance is created lazily and reused by showLoading() and dismissLoading().
     */
    private val loadingFragment: DialogFragment by lazy {
        LoadingDialogFragment.newInstance()
    }

    /**
     * Overwritten in onCreate from the MEETING_TYPE extra when no link is handled.
     */
    private var meetingType: String? = "START_FRAGMENT"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppImmersiveUtils.startImmersiveMode(this, 0, false, true)
        binding

        // Clears any link stored for a deferred join; parseUri() and the start-error observer set
        // it again when they hand off to login or leave first.
        singletonViewModel.pendingJoinUrl = null;

        rtc.createRtcEngineExt()
        KwaiLog.dm("LOG_MODULE_IM", "IM", "MeetingActivity#onCreate , ${this.hashCode()}")
        // Connecting on create lets a link arriving at startup usually join without the 800 ms
        // wait in parseUri().
        imViewModel.connect()

        initObservers()
        // parseUri() returns false only when there is no data URI or it is not hierarchical. Then
        // the extra decides: "START_FRAGMENT" or "JOIN_FRAGMENT" add that fragment, and any other
        // value, including none, adds nothing.
        if (!parseUri()) {
            meetingType = intent.getStringExtra("MEETING_TYPE")
            if (meetingType == "START_FRAGMENT") {
                replaceStartFragment()
            } else if (meetingType == "JOIN_FRAGMENT") {
                replaceJoinFragment()
            }
        } else {
            // Resets device state for the link path here; the logged-in branch of parseUri() also
            // calls this before joining.
            deviceViewModel.initState(false, false)
        }
    }

    private fun initObservers() {
        imViewModel.requestOpenMicLiveData.observe(this, Observer {
            // A null mic state counts as off, because the check is != true.
            if (deviceViewModel.microPhoneState.get() != true && !isShowingRequestMicDialog) {  // Prevent the dialog from being displayed several times
                isShowingRequestMicDialog = true
                KSDialog.Builder(this@MeetingActivity)
                        .setTitleText(R.string.request_unmute_audio_tip_title)
                        .setContentText(R.string.request_unmute_audio_tip_content)
                        .setPositiveText(R.string.open)
                        .setNegativeText(R.string.cancel)
                        .onPositive(object : KSDialogInterface.ButtonCallback {
                            override fun onClick(dialog: KSDialog?, v: View?) {
                                // On grant while no phone call is active, the mic is turned on and
                                // btn_type 1 is logged. On denial or during a call, the request is
                                // rejected back to its host and btn_type 0 is logged. Inside
                                // subscribe, it still means the observed request, since the
                                // lambda's own parameter is named granted.
                                PermissionUtils.requestPermissionsWithRationale(this@MeetingActivity, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                    .subscribe { granted ->
                                        if (granted && !deviceViewModel.isPhoneCalling()) {
                                            deviceViewModel.microPhoneState.set(true)
                                            Kanas.get().addTaskEvent(
                                                Task.builder()
                                                    .action("HOST_MIC_REQUSET_BUTTON")
                                                    .params("{\"btn_type\":\"1\"}")
                                                    .type(1)
                                                    .build(),
                                                PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                                            )
                                        } else {
                                            // No rejection is sent and nothing is logged when the
                                            // request carries no host.
                                            it?.host?.let { host ->
                                                conferenceViewModel.rejectUnMuteAudio(host)
                                                Kanas.get().addTaskEvent(
                                                    Task.builder()
                                                        .action("HOST_MIC_REQUSET_BUTTON")
                                                        .params("{\"btn_type\":\"0\"}")
                                                        .type(1)
                                                        .build(),
                                                    PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                                                )
                                            }
                                        }
                                    }
                            }
                        })
                        .onNegative(object : KSDialogInterface.ButtonCallback {
                            override fun onClick(dialog: KSDialog, v: View) {
                                it?.host?.let { host ->
                                    conferenceViewModel.rejectUnMuteAudio(host)
                                    Kanas.get().addTaskEvent(
                                        Task.builder()
                                            .action("HOST_MIC_REQUSET_BUTTON")
                                            .params("{\"btn_type\":\"0\"}")
                                            .type(1)
                                            .build(),
                                        PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                                    )
                                }
                            }
                        })
                        .setAddToWindow(true)
                        .applyCustomSimpleDialogStyle()
                        .setCancelable(false)
                        .setPopupType("popup_type_dialog")
                        .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                        .show(object : PopupInterface.OnVisibilityListener {
                            override fun onDismiss(popup: Popup, dismissType: Int) {
                                super.onDismiss(popup, dismissType)
                                isShowingRequestMicDialog = false
                            }
                        })
                // A show event is logged once per dialog actually displayed, not once per request
                // received.
                Kanas.get().addElementShowEvent(
                    Element.builder()
                        .action("HOST_MIC_REQUSET_POPUPS")
                        .build(),
                    PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                )
            }
        })

        imViewModel.requestOpenCameraLiveData.observe(this, Observer {
            if (deviceViewModel.cameraState.get() != true && !isShowingRequestCameraDialog) {  // Prevent the dialog from being displayed several times
                isShowingRequestCameraDialog = true
                KSDialog.Builder(this@MeetingActivity)
                        .setTitleText(R.string.request_unmute_video_tip_title)
                        .setContentText(R.string.request_unmute_video_tip_content)
                        .setPositiveText(R.string.open)
                        .setNegativeText(R.string.cancel)
                        .onPositive(object : KSDialogInterface.ButtonCallback {
                            override fun onClick(dialog: KSDialog?, v: View?) {
                                // Passes whether this user is host or co-host and whether the
                                // conference allows unmuting video. The trailing block sends a
                                // camera rejection to the requesting host and logs btn_type 0.
                                deviceViewModel.tryToggleCameraState(this@MeetingActivity, true, true, participantViewModel.selfUserInfo.isHostOrCoHost(), conferenceViewModel.allowUnMuteVideo()) {
                                    it?.host?.let { host ->
                                        conferenceViewModel.rejectOpenCamera(host)
                                        Kanas.get().addTaskEvent(
                                            Task.builder()
                                                .action("HOST_CAMERA_REQUSET_BUTTON")
                                                .params("{\"btn_type\":\"0\"}")
                                                .type(1)
                                                .build(),
                                            PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                                        )
                                    }
                                }
                            }
                        })
                        .onNegative(object : KSDialogInterface.ButtonCallback {
                            override fun onClick(dialog: KSDialog, v: View) {
                                it?.host?.let { host ->
                                    conferenceViewModel.rejectOpenCamera(host)
                                    Kanas.get().addTaskEvent(
                                        Task.builder()
                                            .action("HOST_CAMERA_REQUSET_BUTTON")
                                            .params("{\"btn_type\":\"0\"}")
                                            .type(1)
                                            .build(),
                                        PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                                    )
                                }
                            }
                        })
                        .setAddToWindow(true)
                        .applyCustomSimpleDialogStyle()
                        .setCancelable(false)
                        .setPopupType("popup_type_dialog")
                        .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                        .show(object : PopupInterface.OnVisibilityListener {
                            override fun onDismiss(popup: Popup, dismissType: Int) {
                                super.onDismiss(popup, dismissType)
                                isShowingRequestCameraDialog = false
                            }
                        })
                Kanas.get().addElementShowEvent(
                    Element.builder()
                        .action("HOST_CAMERA_REQUSET_POPUPS")
                        .build(),
                    PageTag.builder().pageName("MEETING_ROOM").build(this@MeetingActivity)
                )
            }
        })

        imViewModel.refuseOpenMicLiveData.observe(this, Observer {
            val params = ToastUtil.KSToastParams()
            params.setAddToWindow(true)
            // The refusing host's name is looked up by user id in the participant cache.
            ToastUtil.show(CommonUtil.string(R.string.refuse_open_mic, participantViewModel.getParticipantFromCache(it?.host?.userId)?.displayName), null, params)
        })

        imViewModel.refuseOpenCameraLiveData.observe(this, Observer {
            val params = ToastUtil.KSToastParams()
            params.setAddToWindow(true)
            ToastUtil.show(CommonUtil.string(R.string.refuse_open_camera, participantViewModel.getParticipantFromCache(it?.host?.userId)?.displayName), null, params)
        })

        conferenceViewModel.leaveLiveData.observe(this, Observer {
            when (it) {
                is State.Success -> {
                    // This also runs after the leave prompt in parseUri(); pendingJoinUrl stays
                    // set for whoever handles it after the profile screen opens.
                    startLoginActivity("profile")
                }
                is State.Error -> {
                    ToastUtil.info(it.message)
                    KwaiLog.em("LOG_MEETING_UI", TAG, "end conference fail. ${it.message}")
                }
                else -> {}
            }
        })
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes every top-level AppCompatDialogFragment in this
        // activity.
        dismissAllDialogs(supportFragmentManager);
    }

    private fun dismissAllDialogs(fm: FragmentManager) {
        for (f in fm.fragments) {
            if (f is AppCompatDialogFragment) {
                // The state-loss variant avoids an exception when this runs after the instance
                // state has been saved; child fragments' dialogs are not visited.
                f.dismissAllowingStateLoss()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The return value is ignored here, so a new intent without a usable link changes nothing.
        parseUri()
    }

    override fun onResume() {
        super.onResume()
        // Camera capture is paused on stop and resumed here only while the camera state is on.
        if (deviceViewModel.cameraState.get() == true) {
            deviceViewModel.resumeCamera()
        }
    }

    override fun onStop() {
        super.onStop()
        if (deviceViewModel.cameraState.get() == true) {
            deviceViewModel.pauseCamera()
        }
    }

    /**
     * Returns false only for a missing or non-hierarchical URI; every other path returns true,
     * meaning the link was handled. With meeting_id=123, a current conference number "123" shows
     * the already-in-meeting notice, "456" prompts to leave it first, and "" continues to the join
     * path.
     */
    private fun parseUri(): Boolean {
        val uri = intent.data ?: return false

        if (!uri.isHierarchical) {
            return false
        }

        val meetingId: String? = SafetyUriUtil.getQueryParameterFromUri(uri, "meeting_id")

        if (TextUtils.isEmpty(meetingId)) {
            // An empty or absent meeting_id closes the activity.
            finish()
            return true
        }

        if (TextUtils.equals(conferenceViewModel.conferenceInfoNumber, meetingId)) {
            KSDialog.Builder(this@MeetingActivity)
                .setContentText(R.string.has_in_same_meeting)
                .setPositiveText(R.string.known)
                .applyCustomSimpleDialogStyle()
                .show(PopupInterface.EMPTY_VISIBILITY_LISTENER);
            return true
        } else if (conferenceViewModel.conferenceInfoNumber.isNotEmpty()) {
            KSDialog.Builder(this@MeetingActivity)
                    .setTitleText(R.string.conference_start_new_meeting)
                    .setContentText(R.string.conference_start_other_meeting)
                    .setPositiveText(R.string.leave)
                    .setNegativeText(R.string.cancel)
                    .onPositive(object : KSDialogInterface.ButtonCallback {
                        override fun onClick(dialog: KSDialog, v: View) {
                            // The link is stored before leaving so it can be joined later, and
                            // leaveLiveData success then routes to the profile screen.
                            singletonViewModel.pendingJoinUrl = uri.toString()
                            conferenceViewModel.leave(CommonUtil.string(R.string.common_meeting_end))
                        }
                    })
                    .applyCustomSimpleDialogStyle()
                    .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            return true
        }

        if (accountViewModel.isLogin()) {
            showLoading()

            // RTC and IM are started again because this branch also runs from onNewIntent after an
            // earlier teardown.
            rtc.createRtcEngineExt()
            KwaiLog.dm("LOG_MODULE_IM", "IM", "MeetingActivity#parseUri , will connect()")
            imViewModel.connect()
            // Observers must be registered before join() so the start result is delivered to
            // handlers that hold this link.
            observerJoin(uri.toString())

            conferenceViewModel.conferenceNumberInput.set(meetingId)
            deviceViewModel.initState(false, false)

            // The join waits 800 ms when IM is not yet connected and runs at once otherwise. The
            // callbacks route to the profile screen or show and hide the loading dialog.
            Handler().postDelayed({
                //连接im,然后加入会议
                conferenceViewModel.join(this, false,
                        { startLoginActivity("profile") },
                        { dismissLoading() },
                        { showLoading() },
                        { startLoginActivity("profile") })
                KwaiLog.dm("MeetingActivity", "scheme", "join")
            }, if (imViewModel.isConnected()) {
                0
            } else {
                800
            })
        } else {
            // Not logged in: the link is kept for after login, and the login screen is opened with
            // login_type "login".
            singletonViewModel.pendingJoinUrl = uri.toString()
            startLoginActivity("login")
        }

        return true
    }

    /**
     * Replaces this activity's observers each time the logged-in branch of parseUri runs. Each one
     * captures the link it was given.
     */
    private fun observerJoin(meetingJoinUrl: String) {
        // Old observers are removed first, so a second link does not leave two handlers reacting
        // to one start result.
        conferenceViewModel.willJoinChannelLiveData.removeObservers(this)
        conferenceViewModel.startLiveData.removeObservers(this)
        conferenceViewModel.willJoinChannelLiveData.observe(this, Observer {
            deviceViewModel.initAudioType("MeetingActivity: will join channel")
        })

        conferenceViewModel.startLiveData.observe(this, Observer {
            when (it) {
                is State.Success -> {
                    loadingFragment?.dismiss()
                    // The meeting fragment is added on top of any start or join fragment already
                    // in the container.
                    replaceMeetingFragment()
                }

                is State.Error -> {
                    loadingFragment?.dismiss()
                    // Keeps the link and sends the user to log in, so the join can be retried
                    // afterwards.
                    if (it.errorCode == HttpErrorCode.SHOULD_LOGIN) { // 登录态失效
                        singletonViewModel.pendingJoinUrl = meetingJoinUrl
                        startLoginActivity("login")
                    } else if(it.errorCode == State.ERROR_CODE_CURRENTLY_IN_ANOTHER_MEETING || it.errorCode == State.ERROR_CODE_OTHER_DEVICES_ARE_IN_THE_CONFERENCE){
                        // Confirming retries join() with true instead of false as the second
                        // argument; declining closes this activity.
                        showKickOffOtherDialog("MEETING_ROOM",
                            {
                                conferenceViewModel.join(this, true,
                                    { startLoginActivity("profile") },
                                    { dismissLoading() },
                                    { showLoading() },
                                    { dismissLoading() })
                            },
                            {
                                finish()
                            })
                    } else {
                        // Any other error shows a generic toast and routes to the profile screen.
                        ToastUtil.info(CommonUtil.string(R.string.common_error1))
                        startLoginActivity("profile")
                    }
                }
                else -> {}
            }
        })
    }

    internal fun showLoading() {
        // Skipping when already added avoids showing the same DialogFragment instance twice, which
        // the fragment manager rejects with an exception.
        if (loadingFragment.isAdded || loadingFragment.isResumed)
            return
        loadingFragment.show(supportFragmentManager, "StartJoinMeetingLoadingFragment")
    }

    internal fun dismissLoading() {
        if (loadingFragment.isAdded || loadingFragment.isResumed) {
            loadingFragment.dismiss()
        }
    }

    internal fun startLoginActivity(loginType: String? = null) {
        //如果不是第一次启动app，则直接finish
        if (!Utils.isFirstStart(this)) {
            finish()
            return
        }
        // Only "login" and "profile" launch LoginActivity with the matching login_type extra; any
        // other value, including the default null, does nothing.
        when (loginType) {
            "login" -> {
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("login_type", "login")
                })
                finish()
            }

            "profile" -> {
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("login_type", "profile")
                })
                finish()
            }

        }
    }

    private fun replaceStartFragment() {
        // Fragments are added, not replaced, into container_meeting, so earlier fragments stay
        // underneath.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container_meeting, StartFragment.newInstance())
            .commit()
    }

    private fun replaceJoinFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container_meeting, JoinFragment.newInstance())
            .commit()
    }

    internal fun replaceMeetingFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container_meeting, MeetingFragment.newInstance())
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        KwaiLog.dm("LOG_MEETING_UI", TAG, "MeetingActivity onDestroy")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is forwarded to the view model before normal dispatch, and its result does
        // not affect dispatch.
        interactiveViewModel.onMotionEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        KwaiLog.dm("LOG_MEETING_UI", TAG, "MeetingActivity onSaveInstanceState")
        // Always true, so any restore from saved state leads to finish() in
        // onRestoreInstanceState.
        outState.putBoolean("HAS_CRASH", true);
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        KwaiLog.dm("LOG_MEETING_UI", TAG, "MeetingActivity onRestoreInstanceState")
        // Recreating from saved state closes the activity instead of rebuilding the meeting
        // screen.
        if (savedInstanceState.getBoolean("HAS_CRASH")) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are republished as one Triple for observers of InteractiveViewModel.
        interactiveViewModel.setOnActivityResultLiveData(Triple(requestCode, resultCode, data))
    }

    /**
     * Matches the "MEETING_ROOM" page name used for the analytics events in this activity.
     */
    override fun getPageName(): String = "MEETING_ROOM"
}
