package com.kwai.library.meeting.core.viewmodels

import android.app.Activity

internal suspend fun ConferenceViewModel.requestJoin(
        force: Boolean,
        pwd: String?,
        onShowJoinPasswordDialog: () -> Unit,
        activity: Activity,
        clickCount: Int,
        onCancel: () -> Unit,
        onRequestJoin: () -> Unit
) {
    // Throws if no conference number has been entered.
    val conferenceNumber: String = _conferenceNumberInput.get()!!
    // Spaces are stripped, so "123 456 789" is sent as "123456789".
    RequestJoinFlow(conferenceRepository.join(conferenceNumber.replace(" ", ""), force, pwd))
            .collect(RequestJoinCollector(RequestJoinBlock(this, force, pwd, clickCount, activity, onCancel, onShowJoinPasswordDialog, onRequestJoin)))
}

/**
 * What one join request needs again when the server asks for the password: the retry goes through
 * [ConferenceViewModel.requestJoin] with the same callbacks.
 */
class RequestJoinBlock(
        val viewModel: ConferenceViewModel,
        val force: Boolean,
        val pwd: String?,
        val clickCount: Int,
        val activity: Activity,
        val onCancel: () -> Unit,
        val onShowJoinPasswordDialog: () -> Unit,
        val onRequestJoin: () -> Unit
)
