/*
 * Callback for the member picker: it replaces the whole invited list once the fragment is started,
 * leaving the chosen hosts unchanged.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.kwai.library.meeting.core.entity.user.UserInfo

internal class ConferenceScheduleEditFragmentSelectInviteUser(private val fragment: ConferenceScheduleEditFragment) :
    (List<UserInfo>) -> Unit {
    override fun invoke(users: List<UserInfo>) {
        fragment.lifecycleScope.launchWhenStarted {
            fragment.invitedUserDataFlow.value = users
        }
    }
}
