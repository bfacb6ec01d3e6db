/*
 * Dialog button handler that only runs the owner's optional error callback; nothing happens when
 * that callback is null.
 */
package com.kwai.library.meeting.core.viewmodels

import android.view.View
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface

internal class LowerHandCancelCallback(private val owner: MicrophoneToggleConsumer) : KSDialogInterface.ButtonCallback {
    override fun onClick(dialog: KSDialog, which: View) {
        owner.onError?.invoke()
    }
}
