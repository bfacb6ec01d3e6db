/*
 * Forwards WebView resource requests through OkHttp and turns the results into WebResourceResponse
 * objects. proxy() first checks the gate, then reads any ajax body and looks up a prefetched
 * response by request key. On a cache miss it runs a blocking OkHttp call on the shared client.
 * Cookies flow through a CookieJar: outgoing requests merge WebView cookies, injected or common
 * cookies, and cookies saved per host from earlier responses. A shared event listener reports
 * per-call costs back through saveApiCostTime.
 */
package com.kwai.yoda.proxy;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaInitConfig;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.kernel.cookie.YodaCookie;
import com.kwai.yoda.logger.UrlCostDetailState;
import com.kwai.yoda.logger.WebViewLoadParams;
import com.kwai.yoda.offline.model.YodaResourceRequest;
import com.kwai.yoda.util.NetUtil;
import com.kwai.yoda.util.RequestKeyUtil;
import com.kwai.yoda.util.StringUtil;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebViewHttpProxy {

    private static final String TAG = "WebViewHttpProxy";
    public static final String POST_METHOD = "POST";
    public static final String GET_METHOD = "GET";
    public static final String OPTIONS_METHOD = "OPTIONS";
    private static final String PROXY_HEADER_VALUE = "OKHTTP";
    private static final String PROXY_HEADER_KEY = "AndroidWebviewProxy";
    /**
     * Holds the URL of the most recent main-frame request seen by proxy(). saveApiCostTime
     * compares against it to flag the main document.
     */
    private volatile String mMainRequest = "";
    /**
     * Shared client with the 30-second default timeouts. It stays null if the init config or its
     * builder was missing at construction, and is retried lazily in getOkHttpClient and proxy.
     */
    private OkHttpClient sOkHttp;
    private String mUA = null;
    /**
     * Cookies saved from responses, keyed by host only (not path or scheme). Reads and writes
     * happen inside synchronized(this), and each list is a CopyOnWriteArrayList.
     */
    private HashMap<String, List<Cookie>> mResponseCookie = new HashMap<>();
    private volatile ProxyCookieInjectInterface mProxyCookieInjectInterface = null;

    private static volatile WebViewHttpProxy sInstance;

    private WebViewHttpProxy() {
        initClient();
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static WebViewHttpProxy getInstance() {
        if (sInstance == null) {
            synchronized (WebViewHttpProxy.class) {
                if (sInstance == null) {
                    sInstance = new WebViewHttpProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the cookie list OkHttp sends. The WebView CookieManager string is used first; the
     * injector or common cookies are consulted only when that string is empty. Response cookies
     * for the host are appended in every case, so a name can appear twice.
     */
    private List<Cookie> getCookiesFromRequest(HttpUrl url) {
        synchronized (this) {
            List<Cookie> cookies = new ArrayList<>();
            String cookieString = CookieManager.getInstance().getCookie(url.toString());
            if (!TextUtils.isEmpty(cookieString)) {
                String[] pairs = cookieString.split(";");
                if (pairs != null) {
                    for (String pair : pairs) {
                        // Pairs must split into exactly two parts with a non-empty value. For
                        // "a=1; b=x=y; c=" only a survives: b splits into three parts, and c
                        // leaves a single part because trailing empty strings are dropped.
                        String[] cookie = pair.split("=");
                        if (cookie != null && cookie.length == 2) {
                            if (!TextUtils.isEmpty(cookie[1])) {
                                cookies.add(new Cookie.Builder().domain(url.host()).name(cookie[0].trim()).value(cookie[1].trim()).build());
                            }
                        }
                    }
                }
            } else {
                // An installed injector takes precedence over the common-cookie fallback, even
                // when it returns nothing.
                if (mProxyCookieInjectInterface != null){
                    List<Cookie> injectCookie = mProxyCookieInjectInterface.injectCookie(url.host());
                    if (injectCookie != null && injectCookie.size() != 0) {
                        cookies.addAll(injectCookie);
                        YodaLogUtil.i(TAG, "injectCookie not null, add success");
                    }
                } else if (YodaCookie.INSTANCE.isUrlCookieEnable(url.toString())) {
                    for (Map.Entry<String, String> entry : YodaCookie.INSTANCE.getCommonCookie().entrySet()) {
                        cookies.add(new Cookie.Builder().domain(url.host()).name(entry.getKey()).value(entry.getValue()).build());
                    }
                }
            }

            List<Cookie> urlCookieList = mResponseCookie.get(url.host());
            if (urlCookieList != null) {
                cookies.addAll(urlCookieList);
            }
            return cookies;
        }
    }

    /**
     * Merges response cookies into the per-host list by name. An existing cookie with the same
     * name is removed before the new one is added, so setting "sid" twice leaves one "sid" at the
     * end of the list.
     */
    private void setCookiesFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (this) {
            // Creates the host's list on first use, so the lookup below never returns null.
            if (mResponseCookie.get(url.host()) == null) {
                mResponseCookie.put(url.host(), new CopyOnWriteArrayList<Cookie>());
            }
            List<Cookie> urlCookieList = mResponseCookie.get(url.host());
            for (int i = 0; i < cookies.size(); i++) {
                Cookie curCookie = cookies.get(i);
                Cookie updateObj = null;
                String curCookieName = curCookie.name();
                for (Cookie historyCookie : urlCookieList) {
                    if (historyCookie == null) {
                        continue;
                    }
                    if (curCookieName.equals(historyCookie.name())) {
                        updateObj = historyCookie;
                        break;
                    }
                }
                if (updateObj != null) {
                    urlCookieList.remove(updateObj);
                }
                urlCookieList.add(curCookie);
            }
        }
    }

    /**
     * A timeout of 0 returns the shared client. Any other value builds a fresh client with that
     * timeout in milliseconds on every call. Both paths can return null when the init config or
     * its builder is absent.
     */
    public synchronized OkHttpClient getOkHttpClient(int timeOut) {
        if (timeOut == 0) {
            if (sOkHttp == null) {
                initClient();
            }
            return sOkHttp;
        } else {
            return getOkHttpClientWithTimeOut(timeOut);
        }
    }

    @Deprecated
    public void setProxyCookieInjectInterface (ProxyCookieInjectInterface proxyCookieInjectInterface) {
        mProxyCookieInjectInterface = proxyCookieInjectInterface;
    }

    /**
     * Configures the builder from the init config with the same cookie jar and event listener as
     * initClient. Only the three timeouts are overridden.
     */
    private OkHttpClient getOkHttpClientWithTimeOut(int timeOut) {
        YodaInitConfig yodaInitConfig = Yoda.get().getConfig();
        if (yodaInitConfig == null) {
            return null;
        }
        OkHttpClient.Builder webProxyBuilder = yodaInitConfig.getWebProxyHttpClient();
        if (webProxyBuilder != null) {
            OkHttpClient.Builder builder = webProxyBuilder
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            setCookiesFromResponse(url, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            return getCookiesFromRequest(url);
                        }
                    })
                    .eventListenerFactory(createEventListenerFactory());

            return builder
                    .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            return null;
        }
    }

    private static final int DEFAULT_TIME_OUT = 30 * 1000;

    /**
     * Fills sOkHttp from the configured builder and leaves it null if either the config or the
     * builder is missing. Callers must therefore re-check for null.
     */
    private void initClient() {
        YodaInitConfig yodaInitConfig = Yoda.get().getConfig();
        if (yodaInitConfig == null) {
            return;
        }
        OkHttpClient.Builder webProxyBuilder = yodaInitConfig.getWebProxyHttpClient();
        if (webProxyBuilder != null) {
            OkHttpClient.Builder builder = webProxyBuilder
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            setCookiesFromResponse(url, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            return getCookiesFromRequest(url);
                        }
                    })
                    .eventListenerFactory(createEventListenerFactory());
            sOkHttp = builder
                    .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    /**
     * Copies every WebView request header, including the proxy tag addProxyTag inserted, into the
     * OkHttp header set.
     */
    protected Headers processHeader(YodaResourceRequest request) {
        Headers.Builder headerBuilder = new Headers.Builder();
        Map<String, String> originalHeader = request.getRequestHeaders();
        for (Map.Entry<String, String> entry : originalHeader.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        return headerBuilder.build();
    }

    /**
     * Overridable hook; here it yields an empty list.
     */
    protected List<Cookie> processCookie(String url) {
        return Collections.emptyList();
    }

    /**
     * Proxying requires API 23 or later and the preload flag in the init config. Otherwise proxy()
     * returns null and the WebView loads the resource itself.
     */
    protected boolean enableNatvieDelegate(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        YodaInitConfig yodaInitConfig = Yoda.get().getConfig();
        if (yodaInitConfig == null || !yodaInitConfig.isWebViewProxyPreloadEnable()) {
            return false;
        }

        return true;
    }

    protected String getMainRequest() {
        return mMainRequest;
    }

    /**
     * Marks the request so the outgoing OkHttp headers carry the proxy header. It must run before
     * processHeader copies the headers.
     */
    private void addProxyTag(YodaResourceRequest request) {
        if (request.getRequestHeaders() != null) {
            request.getRequestHeaders().put(PROXY_HEADER_KEY, PROXY_HEADER_VALUE);
        }
    }

    /**
     * Returns null whenever the WebView should load the resource itself: gate off, an "undefined"
     * ajax body, a 3xx status, prefetch-only with no cache hit, or any network failure.
     */
    public WebResourceResponse proxy(YodaResourceRequest request, YodaBaseWebView webView, boolean prefechOnly) {
        String url = request.getUrl().toString();
        PreCacheStateLogger.h5RequestInProxy(url);

        if(!enableNatvieDelegate(url)) return null;
        PreCacheStateLogger.h5RequestDelegateForUrl(url);

        // Only main-frame requests update mMainRequest, so subresources never replace the recorded
        // document URL.
        if (request.isMainFrame()) {
            mMainRequest = url;
        }
        String requestBody = "";
        AjaxHelper ajaxHelper = webView.acquireAjaxHelper();
        // The ajax helper supplies bodies that WebView does not expose. The strings "null" and
        // null become empty; "undefined" aborts proxying.
        if (ajaxHelper != null && ajaxHelper.isAjaxRequest(request.getRequestHeaders())) {
            requestBody = ajaxHelper.getRequestBody(request.getRequestHeaders());
            if (requestBody == null || requestBody.equals("null")) {
                requestBody = "";
            }
            if (requestBody.equals("undefined")) {
                return null;
            }
        }
        request.setRequestBody(requestBody);
        addProxyTag(request);

        // The key combines URL, method and body. It must match the key used when the prefetch was
        // stored, or the lookup misses.
        String requestKey = RequestKeyUtil
                .generateDefaultRequestKey(request.getUrl().toString(), request.getMethod(), TextUtils.isEmpty(requestBody) ? "" : requestBody);
        PrefetchResponseWrapper responseWrapper = WebviewOkhttpPreCache.getInstance().getResponseforRequestKey(requestKey);
        Response preCacheResponse = (responseWrapper!=null)?responseWrapper.getResponse():null;

        if (preCacheResponse != null) {
            try {
                PreCacheStateLogger.h5RequestProxyPrecacheNotNull(requestKey, url);
                // peekBody copies the body, so the cached response itself is not consumed by this
                // read.
                ResponseBody peekedBody = preCacheResponse.peekBody(Long.MAX_VALUE);
                MediaType mediaType = peekedBody.contentType();
                String encoding = (mediaType != null) && (mediaType.charset() != null) ? mediaType.charset().toString() : "";
                // Any charset containing "UTF-8" is normalised to exactly "UTF-8" for
                // WebResourceResponse.
                if (encoding.contains("UTF-8")) encoding = "UTF-8";
                String mimeType = "";
                if (mediaType != null && mediaType.type() != null) {
                    mimeType = mediaType.type() + ((mediaType.subtype() == null) ? "" : ("/" + mediaType.subtype()));
                }
                WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, peekedBody.byteStream());
                int code = preCacheResponse.code();
                String message = preCacheResponse.message();
                // An empty reason phrase is replaced: 200 gets "OK", and for example 404 gets
                // "Default msg: http code is 404".
                if (TextUtils.isEmpty(message) && code == 200) message = "OK";
                else if (TextUtils.isEmpty(message) && code != 200) message = "Default msg: http code is " + code;
                // WebResourceResponse rejects status codes from 300 to 399, so redirects are left
                // for the WebView to follow.
                if (code < 300 || code >= 400) {
                    webResourceResponse.setStatusCodeAndReasonPhrase(code, message);
                    if (preCacheResponse.headers() != null || !TextUtils.isEmpty(requestKey)) {
                        Map<String, String> headerMap = new HashMap<>();
                        if (preCacheResponse.headers() != null) {
                            for (String key : preCacheResponse.headers().names()) {
                                // Headers.get returns only the last value for a name, so repeated
                                // headers keep one value here, unlike the comma join used on the
                                // network path.
                                headerMap.put(key, Objects.requireNonNull(preCacheResponse.headers().get(key)));
                            }
                        }
                        // These three headers let page scripts tell that the response came from a
                        // matched prefetch and which event produced it.
                        headerMap.put("yoda-request-id", requestKey);
                        headerMap.put("yoda-if-matched", "1");
                        headerMap.put("yoda-prefetch-event", responseWrapper.getEventKey());
                        PreCacheStateLogger.h5RequestProxyPrecacheResponseHeaderAdded(requestKey, url);
                        webResourceResponse.setResponseHeaders(headerMap);
                    }
                    // Records that this prefetch entry was consumed for this request and WebView.
                    WebviewOkhttpPreCache.getInstance()
                            .updateLocalPreCacheInfo(responseWrapper.getEventKey(), requestKey, request, webView);
                    return webResourceResponse;
                }else{
                    PreCacheStateLogger.h5RequestProxyPrecacheResponse3xx(requestKey, url);
                    return null;
                }
            } catch (Throwable e) {
                // fall back to a network request
            }
        }

        // In prefetch-only mode a cache miss ends here without network traffic.
        if(prefechOnly) return null;
        Headers headers = processHeader(request);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headers);
        // A POST with a body sends it with no media type. A POST without a body still needs an
        // empty body, because OkHttp requires one for POST. OPTIONS also gets an empty body. Other
        // methods stay GET, the builder default.
        if (POST_METHOD.equals(request.getMethod()) && !TextUtils.isEmpty(requestBody)) {
            builder.post(RequestBody.create(null, requestBody));
            YodaLogUtil.d(TAG, "proxy POST Method body add : " + requestBody.length() + " chars");
        } else if (POST_METHOD.equals(request.getMethod())){
            builder.post(RequestBody.create(null, ""));
            YodaLogUtil.d(TAG, "proxy POST Method body add : empty content");
        } else if (OPTIONS_METHOD.equals(request.getMethod())) {
            builder.method(OPTIONS_METHOD, RequestBody.create(null, ""));
            YodaLogUtil.d(TAG, "proxy " + OPTIONS_METHOD + " Method body add");
        }
        // Lazy retry of client creation. If the config is still missing, sOkHttp stays null and
        // the call below throws, ending in the catch and a null result.
        if (sOkHttp == null) {
            initClient();
        }
        try {
            Request okhttpRequest = builder.build();
            Call call = sOkHttp.newCall(okhttpRequest);
            // execute() blocks the calling thread until headers arrive or a timeout expires.
            Response response = call.execute();
            if (response != null) {
                MediaType mediaType = response.body().contentType();
                String encoding = (mediaType != null) && (mediaType.charset() != null) ? mediaType.charset().toString() : "";
                if (encoding.contains("UTF-8")) {
                    encoding = "UTF-8";
                }
                String mimeType = "";
                if (mediaType != null && mediaType.type() != null) {
                    // Builds "type/subtype", for example "text/html". Without a content type both
                    // mimeType and encoding stay empty.
                    mimeType = mediaType.subtype() != null ? mediaType.type() + "/" + mediaType.subtype() : mediaType.type();
                }

                // tryIntercept receives the live body stream. The WebView reads from it after this
                // method returns, so the response is not closed on success.
                WebResourceResponse webResourceResponse = tryIntercept(
                        url,
                        mimeType,
                        encoding,
                        response.body().byteStream(),
                        webView);


                int code = response.code();
                String message = response.message();
                if (TextUtils.isEmpty(message)) {
                    message = code == 200 ? "OK" : "Default msg: http code is " + code;
                }
                // Redirects close the response to release the connection and return null, because
                // WebResourceResponse cannot carry 3xx codes.
                if (code > 299 && code < 400) {
                    YodaLogUtil.w(TAG, "unsupported proxy request");
                    response.close();
                    return null;
                }
                webResourceResponse.setStatusCodeAndReasonPhrase(code, message);

                Set<String> names = response.headers().names();
                Map<String, String> headerMap = new HashMap<>();
                for(String name : names) {
                    // Multiple values for one header are joined with commas into a single entry,
                    // since the map holds one string per name.
                    headerMap.put(name, android.text.TextUtils.join(",", response.headers().values(name)));
                }
                webResourceResponse.setResponseHeaders(headerMap);
                return webResourceResponse;
            }
        } catch (Throwable t) {
            // Network or build errors are logged and result in null, letting the WebView retry the
            // load itself.
            YodaLogUtil.e(TAG, t);
        }

        return null;
    }

    /**
     * A non-empty value set here is returned by getUserAgent unchanged, skipping escaping and
     * suffixes.
     */
    public void setUA(String uat) {
        mUA = uat;
    }

    /**
     * Computes the user agent once and caches it in mUA. Later calls return the cached value until
     * setUA replaces it.
     */
    public String getUserAgent() {
        if (!TextUtils.isEmpty(mUA)) {
            return mUA;
        }
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // getDefaultUserAgent can throw, for example while the WebView provider is
                // unavailable; the JVM http.agent property is the fallback.
                userAgent = WebSettings.getDefaultUserAgent(Azeroth.get().getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        // escape non-printable characters so the header value stays valid
        StringBuffer sb = new StringBuffer();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if ((c <= '\u001f' || c >= '\u007f')) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // Appends a fixed library tag, the current network type and the status bar height in dp.
        // The network type is captured at first computation and then cached.
        sb.append(" ").append("Yoda").append("/").append("2.6.9-rc1")
                .append(" ").append("NetType").append("/").append(NetUtil.getNetType(Azeroth.get().getContext()))
                .append(" ").append("StatusHT").append("/").append(ViewUtil.getStatusBarHeightDP(Azeroth.get().getContext()));

        mUA = sb.toString();
        return mUA;
    }

    /**
     * Default implementation just wraps the stream. It is public and non-final, so a subclass can
     * substitute the response for a URL.
     */
    public WebResourceResponse tryIntercept(String url, String mimeType, String encoding, InputStream inputStream, YodaBaseWebView webView) {
        return new WebResourceResponse(mimeType, encoding, inputStream);
    }

    /**
     * Called from each call's event listener with the finished cost state. It fills a
     * ResourceFileInfo whose main-URL flag is true only when the state's URL equals the last
     * main-frame request.
     */
    final void saveApiCostTime(UrlCostDetailState urlCostDetailState) {
        WebViewLoadParams.ResourceFileInfo resourceFileInfo = new WebViewLoadParams.ResourceFileInfo();
        resourceFileInfo.mIsMainUrl = TextUtils.equals(urlCostDetailState.url, mMainRequest);
        resourceFileInfo.mFile = urlCostDetailState.url;
        resourceFileInfo.mHyId = StringUtil.EMPTY_STRING;
        resourceFileInfo.mCost = urlCostDetailState.totalCost;
        resourceFileInfo.mSource = 0;
        resourceFileInfo.mCostDetail = urlCostDetailState;
    }

    /**
     * Each OkHttp call gets its own HttpLogEventListener. Its sendLog callback routes the
     * collected timings into saveApiCostTime.
     */
    private EventListener.Factory createEventListenerFactory() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new HttpLogEventListener() {
                    @Override
                    void sendLog(UrlCostDetailState state) {
                        saveApiCostTime(state);
                    }
                };
            }
        };
    }
}
