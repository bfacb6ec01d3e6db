/*
 * Reports button clicks of the cloud recording feature to MeetingLog as MEETING_ROOM task events.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.app.Activity
import com.kwai.library.meeting.core.utils.MeetingLog

class CloudRecordLog {

    companion object {

        fun clickRecordingButton(activity: Activity, isRecording: Boolean, isHost: Boolean) {
            // case is 1 while recording and 2 otherwise; type is 1 or 2 for a host (2 while
            // recording) and 3 for anyone else, so a host clicking during a recording logs case 1,
            // type 2.
            val case = if (isRecording) "1" else "2"
            val type = if (isHost) {
                if (isRecording) "2" else "1"
            } else {
                "3"
            }
            MeetingLog.logAddTaskEvent(activity, "MEETING_ROOM", "CLICK_RECODDING_BUTTON", "source", "1", "type", type, "case", case)
        }

        fun clickNoiselessButton(activity: Activity) {
            MeetingLog.logAddTaskEvent(activity, "MEETING_ROOM", "CLICK_NOISELESS_BUTTON")
        }

        fun clickSendRequestButton(activity: Activity) {
            MeetingLog.logAddTaskEvent(activity, "MEETING_ROOM", "CLICK_SEND_REQUEST_BUTTON")
        }

    }
}
