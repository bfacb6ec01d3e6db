/*
 * Records one user's state in a conference as integer codes plus leave time and reason, with a
 * toString that prints every field.
 */
package com.kwai.library.meeting.core.entity.conference

data class UserConferenceStateInfo(
    val conferenceId:String,
    val conferenceNumber: String,
    val conferenceState: Int,
    val participantState: Int,
    val leaveTime: Long,
    val leaveReason: Int,
    val conferenceMediaState: Int,
    val participantMediaState: Int
) {

    override fun toString(): String {
        return "UserConferenceStateInfo(conferenceId='$conferenceId', conferenceNumber='$conferenceNumber', " +
            "conferenceState=$conferenceState, participantState=$participantState, leaveTime=$leaveTime, " +
            "leaveReason=$leaveReason, conferenceMediaState=$conferenceMediaState, " +
            "participantMediaState=$participantMediaState)"
    }

    /**
     * The only named codes: conferenceState 2 means the conference is complete, and
     * participantState 0 means the participant is out.
     */
    companion object {
        const val CONFERENCE_STATE_COMPLETE = 2
        const val PARTICIPANT_STATE_OUT = 0
    }

}
