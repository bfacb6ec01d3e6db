/*
 * Fills a participant's action dialog once its popup view exists. It looks up the avatar, name and
 * row views, moves the dialog to the end edge in landscape, and writes the avatar and name. It
 * then has five binder objects set up the microphone, microphone-control, host, camera and co-host
 * rows. The same binders and dialog are shared with the camera and kick-out click listeners and
 * with three observers. Those observers are passed out through the constructor callbacks before
 * they are registered on the fragment's speaker and participant LiveData.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.kwai.library.meeting.basic.ellipsize
import com.kwai.library.meeting.basic.hasTrue
import com.kwai.library.meeting.basic.isLandScape
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle
import com.velbeno.gifshow.image.KwaiImageView
import com.velbeno.gifshow.util.CommonUtil

/**
 * Dialog style that binds one participant's avatar, name and action rows. The callbacks hand the
 * created observers back out; observeForever ties them to no lifecycle, so they stay registered
 * until removeObserver is called with these same instances.
 */
class ParticipantDialogAdjustStyle(
    val fragment: ParticipantJoinedListFragment,
    val data: UserInfo,
    val speakerObserver: (Observer<UserInfo?>) -> Unit,
    val videoObserver: (Observer<UserInfo>) -> Unit,
    val audioObserver: (Observer<UserInfo>) -> Unit
) : AdjustStyle<KSDialog> {

    override fun apply(dialog: KSDialog) {
        // The binders are built before the popupView check, so they exist even when nothing is
        // bound; CameraLayoutBinder is the only one not given the dialog.
        val hostSetBinder = HostSetLayoutBinder(this, dialog)
        val controlMicBinder = ControlMicLayoutBinder(this, dialog)
        val microphoneBinder = MicrophoneLayoutBinder(this, dialog)
        val cameraBinder = CameraLayoutBinder(this)
        val coHostBinder = CoHostLayoutBinder(this, dialog)
        val popupView = dialog.popupView

        // With no popupView nothing is bound, no observer is registered and no callback is called.
        if (popupView != null) {
            // Each lookup uses !!, so a popup layout missing any of these seventeen ids fails with
            // a NullPointerException before anything is bound.
            val avatarImageView = popupView.findViewById<KwaiImageView>(R.id.avatar_image_view)!!
            val nameTextView = popupView.findViewById<TextView>(R.id.name_text_view)!!
            val microphoneLayout = popupView.findViewById<View>(R.id.microphone_layout)!!
            val controlMicrophoneLayout = popupView.findViewById<View>(R.id.control_microphone_layout)!!
            val hostStateLayout = popupView.findViewById<View>(R.id.host_state_layout)!!
            val hostSetImageView = popupView.findViewById<ImageView>(R.id.host_set_image_view)!!
            val hostSetTextView = popupView.findViewById<TextView>(R.id.host_set_text_view)!!
            val cameraLayout = popupView.findViewById<View>(R.id.camera_layout)!!
            val kickOutLayout = popupView.findViewById<View>(R.id.kick_out_layout)!!
            val microphoneStateImageView = popupView.findViewById<ImageView>(R.id.microphone_state_image_view)!!
            val microphoneStateTextView = popupView.findViewById<TextView>(R.id.microphone_state_text_view)!!
            val cameraStateImageView = popupView.findViewById<ImageView>(R.id.camera_state_image_view)!!
            val cameraStateTextView = popupView.findViewById<TextView>(R.id.camera_state_text_view)!!
            val coHostFlagTextView = popupView.findViewById<TextView>(R.id.co_host_flag_text_view)!!
            val coHostLayout = popupView.findViewById<RelativeLayout>(R.id.co_host_layout)!!
            val coHostStateImageView = popupView.findViewById<ImageView>(R.id.co_host_state_image_view)!!
            val coHostStateTextView = popupView.findViewById<TextView>(R.id.co_host_state_text_view)!!
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // apply may only run while it is.
            val activity = fragment.requireActivity()

            if (activity.isLandScape()) {
                // A popup view whose layout params are missing or not FrameLayout.LayoutParams
                // keeps its placement; otherwise it is pinned to the end edge and centred
                // vertically.
                val lp = popupView.layoutParams as? FrameLayout.LayoutParams
                if (lp != null) {
                    lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    val fragmentActivity = fragment.requireActivity()
                    // Root insets are null while the decor view is not attached, and then the end
                    // margin falls back to 0.
                    val window = fragmentActivity.window
                    // Keep the dialog clear of the navigation bar in landscape.
                    lp.marginEnd = ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(
                        WindowInsetsCompat.Type.navigationBars()
                    )?.right ?: 0
                }
            }

            avatarImageView.bindUrl(data.photoUrl)
            // The name is the display name passed through ellipsize(8), followed by the
            // R.string.me text when the participant is the current user, or by nothing otherwise.
            nameTextView.text = java.lang.String.format(
                "%s%s",
                data.displayName.ellipsize(8),
                if (fragment.participantViewModel.isSelf(data)) CommonUtil.string(R.string.me) else ""
            )

            // Speakers are matched by userIdL, and a null value means no speaker is set, so the
            // microphone binder runs. For the current speaker only the icon changes and
            // microphoneBinder is not called, so this step leaves the microphone row's layout and
            // text untouched.
            val speaker = fragment.speakerViewModel.currentSpeakerLiveData.value
             if (speaker != null && speaker.userIdL == data.userIdL) {
                microphoneStateImageView.setImageResource(R.drawable.icon_manager_speaking)
            } else {
                microphoneBinder.invoke(microphoneLayout, microphoneStateImageView, microphoneStateTextView)
            }

            controlMicBinder.invoke(controlMicrophoneLayout)
            hostSetBinder.invoke(hostStateLayout, hostSetImageView, hostSetTextView)
            cameraBinder.invoke(cameraLayout, cameraStateImageView, cameraStateTextView)
            // The listener gets the same binder instances and dialog used for the first bind, not
            // new ones.
            cameraLayout.setOnClickListener(
                CameraClickListener(
                    this, 
                    microphoneBinder, 
                    controlMicBinder, 
                    hostSetBinder, 
                    cameraBinder, 
                    dialog, 
                    coHostBinder
                )
            )

            // Unlike the other rows, the co-host binder also receives the flag text view.
            coHostBinder.invoke(coHostFlagTextView, coHostLayout, coHostStateImageView, coHostStateTextView)

            // The row shows only for someone other than the current user, and only when hasTrue()
            // holds for the OperateKickout query made with the creator id, the current user and
            // this participant. For the user's own entry it is always GONE.
            kickOutLayout.visibility = if ((!fragment.participantViewModel.isSelf(data) && 
                    // If has KickOut authority then show kick out view.
                    UserUtils.queryAuthorities(
                        fragment.participantViewModel.creatorId, 
                        fragment.participantViewModel.selfUserInfo, 
                        data, 
                        arrayOf(ConferenceInteractAuthorityType.OperateKickout)
                    ).hasTrue())
            ) View.VISIBLE else View.GONE

            // The listener is attached even when the row is GONE; a gone view takes no taps.
            kickOutLayout.setOnClickListener(
                KickOutClickListener(
                    this, 
                    microphoneBinder, 
                    controlMicBinder, 
                    hostSetBinder, 
                    cameraBinder, 
                    dialog, 
                    coHostBinder
                )
            )

            // Each observer gets its row's views plus every binder and the dialog; the speaking
            // and audio observers both hold the microphone image, text and layout views.
            val speakingStateObserver = SpeakingStateObserver(
                microphoneStateImageView,
                microphoneLayout,
                microphoneStateTextView,
                this, 
                microphoneBinder, 
                controlMicBinder, 
                hostSetBinder, 
                cameraBinder, 
                dialog, 
                coHostBinder
            )

            val cameraStateObserver = CameraStateObserver(
                cameraLayout,
                cameraStateImageView,
                cameraStateTextView,
                this, 
                microphoneBinder, 
                controlMicBinder, 
                hostSetBinder, 
                cameraBinder, 
                dialog, 
                coHostBinder
            )

            val audioStateObserver = AudioStateObserver(
                microphoneLayout,
                microphoneStateImageView,
                microphoneStateTextView,
                this, 
                microphoneBinder, 
                controlMicBinder, 
                hostSetBinder, 
                cameraBinder, 
                dialog, 
                coHostBinder
            )

            speakerObserver(speakingStateObserver)
            videoObserver(cameraStateObserver)
            audioObserver(audioStateObserver)
            // Registered only after every view is bound and all three observers are handed out.
            // LiveData delivers an already-set value to a new observer straight away.
            fragment.speakerViewModel.currentSpeakerLiveData.observeForever(speakingStateObserver)
            // Video and audio state come from participantViewModel while the speaker comes from
            // speakerViewModel, so one dialog listens to two view models.
            fragment.participantViewModel.participantVideoStateLiveData.observeForever(cameraStateObserver)
            fragment.participantViewModel.participantAudioStateLiveData.observeForever(audioStateObserver)
        }
    }
}
