package com.kwai.yoda

import android.net.Uri
import android.webkit.ValueCallback
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.ButtonParams

/*
 * Page actions the page or its title bar asks for, handed to the page action manager of the web
 * view's container.
 */

fun openFileChooser(
    webView: YodaBaseWebView,
    acceptType: String?,
    capture: Boolean,
    filePathCallback: ValueCallback<Array<Uri>>?,
    valueCallback: ValueCallback<Uri>?
) {
    webView.managerProvider?.pageActionManager
        ?.openFileChooser(acceptType, capture, filePathCallback, valueCallback)
}

fun titleBarClicked(webView: YodaBaseWebView, params: ButtonParams) {
    webView.managerProvider?.pageActionManager?.titleBarClicked(params)
}

fun setSlideBehavior(webView: YodaBaseWebView, behavior: String?) {
    webView.managerProvider?.pageActionManager?.setSlideBehavior(behavior)
}
