/*
 * Shows whether the dialog's participant is speaking. When the observed user equals the dialog's
 * own user, it swaps in the speaking icon. When any other user, or null, is emitted, it redraws
 * the normal microphone state through the microphone binder.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.widget.popup.dialog.KSDialog

/**
 * The constructor takes the image view before the layout, the reverse of AudioStateObserver, so
 * arguments must be passed in this order.
 */
internal class SpeakingStateObserver(private val microphoneStateImageView: ImageView, private val microphoneLayout: View, private val microphoneStateTextView: TextView, private val parent: ParticipantDialogAdjustStyle, private val audioStateRefresher: MicrophoneLayoutBinder, private val micControlRefresher: ControlMicLayoutBinder, private val hostSetRefresher: HostSetLayoutBinder, private val videoStateRefresher: CameraLayoutBinder, private val dialog: KSDialog, private val coHostStateRefresher: CoHostLayoutBinder) : Observer<UserInfo?> {
    override fun onChanged(userInfo: UserInfo?) {
        // Uses `equals`, so the match depends on UserInfo's equality rather than on object
        // identity.
        if (parent.data == userInfo) {
            // Only the icon changes here; the label and layout keep what the binder last set.
            microphoneStateImageView.setImageResource(R.drawable.icon_manager_speaking)
        } else {
            audioStateRefresher.invoke(microphoneLayout, microphoneStateImageView, microphoneStateTextView)
        }
    }
}
