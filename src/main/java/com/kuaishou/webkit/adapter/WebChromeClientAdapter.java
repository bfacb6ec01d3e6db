package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebChromeClient;
import com.kuaishou.webkit.WebView;

/** Hands the system WebView's progress and title on to a client of the fork, with the fork's view. */
public class WebChromeClientAdapter extends android.webkit.WebChromeClient {
    private final WebView mWebView;
    private final WebChromeClient mClient;

    public WebChromeClientAdapter(WebView webView, WebChromeClient client) {
        mWebView = webView;
        mClient = client;
    }

    public WebChromeClient getStub() {
        return mClient;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        mClient.onProgressChanged(mWebView, newProgress);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        mClient.onReceivedTitle(mWebView, title);
    }
}
