/*
 * Relays the system WebView's unresponsive and responsive renderer notices to the fork's client.
 * The fork's view replaces the system one, and the renderer handle is wrapped in the fork's type.
 */
package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebView;
import com.kuaishou.webkit.WebViewRenderProcessClient;

/** Hands the system WebView's renderer notices on to a client of the fork, with the fork's view. */
public class WebViewRenderProcessClientAdapter extends android.webkit.WebViewRenderProcessClient {
    private final WebView mWebView;
    private final WebViewRenderProcessClient mClient;

    public WebViewRenderProcessClientAdapter(WebView webView, WebViewRenderProcessClient client) {
        mWebView = webView;
        mClient = client;
    }

    public WebViewRenderProcessClient getStub() {
        return mClient;
    }

    @Override
    public void onRenderProcessUnresponsive(android.webkit.WebView view, android.webkit.WebViewRenderProcess renderer) {
        // A new wrapper is made on each notice, so two notices about one renderer reach the client
        // as distinct objects; a null renderer stays null.
        mClient.onRenderProcessUnresponsive(mWebView, renderer != null ? new WebViewRenderProcessAdapter(renderer) : null);
    }

    @Override
    public void onRenderProcessResponsive(android.webkit.WebView view, android.webkit.WebViewRenderProcess renderer) {
        mClient.onRenderProcessResponsive(mWebView, renderer != null ? new WebViewRenderProcessAdapter(renderer) : null);
    }
}
