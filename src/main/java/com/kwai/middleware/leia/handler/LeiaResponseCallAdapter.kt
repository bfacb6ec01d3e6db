package com.kwai.middleware.leia.handler

import com.kwai.middleware.leia.LeiaCall
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Wraps every call in a [LeiaCall] before the next adapter (such as RxJava's) adapts it, so that
 * the result code of each answer reaches the call's cost report.
 */
class LeiaResponseCallAdapter : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = delegate.responseType()

            override fun adapt(call: Call<Any>): Any = delegate.adapt(LeiaCall(call))
        }
    }
}
