/*
 * An RxJava Observer for one API call that normalizes every outcome: onNext checks the result
 * code, onError converts the throwable through toApiError, and both end with onFinish. toApiError
 * is static so other code can turn a throwable into a LeiaApiError the same way.
 */
package com.kwai.middleware.leia.response

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kwai.middleware.leia.handler.LeiaResponseAdapter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

/**
 * Observes one API call: a response with result code 1 goes to [onSuccess] with its data, any
 * other result code, HTTP error or failure goes to [onFail] as a [LeiaApiError]; [onFinish] follows
 * either.
 */
abstract class BaseApiObserver<T, R : LeiaResponse<T>> : Observer<R> {

    /**
     * Kept from onSubscribe so callers can dispose the call; only the observer sets it.
     */
    var disposable: Disposable? = null
        private set

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(response: R) {
        // Data is cast unchecked and may be null, e.g. when the answer had no data.
        if (response.resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(response.data as T)
        } else {
            // A parsed answer means HTTP succeeded, hence code 200 with no body or cause.
            onFail(
                LeiaApiError(
                    LeiaApiError.TYPE_SERVER, 200, "", response.resultCode,
                    response.message ?: "", null, null
                )
            )
        }
        onFinish()
    }

    override fun onError(e: Throwable) {
        onFail(toApiError(e))
        onFinish()
    }

    /**
     * Does nothing, so onFinish runs once per item or error, not on completion.
     */
    override fun onComplete() {
    }

    open fun onFinish() {}

    abstract fun onSuccess(result: T)

    abstract fun onFail(e: LeiaApiError)

    companion object {
        const val RESULT_OK = 1

        @JvmStatic
        fun toApiError(e: Throwable): LeiaApiError {
            // An existing LeiaApiError passes through unchanged; the order of cases matters.
            return when (e) {
                is LeiaApiError -> e
                is HttpException -> {
                    // Reading or parsing the error body may fail or give a non-object; then it is
                    // null and only the HTTP status is kept.
                    val body = try {
                        e.response()?.errorBody()?.string()
                            ?.let { JsonParser.parseString(it) as? JsonObject }
                    } catch (ex: Exception) {
                        null
                    }
                    // Result code and message come from the error body when present, else 0 and
                    // "".
                    LeiaApiError(
                        LeiaApiError.TYPE_HTTP, e.code(), e.message() ?: "",
                        body?.get(LeiaResponseAdapter.KEY_RESULT)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0,
                        body?.get(LeiaResponseAdapter.KEY_ERROR_MSG)?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                        body, e
                    )
                }
                is IOException -> LeiaApiError(LeiaApiError.TYPE_NETWORK, 0, "", 0, e.message ?: "", null, e)
                else -> LeiaApiError(LeiaApiError.TYPE_UNKNOWN, 0, "", 0, e.message ?: "", null, e)
            }
        }
    }
}
