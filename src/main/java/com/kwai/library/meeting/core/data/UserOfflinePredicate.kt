/*
 * Matches a UserInfo only when userIdL, as a string, exactly equals the given id.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import java.util.function.Predicate

internal class UserOfflinePredicate<T>(private val userId: String) : Predicate<UserInfo> {

    override fun test(t: UserInfo): Boolean {
        return t.userIdL.toString() == userId
    }
}
