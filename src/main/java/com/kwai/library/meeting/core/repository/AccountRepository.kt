/*
 * Declares the account operations a repository must supply: password login, SMS-code login, SSO
 * login configuration lookup, logout, account deletion and profile edits. Each remote operation
 * returns a Flow of Resource that callers collect for the result. Client config can be read two
 * ways: a synchronous nullable getter, or a suspend call that returns a Flow from the network.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.entity.account.LoginSsoResponse
import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import kotlinx.coroutines.flow.Flow

interface AccountRepository {
    fun loginByPassword(
        account: String,
        password: String,
        rememberMe: Boolean
    ): Flow<Resource<TokenResponse>>

    fun sendVerificationCode(
        countryCode: String,
        phone: String
    ): Flow<Resource<Any>>

    /**
     * Takes the same countryCode and phone as sendVerificationCode, plus the code and a rememberMe
     * flag.
     */
    fun getToken(
        countryCode: String,
        phone: String,
        code: String,
        rememberMe: Boolean
    ): Flow<Resource<TokenResponse>>

    fun getSsoLoginConfig(
        subDomain: String,
        corpId: String,
        cid: String,
        did: String
    ): Flow<Resource<LoginSsoResponse>>

    fun clearSelfUser()

    /**
     * The result is nullable, so callers must handle null before using the config.
     */
    fun getMeetingClientConfig(): MeetingClientConfigResponse?

    suspend fun getMeetingClientConfigFromNetwork(): Flow<Resource<MeetingClientConfigResponse>>

    fun logout(): Flow<Resource<Any>>

    fun deleteAccount(): Flow<Resource<Any>>

    fun updateUsername(username: String?): Flow<Resource<Any>>

    /**
     * Takes the image as raw bytes. It is the only profile update whose Resource carries a
     * UserInfo; the other updates carry Any.
     */
    fun updateAvatar(avatarBytes: ByteArray): Flow<Resource<UserInfo>>

    fun updateTitle(title: String?): Flow<Resource<Any>>

    fun updateDepartment(department: String?): Flow<Resource<Any>>

    fun updateEnterprise(enterprise: String?): Flow<Resource<Any>>
}
