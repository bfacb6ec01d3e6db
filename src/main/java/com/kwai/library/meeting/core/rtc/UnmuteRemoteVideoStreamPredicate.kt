/*
 * Accepts a pending mute entry whose user id, the second element, matches; the channel is not
 * compared.
 */
package com.kwai.library.meeting.core.rtc

import java.util.function.Predicate

import kotlinx.coroutines.Job

class UnmuteRemoteVideoStreamPredicate<T>(private val userId: String) :
  Predicate<Triple<String?, String?, Job>> {
  override fun test(it: Triple<String?, String?, Job>): Boolean {
    return it.second == userId
  }
}
