/*
 * Turns a raw signaling JSON string into a typed QarthMessage by reading its "type" string,
 * mapping it to a matching generic TypeToken, and handing the full text plus that token to Gson.
 * The text is parsed twice: first as a tree just to read the type field, then again by Gson to
 * build the envelope with its typed message payload. Any parse failure is caught and reported to
 * the caller as null.
 */
package com.kwai.library.meeting.core.data.im

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Holds no state; the single entry point lives in the companion object, so callers use
 * MessageTransform.convertQarthMessage without an instance.
 */
class MessageTransform {
    companion object {
        /**
         * Parses a raw signaling message and picks the payload type from its "type" field.
         * Returns null when the message cannot be parsed.
         */
        fun convertQarthMessage(message: String): QarthMessage<Any>? {
            // A new Gson is built on each call, so no parser instance is shared between calls.
            val gson = Gson()
            // Stays null until a when branch matches; a type string not listed below leaves it
            // null when it reaches fromJson.
            var newType: Type? = null
            return try {
                // This tree parse is only for reading the type field. Malformed text throws
                // JsonSyntaxException here, and a root that is not an object, such as an array,
                // makes asJsonObject throw IllegalStateException; both are caught below.
                val element = JsonParser.parseString(message)
                val type = element.asJsonObject["type"]
                // The type field must be a JSON primitive. If it is absent, the lookup yields null
                // and this call throws, which lands in the general Exception handler.
                val strType = type.asString
                // Each branch matches an exact, case-sensitive string to a payload class; for
                // example {"type":"muteMic",...} selects QarthMessage<ImMuteMicMessage>, while
                // "im" keeps the payload as a plain String. The anonymous TypeToken subclasses
                // keep the generic argument, which a plain class literal would lose to erasure.
                when (strType) {
                    "commonToast" -> newType =
                        object : TypeToken<QarthMessage<ImCommonToastMessage>>() {}.type

                    "im" -> newType =
                        object : TypeToken<QarthMessage<String>>() {}.type

                    "conferenceInvitation" -> newType =
                        object : TypeToken<QarthMessage<ImInvitationMessage>>() {}.type

                    "kickOff" -> newType =
                        object : TypeToken<QarthMessage<ImKickOffMessage>>() {}.type

                    "muteCamera" -> newType =
                        object : TypeToken<QarthMessage<ImMuteCameraMessage>>() {}.type

                    "muteMic" -> newType =
                        object : TypeToken<QarthMessage<ImMuteMicMessage>>() {}.type

                    "noAnswer" -> newType =
                        object : TypeToken<QarthMessage<ImNoAnswerMessage>>() {}.type

                    "refuseOpenCamera" -> newType =
                        object : TypeToken<QarthMessage<ImRefuseOpenCameraMessage>>() {}.type

                    "refuseOpenMic" -> newType =
                        object : TypeToken<QarthMessage<ImRefuseOpenMicMessage>>() {}.type

                    "requestOpenCamera" -> newType =
                        object : TypeToken<QarthMessage<ImRequestOpenCameraMessage>>() {}.type

                    "requestOpenMic" -> newType =
                        object : TypeToken<QarthMessage<ImRequestOpenMicMessage>>() {}.type

                    "screenSharing" -> newType =
                        object : TypeToken<QarthMessage<ImScreenSharingMessage>>() {}.type

                    "screenStopSharing" -> newType =
                        object : TypeToken<QarthMessage<ImScreenStopSharingMessage>>() {}.type

                    "updateConferenceHost" -> newType =
                        object : TypeToken<QarthMessage<ImUpdateConferenceHostMessage>>() {}.type

                    "updateConference" -> newType =
                        object : TypeToken<QarthMessage<ImUpdateConferenceMessage>>() {}.type

                    "updateConferenceTopic" -> newType =
                        object : TypeToken<QarthMessage<ImUpdateConferenceTopicMessage>>() {}.type

                    "updateParticipants" -> newType =
                        object : TypeToken<QarthMessage<ImUpdateParticipantsMessage>>() {}.type

                    "updateScheduledConfState" -> newType =
                        object :
                            TypeToken<QarthMessage<ImConferenceScheduleMessage>>() {}.type

                    "updateCloudRecord" -> newType =
                        object :
                            TypeToken<QarthMessage<ImCloudRecordUpdateMessage>>() {}.type

                    "requestCloudRecord" -> newType =
                        object :
                            TypeToken<QarthMessage<ImCloudRecordRequestMessage>>() {}.type

                    "rejectCloudRecord" -> newType =
                        object :
                            TypeToken<QarthMessage<ImCloudRecordRejectMessage>>() {}.type

                    "participantRingUp" -> newType =
                        object :
                            TypeToken<QarthMessage<ImParticipantPhoneCallMessage>>() {}.type

                    "updateConferenceLivestreamState" -> newType =
                        object :
                            TypeToken<QarthMessage<ImLivestreamStateUpdateMessage>>() {}.type

                    "updateScheduledConf" -> newType =
                        object :
                            TypeToken<QarthMessage<ImUpdateScheduledConferenceMessage>>() {}.type

                    "updateQarthUserProfile" -> newType =
                        object :
                            TypeToken<QarthMessage<ImUpdateQarthUserProfileMessage>>() {}.type

                    "updateQarthUserPwd" -> newType =
                        object :
                            TypeToken<QarthMessage<ImUpdateQarthUserPwdMessage>>() {}.type

                    "updateConferenceCohost" -> newType =
                        object :
                            TypeToken<QarthMessage<ImUpdateConferenceCohostMessage>>() {}.type

                    "updateConferenceConfig" -> newType =
                        object :
                            TypeToken<QarthMessage<ImUpdateConferenceConfigMessage>>() {}.type

                    "participantLowerHand" -> newType =
                        object :
                            TypeToken<QarthMessage<ImParticipantLowerHandMessage>>() {}.type

                    "participantRaiseHand" -> newType =
                        object :
                            TypeToken<QarthMessage<ImParticipantRaiseHandMessage>>() {}.type

                    "lowerHand" -> newType =
                        object :
                            TypeToken<QarthMessage<ImHostLowerHandMessage>>() {}.type


                }

                // Second, full parse into the chosen envelope type. The result is returned
                // unchecked as QarthMessage<Any>, so callers must check the type field before
                // casting message back to its concrete class.
                gson.fromJson(message, newType)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON, or fields that don't fit the chosen payload class, end here
                // without logging.
                null
            } catch (e: IllegalStateException) {
                // A root that is not an object, or a token of an unexpected shape, returns null
                // without logging.
                null
            } catch (e: Exception) {
                // Any other failure, such as a missing type field, prints a stack trace before
                // returning null.
                e.printStackTrace()
                null
            }
        }
    }
}
