/*
 * Handles the slide-back behavior bridge command. observeUiHandle parses params into
 * BehaviorParams, the consumer passes the behavior type to setSlideBehavior, and subscribeResult
 * reports the outcome under callbackId.
 */
package com.kwai.yoda.function.ui

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.function.YodaBridgeFunction
import com.kwai.yoda.model.BehaviorParams
import com.kwai.yoda.setSlideBehavior
import io.reactivex.functions.Consumer
import org.json.JSONException

class SetSlideBackBehavior : YodaBridgeFunction() {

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
            BehaviorParams::class.java,
            Consumer<BehaviorParams> { behaviorParams ->
                webView?.let {
                    // Only mBehaviorType is forwarded, and a null webView skips the call.
                    setSlideBehavior(it, behaviorParams.mBehaviorType)
                }
            })
        subscribeResult(webView, nameSpace, command, callbackId, funcResult)
    }

}
