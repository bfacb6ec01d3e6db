/*
 * Immutable payload for a cloud-record update: the cid, current host, owner and ownerName, plus
 * Int state and stopReason codes and a Long ts.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImCloudRecordUpdateMessage(
  val cid: String,
  val currentHost: UserInfo,
  val owner: UserInfo,
  val ownerName: String,
  val state: Int,
  val stopReason: Int,
  val ts: Long
) {
  companion object {
    const val TAG = "updateCloudRecord"
  }
}
