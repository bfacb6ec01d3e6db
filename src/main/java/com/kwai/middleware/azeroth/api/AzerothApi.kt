package com.kwai.middleware.azeroth.api

import com.google.gson.JsonObject
import com.kwai.middleware.azeroth.net.AzerothNetworkBuilder
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Azeroth's own API on the host.
 */
interface AzerothApi {

    /**
     * The configs of all SDKs: each member of the data is one SDK's config.
     */
    @FormUrlEncoded
    @POST("/rest/zt/appsupport/sdk/config")
    fun getSDKConfig(@FieldMap params: Map<String, String>): Observable<AzerothResponse<JsonObject>>

    companion object {
        /**
         * Built over the current app settings on each use, so a new init's base URLs apply.
         */
        val api: AzerothApi
            get() = AzerothNetworkBuilder("azeroth").build().buildApi(AzerothApi::class.java)
    }
}
