package com.kuaishou.webkit.extension;

import com.kuaishou.webkit.WebView;

/** The settings that only the fork's core has, for one web view. */
public class KsWebSettings {
    private final WebView mWebView;

    KsWebSettings(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
