/*
 * Immutable payload for a cloud-record request, carrying the cid and the inviting user.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImCloudRecordRequestMessage(
  val cid: String,
  val inviter: UserInfo
) {
  companion object {
    const val TAG = "requestCloudRecord"
  }
}
