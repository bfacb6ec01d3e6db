/*
 * Handles the result of a join request. Success marks the channel as about to be joined, joins the
 * RTC channel and stores the response. A wrong-password error opens a password dialog whose
 * confirm callback calls requestJoin again, which can loop. Any other error goes to
 * _startLiveData, and other states are ignored.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.data.remote.INCORRECT_CONFERENCE_PWD
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.utils.showJoinPasswordDialog
import kotlinx.coroutines.flow.FlowCollector

class RequestJoinCollector(private val outer: RequestJoinBlock) : FlowCollector<State<ConferenceStartResponse>> {
    override suspend fun emit(value: State<ConferenceStartResponse>) {
        when (value) {
            is State.Success -> {
                // This is set synchronously with value, so LiveData requires it to run on the main
                // thread.
                outer.viewModel._willJoinChannelLiveData.value = true
                // Joins using the conference id from the successful response.
                outer.viewModel.rtc.joinChannel(value.data.conferenceInfo.conferenceId)
                outer.viewModel.conferenceStartResponse = value
            }
            is State.Error -> {
                if (value.errorCode == INCORRECT_CONFERENCE_PWD) {
                    outer.onShowJoinPasswordDialog()
                    // The dialog gets the previous pwd, the server message and clickCount. The
                    // callback receives the new password and count and retries with the same force
                    // flag and callbacks.
                    showJoinPasswordDialog(outer.activity,
                        outer.pwd,
                        value.message,
                        outer.clickCount,
                        outer.onCancel) { password, count ->
                        outer.onRequestJoin()
                        outer.viewModel.requestJoin(outer.activity,
                            outer.force,
                            password,
                            count,
                            outer.onCancel,
                            outer.onShowJoinPasswordDialog,
                            outer.onRequestJoin)
                    }
                } else {
                    // postValue is asynchronous and can be called from any thread. Success results
                    // are not posted here.
                    outer.viewModel._startLiveData.postValue(value)
                }
            }
            else -> {}
        }
    }

}
