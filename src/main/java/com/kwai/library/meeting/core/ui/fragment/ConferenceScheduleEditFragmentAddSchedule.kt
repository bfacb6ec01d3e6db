/*
 * Submits a new conference schedule through the view model and handles each emitted result:
 * success stores the returned schedule, updates the device calendar, shows a confirmation and
 * navigates back, while failure shows the error message.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect

private suspend fun ConferenceScheduleEditFragment.addConferenceSchedule(info: ConferenceScheduleInfo) {
    // Switch states are sent as 1 for on and 0 for off, and invited users and hosts are reduced to
    // lists of user IDs.
    scheduleViewModel.addFlow(
        info,
        invitedUserDataFlow.value.map { it.userId },
        invitedHostDataFlow.value.map { it.userId },
        if (binding.joinMicButton.switch) 1 else 0,
        if (binding.joinCameraButton.switch) 1 else 0
    ).collect {
        when (it) {
            is Resource.Success -> {
                scheduleInfo = it.data
                // Without both calendar permissions nothing is synced or deleted, though the
                // success toast and navigation still happen.
                if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.READ_CALENDAR) &&
                    PermissionUtils.hasPermission(requireContext(), Manifest.permission.WRITE_CALENDAR)) {
                    if (binding.conferenceScheduleEditSyncSwitch.switch) {
                        scheduleViewModel.syncCalendar(requireActivity(), scheduleInfo)
                    } else {
                        scheduleViewModel.deleteCalendarEvent(requireActivity(), scheduleInfo)
                    }
                }
                ToastUtil.info(R.string.conference_schedule_meeting_reservation)
                onBackPressed(true)
            }
            is Resource.Failed -> {
                ToastUtil.info(it.message)
            }
        }
    }
}
