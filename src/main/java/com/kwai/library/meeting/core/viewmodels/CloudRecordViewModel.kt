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
        imRepository.cloudRecordRejectFlow.asMutableLiveData()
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
                ?: conferenceRepository.conferenceInfo.recordState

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
        if (conferenceRepository.conferenceInfo.recordState == 1) {
            // ownerName is set before the message so anything reacting to the state change reads
            // the creator's name.
            ownerName = conferenceRepository.conferenceInfo.creatorName
            cloudRecordStateMachine.sendMessage(3)
        }
        observeImStateUpdate()
        observeImInvite()
        observeStateMachine()
    }

    suspend fun inviteRecordFlow() = cloudRecordRepository.inviteRecord(conferenceRepository.conferenceId)

    fun requestStartRecord() {
        // Callers that are neither host nor co-host are dropped without any message to the state
        // machine.
        if (userRepository.selfUserInfo.isHostOrCoHost.not()) {
            // 自己不是主持人或者联席主持人
            return
        }
        cloudRecordStateMachine.sendMessage(4)
    }

    fun acceptRecord(inviterId: String) {
        viewModelScope.launch {
            cloudRecordRepository.acceptRecord(conferenceRepository.conferenceId, inviterId).collect {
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
            cloudRecordRepository.rejectRecord(conferenceRepository.conferenceId, inviterId).collect {
            }
        }
    }

    internal fun startRecord(ignoreLackOfStorageSpace: Boolean) {
        viewModelScope.launch {
            cloudRecordRepository.startRecord(conferenceRepository.conferenceId, ignoreLackOfStorageSpace).collect {
                if (it is State.Success) {
                    // Set before message 6 so observers of the new state read the new owner.
                    ownerName = it.data.creatorName
                    cloudRecordStateMachine.sendMessage(6)
                } else if (it is State.Error) {
                    when (it.errorCode) {
                        70200013 -> {
                            CommonUtil.string(R.string.record_1g)
                            // Retry, this time ignoring the lack of storage space
                            startRecord(true)
                        }
                        70200014 -> {
                            CommonUtil.string(R.string.record_full)
                            cloudRecordStateMachine.sendMessage(5, null)
                        }
                        else -> {
                            CommonUtil.string(R.string.record_error)
                            cloudRecordStateMachine.sendMessage(5, null)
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
            cloudRecordRepository.stopRecord(conferenceRepository.conferenceId, reason).collect {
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
            imRepository.cloudRecordStateUpdateFlow.collect {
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
            imRepository.cloudRecordRequestFlow.collect {
                // Invites are forwarded only when isHost() is true.
                if (conferenceRepository.isHost()) {
                    cloudRecordStateMachine.sendMessage(0, it)
                }
            }
            imRepository.cloudRecordRejectFlow.collect {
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
