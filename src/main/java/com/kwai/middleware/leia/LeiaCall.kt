/*
 * Wraps a Retrofit Call so that each run reports a result code to a LeiaResponseParseListener
 * found by reflection on the underlying OkHttp call. Every other Call method delegates straight to
 * rawCall. Before each run, initEventListener looks up the listener and asks it to delay logging.
 * After a response, notifyResultCode passes body.resultCode, or 0 when the body is not a
 * LeiaResponse.
 */
package com.kwai.middleware.leia

import com.kwai.middleware.leia.logger.LeiaResponseParseListener
import com.kwai.middleware.leia.response.LeiaResponse
import com.kwai.middleware.skywalker.log.DLog
import com.kwai.middleware.skywalker.utils.JavaCalls
import okhttp3.EventListener
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LeiaCall<T>(private val rawCall: Call<T>) : Call<T> {

    private var mEventListener: LeiaResponseParseListener? = null

    init {
        // 提前创建request实例
        rawCall.request()
    }

    override fun clone(): Call<T> {
        // Wraps the clone so the copy reports result codes too.
        return LeiaCall(rawCall.clone())
    }

    override fun execute(): Response<T> {
        initEventListener()
        val response = rawCall.execute()
        notifyResultCode(response)
        return response
    }

    override fun enqueue(callback: Callback<T>) {
        initEventListener()
        rawCall.enqueue(object : Callback<T> {
            // The caller's callback runs before the result code is reported; failures report
            // nothing.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(call, response)
                notifyResultCode(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(call, t)
            }

        })
    }

    override fun isExecuted(): Boolean {
        return rawCall.isExecuted
    }

    override fun cancel() {
        rawCall.cancel()
    }

    override fun isCanceled(): Boolean {
        return rawCall.isCanceled
    }

    override fun request(): Request {
        return rawCall.request()
    }

    override fun timeout(): Timeout {
        return rawCall.timeout()
    }

    private fun notifyResultCode(response: Response<T>) {
        mEventListener?.apply { responseParseEnded(getResultCode(response)) }
    }

    private fun getResultCode(response: Response<T>?): Int {
        return if (response != null) {
            val body = response.body()
            if (body is LeiaResponse<*>) {
                body.resultCode
            } else 0
        } else 0
    }

    /**
     * Reads the Retrofit call's private rawCall field, then the listener from OkHttp's
     * eventListener field or, failing that, from its transmitter. Any exception is only logged.
     * mEventListener is never cleared, so a listener found earlier is kept and still asked to
     * delay logging.
     */
    private fun initEventListener() {
        try {
            // 通过反射取出底层OkHttp的Call及其EventListener
            val realRawCall = JavaCalls.getField(rawCall, "rawCall") as okhttp3.Call?
            if (realRawCall != null) {
                // OkHttp 3.14 keeps the listener in the call's transmitter.
                val eventListener = (runCatching { JavaCalls.getField(realRawCall, "eventListener") }.getOrNull()
                    ?: JavaCalls.getField(JavaCalls.getField(realRawCall, "transmitter"), "eventListener")) as EventListener?
                if (eventListener is LeiaResponseParseListener) {
                    mEventListener = eventListener
                }
            } else {
                DLog.w("the realRawCall is null")
            }
        } catch (ex: Exception) {
            DLog.e(ex)
        }
        mEventListener?.apply { delayLogToResponseParsed() }
    }
}
