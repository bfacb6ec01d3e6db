package com.kuaishou.webkit.extension;

import com.kuaishou.webkit.WebView;
import com.kuaishou.webkit.internal.KsWebViewUtils;

/**
 * What only the fork's core adds to a web view: asynchronous compositing, its settings, code
 * caches and the resource reports. On the system WebView none of it is there.
 */
public abstract class KsWebView {
    private KsWebSettings mWebSettings;

    protected abstract WebView getWebView();

    /** Whether the core composites asynchronously, so that scrolling belongs to the provider. */
    public boolean hasEnableAsyncCompositing() {
        return false;
    }

    public KsWebSettings getWebSettings() {
        if (mWebSettings == null) {
            mWebSettings = new KsWebSettings(getWebView());
        }
        return mWebSettings;
    }

    /** Whether scripts can be compiled ahead into a V8 code cache: only the core can. */
    public static boolean isCompileJsAndGenCodeCacheSupported() {
        return !KsWebViewUtils.useSysWebView() && KsWebExtensionStatics.getV8CachedDataVersionTag() != null;
    }

    /** A resource response that the renderer received, and when. */
    public static class BlinkReceivedResourceResponceInfo {
        public String url;
        public long timeStamp;
    }

    /** A resource that was injected into the page from the memory cache. */
    public static class CompletedInjectedResourceInfo {
        public String url;
        public long timeStamp;
    }
}
