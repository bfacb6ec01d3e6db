package com.kuaishou.webkit;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/** What the fork's core offers to all web views: their providers and the static calls. */
public interface WebViewFactoryProvider {
    Statics getStatics();

    WebViewProvider createWebView(WebView webView, WebView.PrivateAccess privateAccess);

    ClassLoader getWebViewClassLoader();

    /** The core's side of WebView's static methods. */
    interface Statics {
        void freeMemoryForTests();

        void clearClientCertPreferences(Runnable onCleared);

        void initSafeBrowsing(Context context, ValueCallback<Boolean> callback);

        void setSafeBrowsingWhitelist(List<String> hosts, ValueCallback<Boolean> callback);

        Uri getSafeBrowsingPrivacyPolicyUrl();

        void enableSlowWholeDocumentDraw();

        void setWebContentsDebuggingEnabled(boolean enable);
    }
}
