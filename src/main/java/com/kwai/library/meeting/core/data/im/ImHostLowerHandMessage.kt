/*
 * Payload for a lower-hand message; hasLowerHand builds on hasUser, so it returns true only when
 * action is 0 and the user matches.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImHostLowerHandMessage(
  val cid: String,
  val allUser: Int,
  val action: Int,
  val participants: List<UserInfo>?
) {
  companion object {
    const val TAG = "lowerHand"
  }

  /**
   * A null participants list gives false unless allUser is 1.
   */
  fun hasUser(userId: String): Boolean {
    // allUser == 1 applies the message to every participant
    if (allUser == 1) return true
    return participants?.find { it.userId == userId } != null
  }

  fun hasLowerHand(userId: String): Boolean {
    return action == 0 && hasUser(userId)
  }
}
