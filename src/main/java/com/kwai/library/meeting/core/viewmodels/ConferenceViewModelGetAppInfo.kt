/*
 * Loads app info for a scheduled id and a conference id. Each successful result replaces
 * appInfoList, and any other state leaves it unchanged.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.collect

internal suspend fun ConferenceViewModel.fetchAppInfo(
    scheduledId: String,
    conferenceId: String
) {
    conferenceRepository.getAppInfo(scheduledId,conferenceId).collect {
        if (it is State.Success) {
            // The list is cleared before the null check, so a success with null or empty data
            // leaves it empty rather than stale.
            appInfoList.clear()
            if (!it.data.isNullOrEmpty()) {
                appInfoList.addAll(it.data)
            }
        }
    }
}
