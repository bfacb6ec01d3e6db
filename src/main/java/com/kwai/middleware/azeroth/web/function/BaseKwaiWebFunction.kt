/*
 * Gives web functions default threading and result handling. invokeObservable wraps the
 * synchronous invoke in a deferred Observable, so nothing runs until subscription, and
 * getParamObject parses JSON params with the shared Gson.
 */
package com.kwai.middleware.azeroth.web.function

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.azeroth.web.KwaiWebView

import io.reactivex.Observable

abstract class BaseKwaiWebFunction : IKwaiWebFunction {

    override fun shouldOnMainThread(): Boolean = false

    override fun shouldOnWorkerThread(): Boolean = false

    override fun autoCallback(): Boolean = true

    override fun invokeObservable(webView: KwaiWebView?, params: String?): Observable<KwaiWebFunctionResult> {
        var result = Observable.fromCallable {
            invoke(webView, params)
        }
        when {
            shouldOnMainThread() -> {
                result = result.subscribeOn(AzerothSchedulers.mainThread())
            }
            shouldOnWorkerThread() -> {
                result = result.subscribeOn(AzerothSchedulers.io())
            }
        }
        return result
    }

    /**
     * Returns null for null or empty params instead of handing them to Gson.
     */
    protected fun <T> getParamObject(params: String?, typeOfT: Class<T>): T? {
        return if (params.isNullOrEmpty()) {
            null
        } else Azeroth2.gson.fromJson(params, typeOfT)
    }
}
