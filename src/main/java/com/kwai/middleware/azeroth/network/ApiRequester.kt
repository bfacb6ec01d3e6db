/*
 * Builds a Retrofit API for one SDK name through AzerothNetworkBuilder and exposes a single GET
 * call. The request runs on the net scheduler and its answer is observed on the main thread.
 * AzerothApiObserver then passes on either the answer's data or an AzerothApiError. The data is
 * read into the caller's class with Azeroth2's Gson before the Callback sees it.
 */
package com.kwai.middleware.azeroth.network

import com.google.gson.JsonElement
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.net.AzerothNetworkBuilder
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.azeroth.utils.Callback
import com.kwai.middleware.skywalker.function.Supplier
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Calls the host's APIs for one SDK and hands the answer's data, read as the given class, to a
 * callback on the main thread.
 */
class ApiRequester private constructor(private val api: RequesterApi) {

    fun <T> doGetRequest(path: String, params: Map<String, String>?, clazz: Class<T>, callback: Callback<T>) {
        api.get(path, params ?: emptyMap())
            .subscribeOn(AzerothSchedulers.net())
            .observeOn(AzerothSchedulers.mainThread())
            .subscribe(object : AzerothApiObserver<JsonElement>() {
                override fun onApiSuccess(result: JsonElement) {
                    // A parse failure calls onFailure and returns, so onSuccess is not called for
                    // that answer. A JSON null result makes fromJson return null, which still
                    // reaches onSuccess.
                    val data = try {
                        Azeroth2.gson.fromJson(result, clazz)
                    } catch (e: Exception) {
                        callback.onFailure(e)
                        return
                    }
                    callback.onSuccess(data)
                }

                override fun onApiFail(e: AzerothApiError) {
                    callback.onFailure(e)
                }
            })
    }

    internal interface RequesterApi {
        @GET
        fun get(@Url path: String, @QueryMap params: Map<String, String>): Observable<AzerothResponse<JsonElement>>
    }

    class Builder(private val sdkName: String) {
        /**
         * null means the network builder keeps its own https setting; only an explicit setUseHttps
         * overrides it.
         */
        private var useHttps: Boolean? = null

        fun setUseHttps(useHttps: Boolean): Builder = apply { this.useHttps = useHttps }

        fun build(): ApiRequester {
            val builder = AzerothNetworkBuilder(sdkName)
            useHttps?.let { https -> builder.setUseHttps(Supplier { https }) }
            // Each build() call creates a new network and API instance.
            return ApiRequester(builder.build().buildApi(RequesterApi::class.java))
        }
    }
}
