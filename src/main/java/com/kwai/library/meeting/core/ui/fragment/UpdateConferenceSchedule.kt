/*
 * Saves an edited conference schedule from ConferenceScheduleEditFragment and suspends while it
 * collects the result flow from scheduleViewModel.updateFlow. The request carries the schedule,
 * the invited user and host ids, and the mic and camera switches sent as 1 or 0. On success it
 * stores the returned schedule, then syncs or deletes the calendar event depending on the sync
 * switch, but only when both calendar permissions are held. It then toasts and navigates back. A
 * failure only shows its message, and other Resource states are ignored.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect

suspend fun ConferenceScheduleEditFragment.collectConferenceSchedule(
    info: ConferenceScheduleInfo,
) {
    // The host list is read from invitedHostDataFlow, kept apart from the invited users; an on
    // switch is sent as 1 and an off switch as 0.
    scheduleViewModel.updateFlow(
        info,
        invitedUserDataFlow.value.map { it.userId },
        invitedHostDataFlow.value.map { it.userId },
        if (binding.joinMicButton.switch) 1 else 0,
        if (binding.joinCameraButton.switch) 1 else 0,
    )
        .collect {
            if (it is Resource.Success) {
                // Stored before the calendar step so syncCalendar and deleteCalendarEvent get the
                // server's returned copy and not the submitted info.
                scheduleInfo = it.data
                when {
                    // Without calendar permissions the calendar is left untouched
                    !PermissionUtils.hasPermission(requireContext(), Manifest.permission.READ_CALENDAR) ||
                        !PermissionUtils.hasPermission(
                            requireContext(),
                            Manifest.permission.WRITE_CALENDAR
                        )
                    -> {
                    }
                    // An on sync switch writes the event to the calendar, and an off switch
                    // removes any event for this schedule.
                    binding.conferenceScheduleEditSyncSwitch.switch -> {
                        scheduleViewModel.syncCalendar(requireActivity(), scheduleInfo)
                    }
                    else -> {
                        scheduleViewModel.deleteCalendarEvent(requireActivity(), scheduleInfo)
                    }
                }

                ToastUtil.info(R.string.conference_schedule_meeting_reservation)

                // Runs only on success, so after a failure the user stays on the edit screen to
                // retry.
                onBackPressed(true)
            } else if (it is Resource.Failed) {
                ToastUtil.info(it.message)
            }
        }
}
