/*
 * Drives cloud recording of a conference through a CloudRecordStateMachine that holds the
 * recording state. UI calls and IM flows (state updates, invites, rejects) become messages to the
 * machine. The machine's LiveData outputs start the repository calls: RECORD_STARTING triggers
 * startRecord(false), and a value on the stop LiveData triggers stopRecord. Their results are sent
 * back to the machine as messages. The machine is started in init and released in onCleared.
 * ownerName is shared state written from conference info, start results and IM updates.
 */
package com.kwai.library.meeting.core.viewmodels

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMachine
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_ACCEPT_SUCCESS
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_DEFAULT_RECORDING
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_IM_INVITE_REJECT
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_IM_INVITE_REQUEST
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_IM_RECORDING
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_IM_STOP
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_REQUEST_STOP
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_REQUEST_STOP_ERROR
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_RECEIVE_REQUEST_STOP_SUCCESS
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_START
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_START_ERROR
import com.kwai.library.meeting.core.features.cloudrecord.MESSAGE_RECORD_START_SUCCESS
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.CloudRecordRepository
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.ImRepository
import com.kwai.library.meeting.core.repository.UserRepository
import com.velbeno.gifshow.util.CommonUtil
import javax.inject.Inject
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 云存储空间不足的错误码
 */
const val LACK_OF_CLOUD_STORAGE_SPACE = 70200013

/**
 * 云存储空间超出的错误码
 */
const val OUT_OF_CLOUD_STORAGE_SPACE = 70200014

