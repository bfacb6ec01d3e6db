/*
 * Lets page JavaScript hand an ajax request body, keyed by id, to the web view's ajax helper for
 * later lookup.
 */
package com.kwai.yoda.proxy;

import android.webkit.JavascriptInterface;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class AjaxInterceptJavascriptInterface {
    private YodaBaseWebView mWebview;

    public AjaxInterceptJavascriptInterface(YodaBaseWebView webView) {
        this.mWebview = webView;
    }

    @JavascriptInterface
    public void customAjax(String id, String body) {
        mWebview.acquireAjaxHelper().addAjaxRequest(id, body);
    }
}
