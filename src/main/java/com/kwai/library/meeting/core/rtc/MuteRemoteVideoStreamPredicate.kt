/*
 * Matches a triple when its second element equals the user id given at construction.
 */
package com.kwai.library.meeting.core.rtc

import java.util.function.Predicate

import kotlinx.coroutines.Job

internal class MuteRemoteVideoStreamPredicate<T>(val userId: String) : Predicate<Triple<String, String, Job>> {
    /**
     * The first element and the Job are ignored; the comparison is by string equality.
     */
    override fun test(it: Triple<String, String, Job>): Boolean = it.second == userId
}
