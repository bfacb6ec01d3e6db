/*
 * Keeps the microphone row of a participant dialog current as a LiveData observer: each time the
 * observed UserInfo changes, it redraws the row by handing the row's layout, icon and label to the
 * microphone binder.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.widget.popup.dialog.KSDialog

internal class AudioStateObserver(private val microphoneLayout: View, private val microphoneStateImageView: ImageView, private val microphoneStateTextView: TextView, private val parent: ParticipantDialogAdjustStyle, private val audioStateRefresher: MicrophoneLayoutBinder, private val micControlRefresher: ControlMicLayoutBinder, private val hostSetRefresher: HostSetLayoutBinder, private val videoStateRefresher: CameraLayoutBinder, private val dialog: KSDialog, private val coHostStateRefresher: CoHostLayoutBinder) : Observer<UserInfo> {
    /**
     * The emitted value is not read, so a null or an unchanged user still triggers the redraw,
     * always with the same three views.
     */
    override fun onChanged(userInfo: UserInfo?) {
        audioStateRefresher.invoke(microphoneLayout, microphoneStateImageView, microphoneStateTextView)
    }
}