class CloudRecordViewModel @Inject constructor(
    internal val imRepository: ImRepository,
    internal val cloudRecordRepository: CloudRecordRepository,
    internal val conferenceRepository: ConferenceRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Exposes the IM reject messages directly as LiveData; the same flow is also collected in
     * observeImInvite and forwarded to the machine.
     */
    private val _rejectLiveData =
        imRepository.getCloudRecordRejectFlow().asMutableLiveData()
    private val _startSuccessLiveData = MutableLiveData<Boolean>()
    internal val cloudRecordStateMachine = CloudRecordStateMachine()

    val inviteRequestLiveData = cloudRecordStateMachine.cloudRecordInviteRequestLiveData
    val inviteRejectLiveData = cloudRecordStateMachine.cloudRecordInviteRejectLiveData
    val startSuccessLiveData = _startSuccessLiveData
    val cloudRecordStateLiveData = cloudRecordStateMachine.cloudRecordStateLiveData
    val rejectLiveData: LiveData<ImCloudRecordRejectMessage> = _rejectLiveData

    var ownerName = ""

    /**
     * Uses the machine's posted state when there is one, otherwise the recordState from conference
     * info, so it has a value before the machine first posts.
     */
    val currentState: Int
        get() =
            cloudRecordStateLiveData.value?.state
                ?: conferenceRepository.getConferenceInfo().recordState

    val isRecording: Boolean
        get() {
            val state = currentState
            // RECORD_STOPPING still counts as recording, because the stop has not yet been
            // confirmed.
            return state == CloudRecordState.RECORDING || state == CloudRecordState.RECORD_STOPPING
        }

    init {
        // The machine is started first, since the steps below send it messages.
        cloudRecordStateMachine.start()
        // The conference is already being recorded when this view model is created
        if (conferenceRepository.getConferenceInfo().recordState == 1) {
            // A recordState of 1 is the same value observeImStateUpdate treats as recording; the
            // creator is taken as the owner.
            ownerName = conferenceRepository.getConferenceInfo().creatorName
            cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_DEFAULT_RECORDING)
        }
        observeImStateUpdate()
        observeImInvite()
        observeStateMachine()
    }

    suspend fun inviteRecordFlow() = cloudRecordRepository.inviteRecord(conferenceRepository.getConferenceId())

    fun requestStartRecord() {
        // Hosts and co-hosts may start; anyone else is ignored without feedback.
        if (userRepository.getSelfUserInfo().isHostOrCoHost.not()) {
            // 自己不是主持人或者联席主持人
            return
        }
        // Only moves the machine; the server call happens when the machine posts RECORD_STARTING,
        // which observeStateMachine turns into startRecord(false).
        cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_START)
    }

    fun acceptRecord(inviterId: String) {
        viewModelScope.launch {
            cloudRecordRepository.acceptRecord(conferenceRepository.getConferenceId(), inviterId).collect {
                // Only success advances the machine; error and other states are ignored.
                if (it is State.Success) {
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_ACCEPT_SUCCESS)
                }
            }
        }
    }

    fun rejectRecord(inviterId: String) {
        viewModelScope.launch {
            // The result is collected only so that the request runs; every emitted state is
            // ignored.
            cloudRecordRepository.rejectRecord(conferenceRepository.getConferenceId(), inviterId).collect {
            }
        }
    }

    internal fun startRecord(ignoreLackOfStorageSpace: Boolean) {
        viewModelScope.launch {
            cloudRecordRepository.startRecord(conferenceRepository.getConferenceId(), ignoreLackOfStorageSpace).collect {
                if (it is State.Success) {
                    // The owner is set before START_SUCCESS is sent; a null creatorName gives an
                    // empty name.
                    ownerName = it.data?.creatorName ?: ""
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_START_SUCCESS)
                } else if (it is State.Error) {
                    // Each error code picks one outcome: lack of space shows a toast and retries,
                    // while a full store or any other code sends START_ERROR with a matching text.
                    when (it.errorCode) {
                        LACK_OF_CLOUD_STORAGE_SPACE -> {
                            ToastUtil.info(CommonUtil.string(R.string.record_1g))
                            // Retry, this time ignoring the lack of storage space
                            startRecord(true)
                        }
                        // The text travels with the error and is shown when the machine is back
                        // in Idle.
                        OUT_OF_CLOUD_STORAGE_SPACE -> {
                            cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_START_ERROR, CommonUtil.string(R.string.record_full))
                        }
                        else -> {
                            cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_START_ERROR, CommonUtil.string(R.string.record_error))
                        }
                    }
                }
            }
        }
    }

    fun requestStopRecord(reason: Int = 0) {
        // The reason travels in arg1, so the machine decides whether a stop request goes out; the
        // actual call comes back through cloudRecordStopLiveData.
        val msg = Message.obtain()
        msg.what = MESSAGE_RECORD_RECEIVE_REQUEST_STOP
        msg.arg1 = reason
        cloudRecordStateMachine.sendMessage(msg)
    }

    /**
     * Called only from the machine's stop LiveData, with the reason the machine posted.
     */
    private fun stopRecord(reason: Int = 0) {
        viewModelScope.launch {
            cloudRecordRepository.stopRecord(conferenceRepository.getConferenceId(), reason).collect {
                if (it is State.Success) {
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_RECEIVE_REQUEST_STOP_SUCCESS)
                } else if (it is State.Error) {
                    // The error message is passed along as the message payload.
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_RECEIVE_REQUEST_STOP_ERROR, it.message)
                }
            }
        }
    }

    /**
     * Returns the repository's flow uncollected; the caller must collect it.
     */
    suspend fun checkStat() = cloudRecordRepository.checkStat()

    private fun observeImStateUpdate() {
        viewModelScope.launch {
            imRepository.getCloudRecordStateUpdateFlow().collect {
                // A state of 1 means recording and also updates the owner; any other value is
                // treated as a stop, with stopReason in arg1.
                if (it.state == 1) {
                    ownerName = it.ownerName
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_RECEIVE_IM_RECORDING)
                } else {
                    val msg = Message.obtain()
                    msg.what = MESSAGE_RECORD_RECEIVE_IM_STOP
                    msg.arg1 = it.stopReason
                    cloudRecordStateMachine.sendMessage(msg)
                }
            }
        }
    }

    private fun observeImInvite() {
        viewModelScope.launch {
            imRepository.getCloudRecordRequestFlow().collect {
                // Only the host forwards invite requests to the machine, while requestStartRecord
                // also accepts co-hosts.
                if (conferenceRepository.isHost()) {
                    cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_RECEIVE_IM_INVITE_REQUEST, it)
                }
            }
        }
        // The request flow never completes, so the rejects are collected in their own coroutine.
        viewModelScope.launch {
            imRepository.getCloudRecordRejectFlow().collect {
                cloudRecordStateMachine.sendMessage(MESSAGE_RECORD_RECEIVE_IM_INVITE_REJECT, it)
            }
        }
    }

    private fun observeStateMachine() {
        // These observers have no lifecycle owner, so they stay attached for the life of the
        // machine.
        cloudRecordStateMachine.cloudRecordStopLiveData.observeForever {
            stopRecord(it)
        }
        cloudRecordStateMachine.cloudRecordStateLiveData.observeForever {
            if (it.state == CloudRecordState.RECORD_STARTING) {
                // The first attempt never ignores the storage shortage; only the lack-of-space
                // error path retries with true.
                startRecord(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the machine when the view model is cleared.
        cloudRecordStateMachine.release()
    }
}
