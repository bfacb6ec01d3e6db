/*
 * Wraps each account operation in an anonymous NetworkBoundRepository: fetchFromRemote makes one
 * AccountApiService call, and asFlow exposes the outcome to the caller as a Flow of Resource.
 * Where a saveRemoteData override exists, it receives the response and writes local state, either
 * into the injected selfUserInfo object (token, profile fields, clearing) or into the cached
 * client config. That cached config is filled by getMeetingClientConfigFromNetwork, read by
 * getMeetingClientConfig, and reset by clearSelfUser. Logout and deleteAccount both end in
 * clearSelfUser, which wipes the in-memory user, its persisted copy and the cache together.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.remote.AccountApiService
import com.kwai.library.meeting.core.entity.account.LoginSsoResponse
import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.kanas.AzerothInitCommonParams
import com.kwai.library.meeting.core.network.AccountDepartmentUpdateRequest
import com.kwai.library.meeting.core.network.AccountEnterpriseUpdateRequest
import com.kwai.library.meeting.core.network.AccountLoginRequest
import com.kwai.library.meeting.core.network.AccountTitleUpdateRequest
import com.kwai.library.meeting.core.network.AccountUsernameUpdateRequest
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.CodeRequest
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.TokenRequest
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import net.nashlegend.anypref.AnyPref
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DefaultAccountRepository @Inject constructor(
    private val apiService: AccountApiService,
    @Named("SELF_USER_INFO") private val selfUserInfo: UserInfo,
) : AccountRepository {

    /**
     * Null until the network config fetch stores a response, and set back to null by
     * clearSelfUser; while null, getMeetingClientConfig builds the default values instead.
     */
    private var _meetingClientConfig: MeetingClientConfigResponse? = null

    /**
     * No saveRemoteData override, so this only reports the request's outcome and leaves local
     * state untouched.
     */
    override fun sendVerificationCode(
        countryCode: String,
        phone: String,
    ): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.sendVerificationCode(CodeRequest(countryCode, phone))
    }.asFlow()

    override fun getToken(
        countryCode: String,
        phone: String,
        code: String,
        rememberMe: Boolean
    ): Flow<Resource<TokenResponse>> = object : NetworkBoundRepository<TokenResponse>() {
        override suspend fun fetchFromRemote(): ApiResponse<TokenResponse> =
            apiService.getToken(TokenRequest(countryCode, phone, code, rememberMe))

        // Only authToken is copied into selfUserInfo; any other TokenResponse fields reach the
        // caller through the flow but are not kept here.
        override suspend fun saveRemoteData(response: TokenResponse) {
            selfUserInfo.token = response.authToken
        }
    }.asFlow()

    /**
     * Password login stores the token the same way as the code-based getToken, so either path
     * leaves selfUserInfo in the same token state.
     */
    override fun loginByPassword(
        account: String,
        password: String,
        rememberMe: Boolean
    ): Flow<Resource<TokenResponse>> = object : NetworkBoundRepository<TokenResponse>() {
        override suspend fun fetchFromRemote(): ApiResponse<TokenResponse> =
            apiService.loginByPassword(AccountLoginRequest(account, password, rememberMe))

        override suspend fun saveRemoteData(response: TokenResponse) {
            selfUserInfo.token = response.authToken
        }
    }.asFlow()

    override fun updateUsername(username: String?): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.updateUsername(AccountUsernameUpdateRequest(username))

        // The local copy is updated from the caller's argument, not from the response body; a null
        // username is sent in the request and passed to updateUsername unchanged.
        override suspend fun saveRemoteData(response: Any) {
            selfUserInfo.updateUsername(username)
        }
    }.asFlow()

    /**
     * Same pattern as updateUsername: the argument, possibly null, goes to the request and then
     * into selfUserInfo.
     */
    override fun updateEnterprise(enterprise: String?): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.updateEnterprise(AccountEnterpriseUpdateRequest(enterprise))

        override suspend fun saveRemoteData(response: Any) {
            selfUserInfo.updateEnterprise(enterprise)
        }
    }.asFlow()

    override fun updateDepartment(department: String?): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.updateDepartment(AccountDepartmentUpdateRequest(department))

        override suspend fun saveRemoteData(response: Any) {
            selfUserInfo.updateDepartment(department)
        }
    }.asFlow()

    override fun updateTitle(title: String?): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.updateTitle(AccountTitleUpdateRequest(title))

        override suspend fun saveRemoteData(response: Any) {
            selfUserInfo.updateTitle(title)
        }
    }.asFlow()

    override fun updateAvatar(avatarBytes: ByteArray): Flow<Resource<UserInfo>> =
        object : NetworkBoundRepository<UserInfo>() {
            // The returned UserInfo reaches the caller through the flow but is not written into
            // selfUserInfo, since there is no saveRemoteData override.
            override suspend fun fetchFromRemote(): ApiResponse<UserInfo> {
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), avatarBytes)
                // The form field is named "avatar" and the file name is fixed, whatever image the
                // bytes hold.
                val body = MultipartBody.Part.createFormData(
                    "avatar",
                    "22.jpg",
                    requestFile
                )
                return apiService.updateAvatar(body)
            }
        }.asFlow()

    override fun logout(): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.logout()

        // Logout and account deletion share the same local cleanup.
        override suspend fun saveRemoteData(response: Any) {
            clearSelfUser()
        }
    }.asFlow()

    override fun deleteAccount(): Flow<Resource<Any>> = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> =
            apiService.deleteAccount()

        override suspend fun saveRemoteData(response: Any) {
            clearSelfUser()
        }
    }.asFlow()

    override fun clearSelfUser() {
        // The in-memory object is cleared first so the userId read below is the cleared value
        // rather than the previous user's.
        selfUserInfo.clear()
        // Also removes the persisted copy stored under the same "SELF_USER_INFO" key, so a saved
        // session is not restored later.
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        // Keeps the shared common parameters in step with the now-cleared user.
        AzerothInitCommonParams.USER_ID = selfUserInfo.userId
        // Drops the cached config so the next user gets the defaults until a new fetch completes.
        _meetingClientConfig = null
    }

    override suspend fun getMeetingClientConfigFromNetwork(): Flow<Resource<MeetingClientConfigResponse>> =
        object : NetworkBoundRepository<MeetingClientConfigResponse>() {
            override suspend fun fetchFromRemote(): ApiResponse<MeetingClientConfigResponse> =
                apiService.getMeetingClientConfig()

            override suspend fun saveRemoteData(response: MeetingClientConfigResponse) {
                // The base handling runs first, then the response is cached for
                // getMeetingClientConfig.
                super.saveRemoteData(response)
                _meetingClientConfig = response
            }
        }.asFlow()

    // Falls back to a default config until one has been fetched from the network.
    override fun getMeetingClientConfig(): MeetingClientConfigResponse =
        _meetingClientConfig ?: MeetingClientConfigResponse(
            debugInfo = false,
            freeMeeingMaxPersonCount = "25",
            freeMeeingMaxTime = "45"
        )

    /**
     * The four identifiers are passed to the API unchanged; the result is returned through the
     * flow and not stored.
     */
    override fun getSsoLoginConfig(
        subDomain: String,
        corpId: String,
        cid: String,
        did: String
    ): Flow<Resource<LoginSsoResponse>> = object : NetworkBoundRepository<LoginSsoResponse>() {
        override suspend fun fetchFromRemote(): ApiResponse<LoginSsoResponse> =
            apiService.getSsoLoginConfig(subDomain, corpId, cid, did)
    }.asFlow()
}
