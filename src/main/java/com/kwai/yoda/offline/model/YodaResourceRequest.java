/*
 * Describes one intercepted web resource request (URL, headers, method, body, main-frame and
 * prepare flags, cache config) and decides through proxyEnable whether it may be served by the
 * proxy. Instances are built from a URI or from a WebView request, then configured with chainable
 * setters before proxyEnable is asked.
 */
package com.kwai.yoda.offline.model;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.cache.YodaXConfig;
import com.kwai.yoda.helper.KsWebViewHelper;

import java.util.HashMap;
import java.util.Map;

public class YodaResourceRequest {
    /**
     * Static, so it is shared by every instance; proxyWebkitSupport only reads it while Yoda is in
     * debug mode.
     */
    private static boolean sWebkitMockForTesting;
    private Uri mUri;
    private Map<String, String> mHeaders;
    private boolean mMainFrame;
    private YodaXConfig.CacheConfig mCacheConfig;
    private boolean mPrepare;
    private String mMethod;
    private String mRequestBody;

    /**
     * Starts with an empty mutable header map so callers can add headers.
     */
    public YodaResourceRequest(Uri uri) {
        this.mUri = uri;
        mHeaders = new HashMap<>();
    }

    /**
     * Keeps the given map as is, so a null map stays null.
     */
    public YodaResourceRequest(Uri uri, Map<String, String> headers) {
        this.mUri = uri;
        this.mHeaders = headers;
    }

    /**
     * Copies URL, headers, main-frame flag and method; prepare, body and cache config stay unset.
     */
    public YodaResourceRequest(WebResourceRequest request) {
        mUri = request.getUrl();
        mHeaders = request.getRequestHeaders();
        mMainFrame = request.isForMainFrame();
        mMethod = request.getMethod();
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    public Uri getUrl() {
        return mUri;
    }

    public Map<String, String> getRequestHeaders() {
        return mHeaders;
    }

    public YodaResourceRequest setMainFrame(boolean mainFrame) {
        this.mMainFrame = mainFrame;
        return this;
    }

    public boolean isMainFrame() {
        return mMainFrame;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    /**
     * Reads the field directly, not getCacheConfig, so with no config set this is false. The
     * identity check against Boolean.TRUE also treats a null flag as false.
     */
    public boolean isNetProxyAllowed() {
        return mCacheConfig != null
                && (mCacheConfig.enableInterceptNetProxy == Boolean.TRUE);
    }

    public boolean isPrepare() {
        return mPrepare;
    }

    public YodaResourceRequest setPrepare(boolean prepare) {
        mPrepare = prepare;
        return this;
    }

    /**
     * A prepare request whose config enables prepare proxying wins outright; otherwise net
     * proxying must be allowed, and then main-frame requests pass while subresources need webkit
     * support. Example: prepare false, net proxy allowed, not main frame, no custom web view and
     * no mock gives false.
     */
    public boolean proxyEnable() {
        YodaXConfig.CacheConfig config = getCacheConfig();
        boolean prepareEnable = isPrepare() && config != null && config.enablePrepareProxy == Boolean.TRUE;
        if (prepareEnable) return true;
        if (!isNetProxyAllowed()) return false;
        return isMainFrame() || proxyWebkitSupport();
    }

    private boolean proxyWebkitSupport() {
        return (Yoda.get().isDebugMode() && sWebkitMockForTesting) || KsWebViewHelper.useKsWebView();
    }

    public YodaResourceRequest setCacheConfig(YodaXConfig.CacheConfig cacheConfig) {
        mCacheConfig = cacheConfig;
        return this;
    }

    /**
     * Falls back to DEFAULT_CONFIG so callers never get null.
     */
    public YodaXConfig.CacheConfig getCacheConfig() {
        return mCacheConfig != null ? mCacheConfig : YodaXConfig.DEFAULT_CONFIG;
    }

    public static void setWebkitMockForTesting(boolean enable) {
        YodaResourceRequest.sWebkitMockForTesting = enable;
    }
}
