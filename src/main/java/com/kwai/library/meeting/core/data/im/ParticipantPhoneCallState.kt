/*
 * Groups a participant's phone call state codes under a source-only marker annotation.
 */
package com.kwai.library.meeting.core.data.im

@Retention(AnnotationRetention.SOURCE)
annotation class ParticipantPhoneCallState {
    companion object {
        const val Hangup = 0     // 呼叫挂断
        const val Calling = 1    // 呼叫中
    }
}
