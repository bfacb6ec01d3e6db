/*
 * Turns each raw websocket text message into a typed IM message and routes it to the matching flow
 * on Rtc. Some cases update userDataSource before or after that emit. Most conference messages
 * need both a CONNECTED channel state and a cid equal to conferenceId. Cloud-record and phone-call
 * messages need only the cid match. Schedule, livestream, profile, password, cohost, config and
 * hand messages have neither check. Whether collectors see the old or the new user state depends
 * on whether the update comes before or after the emit.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordRequestMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordUpdateMessage
import com.kwai.library.meeting.core.data.im.ImCommonToastMessage
import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImInvitationMessage
import com.kwai.library.meeting.core.data.im.ImKickOffMessage
import com.kwai.library.meeting.core.data.im.ImLivestreamStateUpdateMessage
import com.kwai.library.meeting.core.data.im.ImMuteCameraMessage
import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.data.im.ImNoAnswerMessage
import com.kwai.library.meeting.core.data.im.ImParticipantLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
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
import com.kwai.library.meeting.core.data.im.ImUpdateScheduledConferenceMessage
import com.kwai.library.meeting.core.data.im.MessageTransform
import com.kwai.logger.KwaiLog

/**
 * A suspend extension on Rtc, because each branch ends in a flow emit. It awaits each update and
 * emit in order, so one message is fully dispatched before the call returns.
 */
