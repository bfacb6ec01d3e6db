package com.kwai.library.meeting.core.viewmodels

import android.app.Activity

internal suspend fun ConferenceViewModel.requestJoin(
        force: Boolean,
        pwd: String,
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
            .collect(RequestJoinCollector(this, onShowJoinPasswordDialog, activity, clickCount, onCancel, onRequestJoin))
}
