package com.kwai.performance.uploader.base

import com.kwai.performance.uploader.base.response.DebugFileUploadTokenResponse
import com.kwai.performance.uploader.base.response.FileUploadResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Both paths start with "/", so Retrofit resolves them against the host root and drops any path in
 * the base URL. Retrofit takes no wildcard parameter types, so Kotlin must not add them to the maps.
 */
@JvmSuppressWildcards
interface UploadService {

    /**
     * The token request is form-encoded, while the upload below is multipart.
     */
    @FormUrlEncoded
    @POST("/rest/log/sdk/file/token")
    fun getUploadToken(@FieldMap params: Map<String, Any>): Observable<DebugFileUploadTokenResponse>

    @Multipart
    @POST("/rest/log/sdk/file/upload")
    fun commonFileUpload(@PartMap params: Map<String, RequestBody>,
        @Part file: MultipartBody.Part): Observable<FileUploadResponse>

}
