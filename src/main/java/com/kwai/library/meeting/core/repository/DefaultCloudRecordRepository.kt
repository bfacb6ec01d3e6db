/*
 * Exposes the cloud-recording calls (start, invite, accept, reject, stop and a stat check) as
 * flows of State. Each method wraps one apiService call in a new anonymous NetworkBoundRepository,
 * takes its asFlow() stream and maps every emitted value through State.fromResource, so callers
 * get State rather than what the base class emits. The only thing shared between calls is the
 * injected apiService.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.remote.CloudRecordApiService
import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordResponse
import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordStat
import com.kwai.library.meeting.core.network.CloudRecordInviteRequest
import com.kwai.library.meeting.core.network.CloudRecordInviter
import com.kwai.library.meeting.core.network.CloudRecordStartRequest
import com.kwai.library.meeting.core.network.CloudRecordStopRequest
import com.kwai.library.meeting.core.network.ConferenceIdCommonRequest
import com.kwai.library.meeting.core.network.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultCloudRecordRepository @Inject constructor(private val apiService: CloudRecordApiService) :
    CloudRecordRepository {

    /**
     * ignoreLackOfStorageSpace goes unchanged into CloudRecordStartRequest next to conferenceId.
     */
    override suspend fun startRecord(
        conferenceId: String,
        ignoreLackOfStorageSpace: Boolean
    ): Flow<State<CloudRecordResponse>> {

        return object : NetworkBoundRepository<CloudRecordResponse>() {
            override suspend fun fetchFromRemote() =
                apiService.startRecord(
                    CloudRecordStartRequest(conferenceId, ignoreLackOfStorageSpace)
                )
        }.asFlow().map {
            State.fromResource(it)
        }
    }

    /**
     * The result type is Any here, as in rejectRecord and stopRecord, so callers get State<Any>
     * with no typed body to read.
     */
    override suspend fun inviteRecord(conferenceId: String): Flow<State<Any>> {

        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote() = apiService.inviteRecord(ConferenceIdCommonRequest(conferenceId))
        }.asFlow().map {
            State.fromResource(it)
        }
    }

    /**
     * inviterId is wrapped in a CloudRecordInviter before it goes into CloudRecordInviteRequest;
     * rejectRecord builds the same request shape for its own endpoint.
     */
    override suspend fun acceptRecord(conferenceId: String, inviterId: String): Flow<State<CloudRecordResponse>> {

        return object : NetworkBoundRepository<CloudRecordResponse>() {
            override suspend fun fetchFromRemote() =
                apiService.acceptRecord(CloudRecordInviteRequest(conferenceId, CloudRecordInviter(inviterId)))
        }.asFlow().map {
            State.fromResource(it)
        }
    }

    override suspend fun rejectRecord(conferenceId: String, inviterId: String): Flow<State<Any>> {

        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote() =
                apiService.rejectRecord(CloudRecordInviteRequest(conferenceId, CloudRecordInviter(inviterId)))
        }.asFlow().map {
            State.fromResource(it)
        }
    }

    /**
     * reason is passed through as is inside CloudRecordStopRequest, with no range check here.
     */
    override suspend fun stopRecord(conferenceId: String, reason: Int): Flow<State<Any>> {

        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote() =
                apiService.stopRecord(CloudRecordStopRequest(conferenceId, reason))
        }.asFlow().map {
            State.fromResource(it)
        }
    }

    /**
     * Unlike the other methods, this one takes no conference id and calls apiService.checkStat()
     * with no arguments.
     */
    override suspend fun checkStat(): Flow<State<CloudRecordStat>> {
        return object : NetworkBoundRepository<CloudRecordStat>() {
            override suspend fun fetchFromRemote() =
                apiService.checkStat()
        }.asFlow().map {
            State.fromResource(it)
        }
    }
}
