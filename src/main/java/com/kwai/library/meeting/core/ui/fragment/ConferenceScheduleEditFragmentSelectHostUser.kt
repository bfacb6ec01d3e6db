/*
 * Callback for the host picker: it stores the chosen hosts and merges them into the invited
 * members.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.kwai.library.meeting.core.entity.user.UserInfo

internal class ConferenceScheduleEditFragmentSelectHostUser(private val fragment: ConferenceScheduleEditFragment) :
    (List<UserInfo>) -> Unit {
    override fun invoke(users: List<UserInfo>) {
        fragment.lifecycleScope.launchWhenStarted {
            fragment.invitedHostDataFlow.value = users
            // Selected hosts are also added to the invited members
            val invitedUsers = ArrayList<UserInfo>()
            // Existing invitees keep their order and new hosts are appended, so invited [A, B]
            // plus hosts [B, C] gives [A, B, C], matched by UserInfo equality.
            invitedUsers.addAll(fragment.invitedUserDataFlow.value)
            users.forEach {
                if (!invitedUsers.contains(it)) {
                    invitedUsers.add(it)
                }
            }
            fragment.invitedUserDataFlow.value = invitedUsers
        }
    }
}
