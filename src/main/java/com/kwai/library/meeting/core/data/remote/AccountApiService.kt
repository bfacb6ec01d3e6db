/*
 * Declares the Retrofit endpoints for account work: getting a TokenResponse by token request or
 * password login, sending verification codes, reading client and SSO login settings, editing the
 * profile, uploading an avatar, and logging out or deleting the account. Each method is a suspend
 * call, so it must run inside a coroutine. Retrofit builds the implementation, and every result
 * comes wrapped in ApiResponse. The interface holds no state and requires no order of calls of its
 * own.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.account.LoginSsoResponse
import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.AccountDepartmentUpdateRequest
import com.kwai.library.meeting.core.network.AccountEnterpriseUpdateRequest
import com.kwai.library.meeting.core.network.AccountLoginRequest
import com.kwai.library.meeting.core.network.AccountTitleUpdateRequest
import com.kwai.library.meeting.core.network.AccountUpdateRequest
import com.kwai.library.meeting.core.network.AccountUsernameUpdateRequest
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.CodeRequest
import com.kwai.library.meeting.core.network.TokenRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AccountApiService {
    @POST("rest/v1/qarth/user/token")
    suspend fun getToken(@Body tokenRequest: TokenRequest): ApiResponse<TokenResponse>

    @Multipart
    @POST("rest/v1/qarth/user/avatar/update")
    suspend fun updateAvatar(@Part avatar: MultipartBody.Part): ApiResponse<UserInfo>

    /**
     * This call and the four single-field updates below all POST to the same profile path. They
     * differ only in the body class, so what changes depends on which fields each request type
     * serializes. The untyped payload means callers get no data back.
     */
    @POST("rest/v1/qarth/user/profile/update")
    suspend fun updateAccount(@Body accountUpdateRequest: AccountUpdateRequest): ApiResponse<Any>

    //更新用户部门
    @POST("rest/v1/qarth/user/profile/update")
    suspend fun updateDepartment(@Body request: AccountDepartmentUpdateRequest): ApiResponse<Any>

    //更新公司名称
    @POST("rest/v1/qarth/user/profile/update")
    suspend fun updateEnterprise(@Body request: AccountEnterpriseUpdateRequest): ApiResponse<Any>

    //更新职位名称
    @POST("rest/v1/qarth/user/profile/update")
    suspend fun updateTitle(@Body request: AccountTitleUpdateRequest): ApiResponse<Any>

    //更新用户昵称
    @POST("rest/v1/qarth/user/profile/update")
    suspend fun updateUsername(@Body request: AccountUsernameUpdateRequest): ApiResponse<Any>

    /**
     * Neither this call nor logout takes arguments, so nothing in the request names the user.
     * Retrofit sends an empty POST body.
     */
    @POST("rest/v1/qarth/user/delete")
    suspend fun deleteAccount(): ApiResponse<Any>

    @POST("rest/v1/qarth/user/logout")
    suspend fun logout(): ApiResponse<Any>

    @POST("rest/v1/qarth/user/code/send")
    suspend fun sendVerificationCode(@Body codeRequest: CodeRequest): ApiResponse<Any>

    @GET("rest/v1/qarth/config/client")
    suspend fun getMeetingClientConfig(): ApiResponse<MeetingClientConfigResponse>

    @POST("rest/v1/qarth/user/login")
    suspend fun loginByPassword(@Body accountLoginRequest: AccountLoginRequest): ApiResponse<TokenResponse>

    /**
     * All four values are required non-null strings that Retrofit URL-encodes into the query
     * string.
     */
    @GET("rest/v1/qarth/config/login/link")
    suspend fun getSsoLoginConfig(@Query("subDomain") subDomain: String, @Query("corpId") corpId: String,
                                @Query("cid") cid: String,
                                @Query("did") did: String): ApiResponse<LoginSsoResponse>
}
