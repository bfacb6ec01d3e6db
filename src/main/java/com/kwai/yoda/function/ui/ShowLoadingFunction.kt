/*
 * Handles the show-loading bridge command: observeUiHandle parses params into LoadingParams, the
 * consumer passes them to showLoading, and subscribeResult reports the outcome to the page under
 * callbackId.
 */
package com.kwai.yoda.function.ui

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.YodaBridgeFunction
import com.kwai.yoda.model.LoadingParams
import com.kwai.yoda.showLoading
import io.reactivex.functions.Consumer
import org.json.JSONException

class ShowLoadingFunction : YodaBridgeFunction() {

    @Throws(YodaException::class, JSONException::class)
    override fun handler(
        webView: YodaBaseWebView?,
        nameSpace: String,
        command: String,
        params: String,
        callbackId: String
    ) {
        val funcResult = observeUiHandle(
            webView,
            params,
            LoadingParams::class.java,
            Consumer<LoadingParams> {
                // Here it is the parsed LoadingParams, and when webView is null no loading
                // indicator is shown.
                webView?.let { yodaWebView ->
                    showLoading(yodaWebView, it)
                }
            })
        subscribeResult(webView, nameSpace, command, callbackId, funcResult)

    }
}
