package com.kwai.yoda

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.PageStyleParams
import com.kwai.yoda.model.StatusBarParams

/*
 * What the page asks of the title and status bars, handed to the managers of the web view's
 * container. A web view outside a container ignores it.
 */

fun setTitle(webView: YodaBaseWebView, params: ButtonParams) {
    webView.managerProvider?.titleBarManager?.setTitle(params)
}

fun addTitleButton(webView: YodaBaseWebView, params: ButtonParams) {
    webView.managerProvider?.titleBarManager?.addTitleButton(params)
}

fun removeTitleButton(webView: YodaBaseWebView, params: ButtonParams) {
    webView.managerProvider?.titleBarManager?.removeTitleButton(params)
}

fun setTopBarStyle(webView: YodaBaseWebView, params: PageStyleParams) {
    webView.managerProvider?.titleBarManager?.setTopBarStyle(params)
}

fun setStatusBar(webView: YodaBaseWebView, params: StatusBarParams) {
    webView.managerProvider?.statusBarManager?.setStatusBar(params)
}
