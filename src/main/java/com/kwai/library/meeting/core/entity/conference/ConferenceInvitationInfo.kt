package com.kwai.library.meeting.core.entity.conference

data class ConferenceInvitationInfo(
    val confCode: String,
    val conferenceId: String,
    val inviterName: String,
    val link: String,
    val shareTemplate: String,
    val startTime: Long,
    var title: String,
    val hasPwd: Int,
    val pwd: String
) {

    // Splits the trimmed conference code into groups of three characters, each group followed by a space.
    fun displayConferenceNumber(): String {
        val builder = StringBuilder()
        val trimmed = confCode.trim()
        for (i in trimmed.indices) {
            builder.append(trimmed[i])
            // A space follows every third character, so "1234567" becomes "123 456 7", while
            // "123456" ends with a trailing space.
            if (i > 0 && (i + 1) % 3 == 0) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }
}
