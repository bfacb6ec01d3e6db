/*
 * Mutable record of one participant in a conference, holding camera, mic, role, raised-hand and
 * join/leave state.
 */
package com.kwai.library.meeting.core.entity.user

data class UserDetailInfo(
    var enterpriseId: String,
    var cameraState: Int,
    var confId: String,
    var department: String,
    var displayName: String,
    var joinTime: Long,
    var leaveTime: Long,
    var micState: Int,
    var participantId: String,
    var role: Int,
    var sourceType: String,
    var state: Int,
    var userId: String,
    var deviceId: String,
    var confState: Int = 0,
    var raiseHand: Int = 0,
    var raiseHandTime: Long
) {
    /**
     * No-argument constructor that fills every field with empty strings or zeros, so an instance
     * can exist before real values arrive.
     */
    constructor() : this("", 0, "", "", "", 0L, 0L, 0, "", 0, "", 0, "", "", 0, 0, 0L)
}
