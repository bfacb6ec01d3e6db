package com.kwai.library.meeting.core.viewmodels

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMachine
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
     * Falls back to the conference info's recordState while the state machine has not published a
     * state yet.
     */
    val currentState: Int
        get() =
            cloudRecordStateLiveData.value?.state
                ?: conferenceRepository.getConferenceInfo().recordState

    val isRecording: Boolean
        get() {
            val state = currentState
            // Only states 1 and 4 count as recording.
            return state == 1 || state == 4
        }

    init {
        // The machine is started before any message is sent, including the one below and those
        // from the observers launched after it.
        cloudRecordStateMachine.start()
        // The conference is already being recorded when this view model is created
        if (conferenceRepository.getConferenceInfo().recordState == 1) {
            // ownerName is set before the message so anything reacting to the state change reads
            // the creator's name.
            ownerName = conferenceRepository.getConferenceInfo().creatorName
            cloudRecordStateMachine.sendMessage(3)
        }
        observeImStateUpdate()
        observeImInvite()
        observeStateMachine()
    }

    suspend fun inviteRecordFlow() = cloudRecordRepository.inviteRecord(conferenceRepository.getConferenceId())

    fun requestStartRecord() {
        // Callers that are neither host nor co-host are dropped without any message to the state
        // machine.
        if (userRepository.getSelfUserInfo().isHostOrCoHost.not()) {
            // 自己不是主持人或者联席主持人
            return
        }
        cloudRecordStateMachine.sendMessage(4)
    }

    fun acceptRecord(inviterId: String) {
        viewModelScope.launch {
            cloudRecordRepository.acceptRecord(conferenceRepository.getConferenceId(), inviterId).collect {
                if (it is State.Success) {
                    // Only Success advances the machine; every other state leaves it unchanged.
                    cloudRecordStateMachine.sendMessage(12)
                }
            }
        }
    }

    fun rejectRecord(inviterId: String) {
        viewModelScope.launch {
            // Every emitted state is ignored; nothing reaches the state machine.
            cloudRecordRepository.rejectRecord(conferenceRepository.getConferenceId(), inviterId).collect {
            }
        }
    }

    internal fun startRecord(ignoreLackOfStorageSpace: Boolean) {
        viewModelScope.launch {
            cloudRecordRepository.startRecord(conferenceRepository.getConferenceId(), ignoreLackOfStorageSpace).collect {
                if (it is State.Success) {
                    // Set before message 6 so observers of the new state read the new owner.
                    ownerName = it.data?.creatorName ?: ""
                    cloudRecordStateMachine.sendMessage(6)
                } else if (it is State.Error) {
                    when (it.errorCode) {
                        70200013 -> {
                            ToastUtil.info(CommonUtil.string(R.string.record_1g))
                            // Retry, this time ignoring the lack of storage space
                            startRecord(true)
                        }
                        // The text travels with the error and is shown when the machine is back
                        // in Idle.
                        70200014 -> {
                            cloudRecordStateMachine.sendMessage(5, CommonUtil.string(R.string.record_full))
                        }
                        else -> {
                            cloudRecordStateMachine.sendMessage(5, CommonUtil.string(R.string.record_error))
                        }
                    }
                }
            }
        }
    }

    fun requestStopRecord(reason: Int = 0) {
        // The reason travels in arg1. No request is made here: the machine emits on
        // cloudRecordStopLiveData, whose observer calls stopRecord.
        val msg = Message.obtain()
        msg.what = 9
        msg.arg1 = reason
        cloudRecordStateMachine.sendMessage(msg)
    }

    private fun stopRecord(reason: Int = 0) {
        viewModelScope.launch {
            cloudRecordRepository.stopRecord(conferenceRepository.getConferenceId(), reason).collect {
                if (it is State.Success) {
                    cloudRecordStateMachine.sendMessage(11)
                } else if (it is State.Error) {
                    // The error message is passed as the message object.
                    cloudRecordStateMachine.sendMessage(10, it.message)
                }
            }
        }
    }

    suspend fun checkStat() = cloudRecordRepository.checkStat()

    private fun observeImStateUpdate() {
        viewModelScope.launch {
            imRepository.getCloudRecordStateUpdateFlow().collect {
                // Any state other than 1 is handled as a stop, with stopReason in arg1.
                if (it.state == 1) {
                    ownerName = it.ownerName
                    cloudRecordStateMachine.sendMessage(2)
                } else {
                    val msg = Message.obtain()
                    msg.what = 8
                    msg.arg1 = it.stopReason
                    cloudRecordStateMachine.sendMessage(msg)
                }
            }
        }
    }

    private fun observeImInvite() {
        viewModelScope.launch {
            imRepository.getCloudRecordRequestFlow().collect {
                // Invites are forwarded only when isHost() is true.
                if (conferenceRepository.isHost()) {
                    cloudRecordStateMachine.sendMessage(0, it)
                }
            }
        }
        // The request flow never completes, so the rejects are collected in their own coroutine.
        viewModelScope.launch {
            imRepository.getCloudRecordRejectFlow().collect {
                cloudRecordStateMachine.sendMessage(1, it)
            }
        }
    }

    private fun observeStateMachine() {
        // These observers turn machine output into network calls: a stop value runs stopRecord,
        // and state 3 runs startRecord(false).
        cloudRecordStateMachine.cloudRecordStopLiveData.observeForever {
            stopRecord(it)
        }
        cloudRecordStateMachine.cloudRecordStateLiveData.observeForever {
            if (it.state == 3) {
                startRecord(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the machine started in init.
        cloudRecordStateMachine.release()
    }
}
