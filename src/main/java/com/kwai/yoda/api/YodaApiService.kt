package com.kwai.yoda.api

import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.yoda.model.AppConfigParams
import com.kwai.yoda.offline.model.OfflinePackageResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The container's server routes: the biz config and the offline package list.
 */
interface YodaApiService {

    /**
     * @param bizList the stored biz versions, as a JSON array
     */
    @FormUrlEncoded
    @POST("rest/yoda/biz/config")
    fun getBizConfig(@Field("bizList") bizList: String): Observable<AzerothResponse<AppConfigParams>>

    /**
     * @param hyVersions the installed packages, as a JSON array
     */
    @FormUrlEncoded
    @POST("rest/yoda/offline/update")
    fun getOfflinePackageUpdate(
        @Field("isLowPhone") isLowPhone: Boolean,
        @Field("isCrashFailOver") isCrashFailOver: Boolean,
        @Field("hyVersions") hyVersions: String
    ): Observable<AzerothResponse<OfflinePackageResponse>>
}
