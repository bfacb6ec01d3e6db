/*
 * Handles a tap on the calendar-sync control: it logs a schedule-meeting event, then calls the
 * fragment's subscribe, directly if the sync switch is off, or only after both calendar
 * permissions are granted if it is on.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.TextView
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding
import com.kwai.library.meeting.core.utils.MeetingLog

internal class SyncSwitchClickListener(private val binding: ConferenceScheduleEditFragmentLayoutBinding,
                                    private val fragment:ConferenceScheduleEditFragment): (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        MeetingLog.logAddTaskEvent(
            fragment.requireActivity(),
            "SCHEDULE_MEETING",
            "SCHEDULE_MEETING_RESULT"
        )
        // The switch value is read as it stands at click time, and with the switch off no
        // permission request is made.
        if (!binding.conferenceScheduleEditSyncSwitch.switch) {
            fragment.subscribe()
        } else {
            PermissionUtils.requestPermissionsWithRationale(
                fragment.requireActivity(),
                android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR
            ).subscribe { flag ->
                if (flag) {
                    fragment.subscribe()
                }
            }
        }
    }
}
