/*
 * Registered on a system WebView, it relays URL overriding, page start, page finish and the older
 * error callback to the fork's client. Each relay passes the fork's view given at construction in
 * place of the system view.
 */
package com.kuaishou.webkit.adapter;

import android.graphics.Bitmap;

import com.kuaishou.webkit.WebView;
import com.kuaishou.webkit.WebViewClient;

/** Hands the system WebView's page-load notices on to a client of the fork, with the fork's view. */
public class WebViewClientAdapter extends android.webkit.WebViewClient {
    private final WebView mWebView;
    private final WebViewClient mClient;

    public WebViewClientAdapter(WebView webView, WebViewClient client) {
        mWebView = webView;
        mClient = client;
    }

    /**
     * Returns the fork's client that this adapter wraps, not the adapter itself.
     */
    public WebViewClient getStub() {
        return mClient;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // The client's answer decides the load: true stops the system WebView from loading the URL
        // itself, and false lets it load.
        return mClient.shouldOverrideUrlLoading(mWebView, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        mClient.onPageStarted(mWebView, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        mClient.onPageFinished(mWebView, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        mClient.onReceivedError(mWebView, errorCode, description, failingUrl);
    }
}
