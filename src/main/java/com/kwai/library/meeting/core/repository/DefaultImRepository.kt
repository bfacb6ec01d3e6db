/*
 * Wraps the injected Rtc client as an ImRepository. Connection control and outgoing text go
 * straight to rtc, and each typed incoming-message getter returns the rtc flow property with the
 * matching name. No state is kept in this class. Connection status, and any buffering or replay of
 * messages, therefore come from rtc and its flows, not from this layer.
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
import com.kwai.library.meeting.core.rtc.Rtc
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Rtc is supplied by the injector, so this class uses whatever instance it is given and never
 * builds one itself.
 */
class DefaultImRepository @Inject constructor(private val rtc: Rtc) : ImRepository {

	/**
	 * Asks rtc for its connection status on every call and caches nothing, so the answer is always
	 * current.
	 */
	override fun isConnected(): Boolean = rtc.isConnected()

	/**
	 * connect and disconnect return whatever rtc returns. Nothing here guards against repeated
	 * calls or calls made out of order.
	 */
	override fun connect() = rtc.connect()

	override fun disconnect() = rtc.disconnect()

	/**
	 * The message goes to rtc as a raw String, with no encoding or validation at this layer.
	 */
	override fun sendMessage(message: String) = rtc.sendMessage(message)

	/**
	 * Each getter from here down reads an rtc flow property at call time and returns it without
	 * mapping, filtering or buffering. Collectors receive exactly what rtc emits on that stream.
	 */
	override fun getInvitationFlow(): Flow<ImInvitationMessage> = rtc.imInvitationFlow

	override fun getKickOffFlow(): Flow<ImKickOffMessage> = rtc.imKickOffFlow

	override fun getMuteCameraFlow(): Flow<ImMuteCameraMessage> = rtc.imMuteCameraFlow

	override fun getMuteMicFlow(): Flow<ImMuteMicMessage> = rtc.imMuteMicFlow

	override fun getNoAnswerFlow(): Flow<ImNoAnswerMessage> = rtc.imNoAnswerFlow

	override fun getRefuseOpenCameraFlow(): Flow<ImRefuseOpenCameraMessage> = rtc.imRefuseOpenCameraFlow

	override fun getRefuseOpenMicFlow(): Flow<ImRefuseOpenMicMessage> = rtc.imRefuseOpenMicFlow

	override fun getRequestOpenCameraFlow(): Flow<ImRequestOpenCameraMessage> = rtc.imRequestOpenCameraFlow

	override fun getRequestOpenMicFlow(): Flow<ImRequestOpenMicMessage> = rtc.imRequestOpenMicFlow

	override fun getScreenSharingFlow(): Flow<ImScreenSharingMessage> = rtc.imScreenSharingFlow

	override fun getScreenStopSharingFlow(): Flow<ImScreenStopSharingMessage> = rtc.imScreenStopSharingFlow

	override fun getUpdateConferenceHostFlow(): Flow<ImUpdateConferenceHostMessage> = rtc.imUpdateConferenceHostFlow

	override fun getUpdateConferenceCohostFlow(): Flow<ImUpdateConferenceCohostMessage> = rtc.imUpdateConferenceCohostFlow

	/**
	 * Shares its message type with the cohost update stream above but reads a separate rtc flow.
	 * The two streams are not merged here, so a collector must subscribe to the one it needs.
	 */
	override fun getBeforeUpdateConferenceCohostFlow(): Flow<ImUpdateConferenceCohostMessage> = rtc.imBeforeUpdateConferenceCohostFlow

	override fun getUpdateConferenceFlow(): Flow<ImUpdateConferenceMessage> = rtc.imUpdateConferenceFlow

	override fun getUpdateConferenceTopicFlow(): Flow<ImUpdateConferenceTopicMessage> = rtc.imUpdateConferenceTopicFlow

	override fun getUpdateParticipantsFlow(): Flow<ImUpdateParticipantsMessage> = rtc.imUpdateParticipantsFLow

	override fun getImConferenceScheduleFlow(): Flow<ImConferenceScheduleMessage> = rtc.imConferenceScheduleFlow

	/**
	 * This is the only stream here that carries plain String debug text instead of a typed
	 * message.
	 */
	override fun getDebugInfoFlow(): Flow<String> = rtc.rtcDebugInfoFlow

	/**
	 * Cloud-record state updates, requests and rejections each map to their own rtc flow, each
	 * with its own message type.
	 */
	override fun getCloudRecordStateUpdateFlow(): Flow<ImCloudRecordUpdateMessage> = rtc.imCloudRecordStateUpdateFlow

	override fun getCloudRecordRequestFlow(): Flow<ImCloudRecordRequestMessage> = rtc.imCloudRecordRequestFlow

	override fun getCloudRecordRejectFlow(): Flow<ImCloudRecordRejectMessage> = rtc.imCloudRecordRejectFlow

	override fun getUpdateQarthUserProfileFlow(): Flow<ImUpdateQarthUserProfileMessage> = rtc.imUpdateQarthUserProfileFlow

	override fun getUpdateQarthUserPwdFlow(): Flow<ImUpdateQarthUserPwdMessage> = rtc.imUpdateQarthUserPwdFlow

	/**
	 * Toast content arrives as a typed message, and how it is shown is left entirely to the
	 * collector.
	 */
	override fun getImCommonToastFlow(): Flow<ImCommonToastMessage> = rtc.imCommonToastFlow

	override fun getImParticipantLowerHandFlow(): Flow<ImParticipantLowerHandMessage> = rtc.imParticipantLowerHandFlow

	override fun getImParticipantRaiseHandFlow(): Flow<ImParticipantRaiseHandMessage> = rtc.imParticipantRaiseHandFlow

	override fun getImHostLowerHandFlow(): Flow<ImHostLowerHandMessage> = rtc.imHostLowerHandFlow

	/**
	 * Conference config changes have their own stream, separate from the general conference update
	 * stream.
	 */
	override fun getImUpdateConferenceConfigFlow(): Flow<ImUpdateConferenceConfigMessage> = rtc.imUpdateConferenceConfigFlow


}
