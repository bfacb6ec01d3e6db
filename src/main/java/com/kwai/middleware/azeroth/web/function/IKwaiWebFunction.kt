/*
 * Describes one web function keyed by source, namespace and command. invoke returns its result
 * directly, while invokeObservable returns it lazily, and the thread and callback flags sit
 * alongside them.
 */
package com.kwai.middleware.azeroth.web.function

import com.kwai.middleware.azeroth.web.KwaiWebView

import io.reactivex.Observable

interface IKwaiWebFunction {

    fun getSource(): String

    fun getNamespace(): String

    fun getCommand(): String

    fun shouldOnMainThread(): Boolean

    fun shouldOnWorkerThread(): Boolean

    fun autoCallback(): Boolean

    operator fun invoke(webView: KwaiWebView?, params: String?): KwaiWebFunctionResult

    fun invokeObservable(webView: KwaiWebView?, params: String?): Observable<KwaiWebFunctionResult>
}
