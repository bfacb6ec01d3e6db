/*
 * Handles the status bar bridge command: observeUiHandle parses params into StatusBarParams, the
 * consumer applies them with setStatusBar, and subscribeResult reports the outcome under
 * callbackId.
 */
package com.kwai.yoda.function.ui

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.function.YodaBridgeFunction
import com.kwai.yoda.model.StatusBarParams
import com.kwai.yoda.setStatusBar
import io.reactivex.functions.Consumer
import org.json.JSONException

class SetStatusBarFunction : YodaBridgeFunction() {

    @Throws(JSONException::class)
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
            StatusBarParams::class.java,
            Consumer<StatusBarParams> { statusBarParams ->
                webView?.let {
                    // The whole parsed StatusBarParams object is forwarded, and a null webView
                    // skips the call.
                    setStatusBar(it, statusBarParams)
                }
            })
        subscribeResult(webView, nameSpace, command, callbackId, funcResult)
    }
}
