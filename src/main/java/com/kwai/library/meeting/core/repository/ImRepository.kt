/*
 * Declares the contract for a real-time messaging channel: a connection lifecycle (connect,
 * disconnect, isConnected), an outgoing path through sendMessage, and one Flow per kind of
 * incoming message, each typed to its own message class. Implementations decide how incoming data
 * is parsed and routed into these flows. The interface fixes no call order, so what a flow emits
 * before connect or after disconnect depends on the implementation. Outgoing data is a plain
 * String, while every incoming stream except the debug one is typed.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordRequestMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordUpdateMessage
import com.kwai.library.meeting.core.data.im.ImCommonToastMessage
import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImInvitationMessage
import com.kwai.library.meeting.core.data.im.ImKickOffMessage
import com.kwai.library.meeting.core.data.im.ImMuteCameraMessage
import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.data.im.ImNoAnswerMessage
import com.kwai.library.meeting.core.data.im.ImParticipantLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImParticipantRaiseHandMessage
import com.kwai.library.meeting.core.data.im.ImRefuseOpenCameraMessage
import com.kwai.library.meeting.core.data.im.ImRefuseOpenMicMessage
import com.kwai.library.meeting.core.data.im.ImRequestOpenCameraMessage
import com.kwai.library.meeting.core.data.im.ImRequestOpenMicMessage
import com.kwai.library.meeting.core.data.im.ImScreenSharingMessage
import com.kwai.library.meeting.core.data.im.ImScreenStopSharingMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceCohostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceConfigMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceTopicMessage
import com.kwai.library.meeting.core.data.im.ImUpdateParticipantsMessage
import com.kwai.library.meeting.core.data.im.ImUpdateQarthUserProfileMessage
import com.kwai.library.meeting.core.data.im.ImUpdateQarthUserPwdMessage
import kotlinx.coroutines.flow.Flow

/**
 * Each getter returns a Flow rather than a single value, so a subscriber keeps receiving messages
 * of its kind until the flow completes or the collector is cancelled.
 */
interface ImRepository {

    //Flow
    fun getImCommonToastFlow(): Flow<ImCommonToastMessage>
    /**
     * Debug data arrives as a plain String, with no message class to parse it into.
     */
    fun getDebugInfoFlow(): Flow<String>
    fun getNoAnswerFlow(): Flow<ImNoAnswerMessage>
    fun getKickOffFlow(): Flow<ImKickOffMessage>
    fun getUpdateConferenceFlow(): Flow<ImUpdateConferenceMessage>
    fun getRequestOpenMicFlow(): Flow<ImRequestOpenMicMessage>
    fun getRefuseOpenMicFlow(): Flow<ImRefuseOpenMicMessage>
    fun getRequestOpenCameraFlow(): Flow<ImRequestOpenCameraMessage>
    fun getRefuseOpenCameraFlow(): Flow<ImRefuseOpenCameraMessage>
    fun getInvitationFlow(): Flow<ImInvitationMessage>
    fun getImParticipantRaiseHandFlow(): Flow<ImParticipantRaiseHandMessage>
    fun getImParticipantLowerHandFlow(): Flow<ImParticipantLowerHandMessage>
    fun getImHostLowerHandFlow(): Flow<ImHostLowerHandMessage>
    fun getScreenSharingFlow(): Flow<ImScreenSharingMessage>
    fun getScreenStopSharingFlow(): Flow<ImScreenStopSharingMessage>
    fun getUpdateConferenceHostFlow(): Flow<ImUpdateConferenceHostMessage>
    /**
     * Carries the same message class as getUpdateConferenceCohostFlow, but the two are exposed as
     * distinct flows, and the signatures do not say which of them emits first.
     */
    fun getBeforeUpdateConferenceCohostFlow(): Flow<ImUpdateConferenceCohostMessage>
    fun getUpdateConferenceCohostFlow(): Flow<ImUpdateConferenceCohostMessage>
    fun getMuteCameraFlow(): Flow<ImMuteCameraMessage>
    fun getMuteMicFlow(): Flow<ImMuteMicMessage>
    fun getImUpdateConferenceConfigFlow(): Flow<ImUpdateConferenceConfigMessage>
    fun getImConferenceScheduleFlow(): Flow<ImConferenceScheduleMessage>
    fun getUpdateConferenceTopicFlow(): Flow<ImUpdateConferenceTopicMessage>
    fun getUpdateParticipantsFlow(): Flow<ImUpdateParticipantsMessage>
    fun getUpdateQarthUserPwdFlow(): Flow<ImUpdateQarthUserPwdMessage>
    /**
     * The three cloud-record flows have distinct element types, so a collector of reject messages
     * cannot receive request or state-update messages.
     */
    fun getCloudRecordRejectFlow(): Flow<ImCloudRecordRejectMessage>
    fun getCloudRecordStateUpdateFlow(): Flow<ImCloudRecordUpdateMessage>
    fun getCloudRecordRequestFlow(): Flow<ImCloudRecordRequestMessage>
    fun getUpdateQarthUserProfileFlow(): Flow<ImUpdateQarthUserProfileMessage>
    /**
     * This is a synchronous snapshot, unlike the flow getters, so it can be out of date as soon as
     * the connection state changes.
     */
    fun isConnected(): Boolean
    fun connect()
    fun disconnect()
    /**
     * Outgoing payloads are raw strings, so the caller must build any message format.
     */
    fun sendMessage(message: String)

}
