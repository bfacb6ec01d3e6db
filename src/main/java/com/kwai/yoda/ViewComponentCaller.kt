package com.kwai.yoda

import android.webkit.ValueCallback
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.DialogParams
import com.kwai.yoda.model.DialogResult
import com.kwai.yoda.model.LoadingParams
import com.kwai.yoda.model.ToastParams

/*
 * Views the page asks for, shown by the view component manager of the web view's container.
 */

/** 1 when a loading page was hidden, 2 when there was none. */
fun hideLoadingPage(webView: YodaBaseWebView): Int =
    webView.managerProvider?.viewComponentManager?.hideLoadingPage() ?: 2

fun showToast(webView: YodaBaseWebView, params: ToastParams) {
    webView.managerProvider?.viewComponentManager?.showToast(params)
}

/** Without a container the dialog counts as cancelled. */
fun showDialog(webView: YodaBaseWebView, params: DialogParams, callback: ValueCallback<DialogResult>) {
    webView.managerProvider?.viewComponentManager?.showDialog(params, callback)
        ?: callback.onReceiveValue(DialogResult().apply { mTarget = "cancel" })
}

fun showLoading(webView: YodaBaseWebView, params: LoadingParams) {
    webView.managerProvider?.viewComponentManager?.showLoading(params)
}

fun hideLoading(webView: YodaBaseWebView) {
    webView.managerProvider?.viewComponentManager?.hideLoading()
}