suspend fun Rtc.onWebsocketRecvMessage(message: String) {
    // Logs the full raw payload before parsing, so messages that fail to convert still show up in
    // the log.
    KwaiLog.dm("LOG_MODULE_IM", "IM", "onWebsocketRecvMessage, $message")
    // A null from convertQarthMessage, or a null message inside its result, lands in the else
    // branch and is dropped. A plain String result is treated as chat text.
    when (val qarthMessage = MessageTransform.convertQarthMessage(message)?.message) {
        is String -> imChatFlow.emit(qarthMessage)
        is ImCommonToastMessage -> imCommonToastFlow.emit(qarthMessage)
        // Conference messages are only handled while connected to the same conference
        is ImInvitationMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imInvitationFlow.emit(qarthMessage)
        }
        is ImKickOffMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imKickOffFlow.emit(qarthMessage)
        }
        is ImMuteCameraMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imMuteCameraFlow.emit(qarthMessage)
        }
        is ImMuteMicMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imMuteMicFlow.emit(qarthMessage)
        }
        is ImNoAnswerMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imNoAnswerFlow.emit(qarthMessage)
        }
        is ImRefuseOpenCameraMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imRefuseOpenCameraFlow.emit(qarthMessage)
        }
        is ImRefuseOpenMicMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imRefuseOpenMicFlow.emit(qarthMessage)
        }
        is ImRequestOpenCameraMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imRequestOpenCameraFlow.emit(qarthMessage)
        }
        is ImRequestOpenMicMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imRequestOpenMicFlow.emit(qarthMessage)
        }
        is ImScreenSharingMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imScreenSharingFlow.emit(qarthMessage)
        }
        is ImScreenStopSharingMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imScreenStopSharingFlow.emit(qarthMessage)
        }
        is ImUpdateConferenceHostMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            // The old host is reset before the new host is set. If both name the same userId, that
            // user ends with role 1.
            qarthMessage.oldHost?.let { userDataSource.updateUserRole(it.userId, 0) }
            qarthMessage.newHost?.let { userDataSource.updateUserRole(it.userId, 1) }
            // The emit comes after both role updates, so collectors reading userDataSource see the
            // new host roles.
            imUpdateConferenceHostFlow.emit(qarthMessage)
        }
        is ImUpdateConferenceMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            // Like the other branches in this group, a message for another conference, or one that
            // arrives while not CONNECTED, is silently dropped.
            imUpdateConferenceFlow.emit(qarthMessage)
        }
        is ImUpdateConferenceTopicMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imUpdateConferenceTopicFlow.emit(qarthMessage)
        }
        is ImUpdateParticipantsMessage -> if (channelState == Rtc.ChannelState.CONNECTED && qarthMessage.cid == conferenceId) {
            imUpdateParticipantsFLow.emit(qarthMessage)
        }
        is ImCloudRecordUpdateMessage -> if (qarthMessage.cid == conferenceId) {
            // Cloud-record messages skip the channel-state check, so they are delivered whenever
            // the cid matches, even outside CONNECTED.
            imCloudRecordStateUpdateFlow.emit(qarthMessage)
        }
        is ImCloudRecordRequestMessage -> if (qarthMessage.cid == conferenceId) {
            imCloudRecordRequestFlow.emit(qarthMessage)
        }
        is ImCloudRecordRejectMessage -> if (qarthMessage.cid == conferenceId) {
            imCloudRecordRejectFlow.emit(qarthMessage)
        }
        is ImParticipantPhoneCallMessage -> if (qarthMessage.cid == conferenceId) {
            // Phone-call state is stored under channelId but filtered by cid, and it needs no
            // CONNECTED state. The store is updated before the emit.
            userDataSource.updatePhoneCallState(channelId, qarthMessage.participant.userId, qarthMessage.state)
            imPhoneCallStateFlow.emit(qarthMessage)
        }
        is ImConferenceScheduleMessage -> imConferenceScheduleFlow.emit(qarthMessage)
        is ImLivestreamStateUpdateMessage -> imLiveStateUpdateFlow.emit(qarthMessage)
        is ImUpdateScheduledConferenceMessage -> imScheduledConferenceInvitedFlow.emit(qarthMessage)
        // 该消息所有人都要收
        is ImUpdateQarthUserProfileMessage -> imUpdateQarthUserProfileFlow.emit(qarthMessage)
        is ImUpdateQarthUserPwdMessage -> imUpdateQarthUserPwdFlow.emit(qarthMessage)
        is ImUpdateConferenceCohostMessage -> {
            // action 1 grants the cohost role (3), anything else resets it to 0
            val newRole = if (qarthMessage.action == 1) 3 else 0
            // hasChangedRole decides whether anything happens. If it returns false, as for a
            // repeated cohost message, neither flow emits.
            userDataSource.apply {
                if (hasChangedRole(qarthMessage.cohost.userId, newRole)) {
                    // The before-flow is emitted ahead of updateUserRole, so its collectors can
                    // still read the previous role. The second flow follows the update. For
                    // example, action 1 moves a user from 0 to 3: collectors of the first emit see
                    // 0 and collectors of the second see 3.
                    imBeforeUpdateConferenceCohostFlow.emit(qarthMessage)
                    updateUserRole(qarthMessage.cohost.userId, newRole)
                    imUpdateConferenceCohostFlow.emit(qarthMessage)
                }
            }
        }
        is ImUpdateConferenceConfigMessage -> {
            // When allowUnmute is 1, all raised hands are cleared before the config emit, so
            // collectors see hands already lowered. Any other value leaves hands untouched.
            if (qarthMessage.allowUnmute == 1) {
                userDataSource.lowerAllUserHand()
            }
            imUpdateConferenceConfigFlow.emit(qarthMessage)
        }
        is ImParticipantLowerHandMessage -> {
            // The lower-hand state is written before the emit, so collectors see the participant's
            // hand already down.
            userDataSource.updateUserRaiseHand(qarthMessage.participant.userId, 0)
            imParticipantLowerHandFlow.emit(qarthMessage)
        }
        is ImParticipantRaiseHandMessage -> {
            // raiseHandTime is stored together with the raised flag, before the emit.
            userDataSource.updateUserRaiseHand(qarthMessage.participant.userId, 1, qarthMessage.raiseHandTime)
            imParticipantRaiseHandFlow.emit(qarthMessage)
        }
        is ImHostLowerHandMessage -> {
            // Unlike the participant hand messages, this emits before userDataSource changes.
            // Collectors that read the store right away may still see hands raised.
            imHostLowerHandFlow.emit(qarthMessage)
            // allUser equal to 1 clears every hand. Otherwise only the listed participants are
            // lowered, and a null participants list changes nothing.
            if (qarthMessage.allUser == 1) {
                userDataSource.lowerAllUserHand()
            } else {
                qarthMessage.participants?.forEach { participant ->
                    userDataSource.updateUserRaiseHand(participant.userId, 0)
                }
            }
        }
        else -> { }
    }
}
