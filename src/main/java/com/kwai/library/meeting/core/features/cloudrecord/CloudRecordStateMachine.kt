/*
 * Tracks cloud recording for the meeting as a five-state machine and reports it to observers
 * through LiveData. Callers send the Message codes defined here; the current state's
 * processMessage matches the code, may post a payload to an invite, reject or stop LiveData, and
 * may switch state with transitionTo. Each state's enter posts a CloudRecordStateMessage to
 * cloudRecordStateLiveData. errorMessage is shared across states: a failed start or stop stores
 * its text before the transition, and the state entered next posts it once and clears it.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordRequestMessage
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState.Companion.IDLE
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState.Companion.RECORDING
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState.Companion.RECORD_STARTING
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState.Companion.RECORD_STOP
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState.Companion.RECORD_STOPPING
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.stateMachine.State
import com.velbeno.gifshow.util.stateMachine.StateMachine

// State machine message codes
const val MESSAGE_RECORD_RECEIVE_IM_INVITE_REQUEST = 0
const val MESSAGE_RECORD_RECEIVE_IM_INVITE_REJECT = 1
/**
 * Codes 2, 3 and 12 each move IdleState straight to recording without the starting state, while
 * code 4 is the only way into StartingState.
 */
const val MESSAGE_RECORD_RECEIVE_IM_RECORDING = 2
const val MESSAGE_RECORD_DEFAULT_RECORDING = 3
const val MESSAGE_RECORD_START = 4
const val MESSAGE_RECORD_START_ERROR = 5
const val MESSAGE_RECORD_START_SUCCESS = 6
const val MESSAGE_RECORD_RECEIVE_IM_STOP = 8
const val MESSAGE_RECORD_RECEIVE_REQUEST_STOP = 9
const val MESSAGE_RECORD_RECEIVE_REQUEST_STOP_ERROR = 10
const val MESSAGE_RECORD_RECEIVE_REQUEST_STOP_SUCCESS = 11
const val MESSAGE_RECORD_ACCEPT_SUCCESS = 12

/**
 * Every state is added at top level with no parent, so a code the current state does not match
 * goes to the base State.processMessage.
 */
class CloudRecordStateMachine : StateMachine("CloudRecordStateMachine") {
    private val idleState = IdleState()
    private val startingState = StartingState()
    private val recordingState = RecordingState()
    private val stoppingState = StoppingState()
    private val stopState = StopState()
    private val _cloudRecordIMReceiveStopReasonLiveData = MutableLiveData<Int>()
    private val _cloudRecordStopLiveData = MutableLiveData<Int>()
    private val _cloudRecordInviteRequestLiveData = MutableLiveData<ImCloudRecordRequestMessage>()
    private val _cloudRecordInviteRejectLiveData = MutableLiveData<ImCloudRecordRejectMessage>()
    private val _cloudRecordStateLiveData = MutableLiveData<CloudRecordStateMessage>()

    /**
     * These public properties are the same MutableLiveData objects as the private ones and are
     * typed mutable, so outside code can also set values on them.
     */
    val cloudRecordIMReceiveStopReasonLiveData: MutableLiveData<Int> = _cloudRecordIMReceiveStopReasonLiveData
    val cloudRecordStopLiveData: MutableLiveData<Int> = _cloudRecordStopLiveData
    val cloudRecordInviteRequestLiveData: MutableLiveData<ImCloudRecordRequestMessage> = _cloudRecordInviteRequestLiveData
    val cloudRecordInviteRejectLiveData: MutableLiveData<ImCloudRecordRejectMessage> = _cloudRecordInviteRejectLiveData
    val cloudRecordStateLiveData: MutableLiveData<CloudRecordStateMessage> = _cloudRecordStateLiveData

    /**
     * The error text of a failed start or stop, shown with the state the machine falls back to.
     */
    private var errorMessage: String? = null

    /**
     * Registers all five states and makes idleState the initial one, which posts IDLE with no
     * error when first entered.
     */
    init {
        addState(idleState)
        addState(startingState)
        addState(recordingState)
        addState(stoppingState)
        addState(stopState)
        setInitialState(idleState)
    }

    fun release() {
        quit()
    }

