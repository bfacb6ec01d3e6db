/*
 * Wraps a UserInfo as an invite-list row, turning null user fields into empty strings and carrying
 * mutable added and invited flags.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.user.UserInfo

data class InviteParticipantItemModel(
    val user: UserInfo
) {
    var added: Boolean = false
    var invited: Boolean = false
    val userId = user.userId ?: ""
    val photoUrl = user.photoUrl ?: ""
    val name = user.displayName ?: ""
    val emailName = user.email?.substringBefore("@", user.email) ?: ""
    val department = user.department ?: ""

    // Identity is based on the user id and the selection state only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InviteParticipantItemModel

        // Two rows for the same user differ once either flag differs, so changing added or invited
        // also changes hashCode.
        if (added != other.added) return false
        if (invited != other.invited) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = added.hashCode()
        result = 31 * result + invited.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "InviteParticipantItemModel(added=$added, invited=$invited, userId='$userId', photoUrl='$photoUrl', name='$name', emailName='$emailName', department='$department')"
    }
}
