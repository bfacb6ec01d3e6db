/*
 * Declares cloud recording operations for a conference: checking storage, inviting, accepting or
 * rejecting a recording, and starting and stopping it. Each method is a suspend function that
 * returns a Flow of State. acceptRecord and startRecord carry a CloudRecordResponse, checkStat
 * carries a CloudRecordStat, and the rest carry Any.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordResponse
import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordStat
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow

/**
 * acceptRecord and rejectRecord take the inviterId along with the conferenceId, so each reply
 * names the member who asked.
 */
interface CloudRecordRepository {

    /**
     * 检查录制的云容量是否充足
     */
    suspend fun checkStat(): Flow<State<CloudRecordStat>>

    /**
     * 房间成员发起录制邀请
     */
    suspend fun inviteRecord(conferenceId: String): Flow<State<Any>>

    /**
     * 主持人接受录制邀请
     */
    suspend fun acceptRecord(conferenceId: String, inviterId: String): Flow<State<CloudRecordResponse>>

    /**
     * 主持人拒绝录制邀请
     */
    suspend fun rejectRecord(conferenceId: String, inviterId: String): Flow<State<Any>>

    /**
     * 开始录制
     */
    suspend fun startRecord(conferenceId: String, ignoreLackOfStorageSpace: Boolean): Flow<State<CloudRecordResponse>>

    /**
     * 停止录制
     */
    suspend fun stopRecord(conferenceId: String, reason: Int): Flow<State<Any>>


}
