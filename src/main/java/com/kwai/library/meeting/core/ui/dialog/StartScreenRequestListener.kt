/*
 * Callback fired when the user confirms screen sharing in StartScreenDialog.
 */
package com.kwai.library.meeting.core.ui.dialog

interface StartScreenRequestListener {
    fun onRequest()
}