    inner class IdleState : State() {
        override fun enter() {
            super.enter()
            // Posts IDLE with any error left by a failed start, then clears it so a later entry
            // does not repeat it; a START_ERROR carrying "timeout" posts (IDLE, "timeout"), and a
            // later return to idle posts (IDLE, null).
            _cloudRecordStateLiveData.postValue(CloudRecordStateMessage(IDLE, errorMessage))
            errorMessage = null
        }

        override fun processMessage(msg: Message): Boolean {
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", getTAG(this), "processMessage", "IdleState", msg.what.toString())
            return when (msg.what) {
                MESSAGE_RECORD_RECEIVE_IM_INVITE_REQUEST -> {
                    // msg.obj must be an ImCloudRecordRequestMessage; any other object, or null,
                    // makes the cast throw.
                    _cloudRecordInviteRequestLiveData.postValue(msg.obj as ImCloudRecordRequestMessage)
                    true
                }
                MESSAGE_RECORD_RECEIVE_IM_INVITE_REJECT -> {
                    _cloudRecordInviteRejectLiveData.postValue(msg.obj as ImCloudRecordRejectMessage)
                    true
                }
                MESSAGE_RECORD_RECEIVE_IM_RECORDING -> {
                    transitionTo(recordingState)
                    true
                }
                MESSAGE_RECORD_DEFAULT_RECORDING -> {
                    transitionTo(recordingState)
                    true
                }
                // This return leaves processMessage directly with true, the same result the other
                // branches give.
                MESSAGE_RECORD_START -> {
                    transitionTo(startingState)
                    return true
                }
                MESSAGE_RECORD_ACCEPT_SUCCESS -> {
                    transitionTo(recordingState)
                    true
                }
                else -> {
                    super.processMessage(msg)
                }
            }
        }

    }

    inner class StartingState : State() {
        override fun enter() {
            super.enter()
            _cloudRecordStateLiveData.postValue(CloudRecordStateMessage(RECORD_STARTING))
        }

        override fun processMessage(msg: Message): Boolean {
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", getTAG(this), "processMessage", "StartingState", msg.what.toString())
            return when (msg.what) {
                MESSAGE_RECORD_START_SUCCESS -> {
                    transitionTo(recordingState)
                    true
                }
                MESSAGE_RECORD_START_ERROR -> {
                    // The cast to String? accepts a null obj, in which case idleState.enter posts
                    // IDLE with no error text.
                    errorMessage = msg.obj as String?
                    transitionTo(idleState)
                    true
                }
                else -> {
                    super.processMessage(msg)
                }
            }
        }

    }

    inner class RecordingState : State() {
        override fun enter() {
            super.enter()
            _cloudRecordStateLiveData.postValue(CloudRecordStateMessage(RECORDING, errorMessage))
            errorMessage = null
        }

        override fun processMessage(msg: Message): Boolean {
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", getTAG(this), "processMessage", "RecordingState", msg.what.toString())
            return when (msg.what) {
                // A stop notice goes through stopState, which moves on to idle by itself, and
                // msg.arg1 is passed to the stop-reason LiveData.
                MESSAGE_RECORD_RECEIVE_IM_STOP -> {
                    transitionTo(stopState)
                    _cloudRecordIMReceiveStopReasonLiveData.postValue(msg.arg1)
                    true
                }
                // A stop request waits in stoppingState for a success or error code; msg.arg1 is
                // posted to cloudRecordStopLiveData.
                MESSAGE_RECORD_RECEIVE_REQUEST_STOP -> {
                    transitionTo(stoppingState)
                    _cloudRecordStopLiveData.postValue(msg.arg1)
                    true
                }
                else -> {
                    super.processMessage(msg)
                }
            }
        }

    }

    inner class StoppingState : State() {
        override fun enter() {
            super.enter()
            _cloudRecordStateLiveData.postValue(CloudRecordStateMessage(RECORD_STOPPING))
        }

        override fun processMessage(msg: Message): Boolean {
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", getTAG(this), "processMessage", "StoppingState", msg.what.toString())
            return when (msg.what) {
                MESSAGE_RECORD_RECEIVE_REQUEST_STOP_SUCCESS -> {
                    transitionTo(stopState)
                    true
                }
                MESSAGE_RECORD_RECEIVE_REQUEST_STOP_ERROR -> {
                    // A failed stop keeps the recording: the error text is stored, and
                    // RecordingState.enter posts it with RECORDING and then clears it.
                    errorMessage = msg.obj as String?
                    transitionTo(recordingState)
                    true
                }
                else -> {
                    super.processMessage(msg)
                }
            }
        }

    }

    inner class StopState : State() {
        override fun enter() {
            super.enter()
            // StopState is not a resting state: after posting RECORD_STOP it moves to idleState
            // from within enter, so IdleState posts IDLE next.
            _cloudRecordStateLiveData.postValue(CloudRecordStateMessage(RECORD_STOP))
            transitionTo(idleState)
        }

        override fun processMessage(msg: Message): Boolean {
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", getTAG(this), "processMessage", "StopState", msg.what.toString())
            return when (msg.what) {
                // Invite request and reject handling here is the same as in IdleState.
                MESSAGE_RECORD_RECEIVE_IM_INVITE_REQUEST -> {
                    _cloudRecordInviteRequestLiveData.postValue(msg.obj as ImCloudRecordRequestMessage)
                    true
                }
                MESSAGE_RECORD_RECEIVE_IM_INVITE_REJECT -> {
                    _cloudRecordInviteRejectLiveData.postValue(msg.obj as ImCloudRecordRejectMessage)
                    true
                }
                else -> {
                    super.processMessage(msg)
                }
            }
        }

    }
}
