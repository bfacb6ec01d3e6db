/*
 * Immutable payload for a rejected cloud-record message, carrying the cid and the current host.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImCloudRecordRejectMessage(
  val cid: String,
  val currentHost: UserInfo
) {
  companion object {
    const val TAG = "rejectCloudRecord"
  }
}
