/*
 * Handles the hide-loading bridge command: observeUiHandle wraps a consumer that calls hideLoading
 * on the web view, and subscribeResult reports the outcome to the page under callbackId.
 */
package com.kwai.yoda.function.ui

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.YodaBridgeFunction
import com.kwai.yoda.hideLoading
import io.reactivex.functions.Consumer
import org.json.JSONException

class HideLoadingFunction : YodaBridgeFunction() {

    @Throws(YodaException::class, JSONException::class)
    override fun handler(
        webView: YodaBaseWebView?,
        nameSpace: String,
        command: String,
        params: String,
        callbackId: String
    ) {
        // The String value passed to the consumer is ignored, and nothing is hidden when webView
        // is null.
        val funcResult = observeUiHandle(params, Consumer<String> {
            webView?.let { yodaWebView ->
                hideLoading(yodaWebView)
            }
        })
        subscribeResult(webView, nameSpace, command, callbackId, funcResult)
    }
}
