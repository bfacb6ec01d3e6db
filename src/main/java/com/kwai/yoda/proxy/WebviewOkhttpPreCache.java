/*
 * Issues prefetch HTTP requests through OkHttp for webview pages, keeps each response in memory
 * under a request key, saves it to a local store, and serves it back when a page asks for the same
 * key. preloadWithYodaPrefetchInfo starts one background task per PrefetchInfo. Each task builds
 * and runs the request with getPreResponse, puts a wrapper into the memory map and saves a
 * PreCacheItem through storeResponseInfo; a separate task waits on a latch and reports the used
 * entries once every task has finished. getResponseforRequestKey waits briefly while a key is
 * still being fetched, then checks memory and falls back to the store. The update methods fetch a
 * request again, rewrite its stored item and, if the body changed, replace the memory entry and
 * notify the webview. initPreCacheStore must run before getPreResponse, because it sets the proxy
 * that supplies the user agent and the client.
 */
package com.kwai.yoda.proxy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.db.H5PreCacheStore;
import com.kwai.yoda.db.PreCacheItem;
import com.kwai.yoda.event.WebViewEventCommunication;
import com.kwai.yoda.hybrid.PrefetchInfoManager;
import com.kwai.yoda.hybrid.UsedPrefetchInfo;
import com.kwai.yoda.model.PrefetchInfo;
import com.kwai.yoda.offline.model.YodaResourceRequest;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.RequestKeyUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预请求缓存容器
 */
public class WebviewOkhttpPreCache {

  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile WebviewOkhttpPreCache sInstance;

  /**
   * Set once initPreCacheStore has run with a non-null context; after that, later calls do
   * nothing.
   */
  private boolean mInit = false;

  /**
   * Supplies the User-Agent and the per-appId OkHttpClient; stays null until initPreCacheStore
   * runs.
   */
  private WebViewHttpProxy mWebViewHttpProxy;

  public static final String YODA_REQUEST_ID = "yoda-request-id";
  public static final String YODA_PREFECTH_MATCHED = "1";
  public static final String YODA_IF_MATCHED = "yoda-if-matched";

  // 标记是否用于预请求
  private static final String YODA_PREFETCH_USED_HEADER_KEY = "yoda-pre-fetch";

  /**
   * Carries the event key (the prefetch source) on every request built by getPreResponse.
   */
  public static final String YODA_PREFETCH_EVENT_HEADER_KEY = "yoda-prefetch-event";
  /**
   * Maps a request key from RequestKeyUtil to its prefetched response. It is filled by prefetch
   * tasks, by the batch load from the store, by store hits in getResponseforRequestKey and by
   * updates; only deletePreResponseCache removes entries.
   */
  private Map<String, PrefetchResponseWrapper> mPreResponse;

  // 标记数据更新
  private static final String TYPE = "data-fetch-change";
  private static final String KEY_RESULT = "result";
  private static final String KEY_URL = "url";
  private static final String KEY_URLPATH = "urlPath";
  private static final String KEY_REQUESTID = "requestId";
  // 数据涉及的 header 关键字
  private static final String HEADER_ACCEPT = "accept";
  private static final String HEADER_ACCEPT_FIRST_UPPER = "Accept";
  private static final String YODA_CACHE_TYPE_HEADER_KEY = "yoda-cache-type";
  // 默认的 Accept 信息标识
  private static final String DEFAULT_ACCEPT = "application/json,text/plain";

  private static final String TAG = "WebviewOkhttpPreCache";

  /**
   * Passed by the update path; a negative version makes stroeResponseInfoInternal keep the version
   * and hyid of the stored record.
   */
  private static final int DEFAULT_VERSION = -1;

  /**
   * Request keys whose prefetch is still in flight; readers poll this set before looking up a
   * response.
   */
  private Set<String> mProcessingPreResponseSet;

  private static final String APPLICATION_JSON = "application/json";

  /**
   * MIME fragments accepted when the request Accept header is missing or mentions
   * application/json; matched as substrings.
   */
  private String[] jsonStrs = {
      APPLICATION_JSON, "text/json", "application/javascript", "text/javascript", "text/html",
      "text/plain"};

  /**
   * MIME fragments accepted when the request Accept header is given but does not mention
   * application/json.
   */
  private String[] textStrs = {
      "text/html", "text/plain", "text/css", "text/javascript"};
  
  private WebviewOkhttpPreCache() {
    // Synchronized wrappers, because many Async tasks read and write these at once.
    mPreResponse = Collections.synchronizedMap(new HashMap<String, PrefetchResponseWrapper>());
    mProcessingPreResponseSet = Collections.synchronizedSet(new HashSet<String>());
  }

  public static WebviewOkhttpPreCache getInstance() {
    if (sInstance == null) {
      synchronized (WebviewOkhttpPreCache.class) {
        if (sInstance == null) {
          sInstance = new WebviewOkhttpPreCache();
        }
      }
    }

    return sInstance;
  }

  /**
   * A null context leaves the instance uninitialised, so mWebViewHttpProxy stays null.
   */
  public void initPreCacheStore(Context context) {
    if (context != null && !mInit) {
      H5PreCacheStore.getInstance().init(context);
      mWebViewHttpProxy = WebViewHttpProxy.getInstance();
      PreCacheStateLogger.precacheDBInited();
      mInit = true;
    }
  }

  private static final String CONTENT_TYPE_JSON_ENCODED = "application/json";

  private static final String CONTENT_TYPE_FORM_ENCODED = "application/x-www-form-urlencoded";

  /**
   * Builds the request and runs it synchronously, returning the raw Response, which the caller
   * then owns. It returns null when Accept mentions image, video or audio, when no client exists
   * for appId, or when the call throws. The caller's headers map is changed: the prefetch markers
   * are added, and a default accept is added when it is missing.
   */
  public Response getPreResponse(String eventKey, String url, Map<String, String> headers,
      String method, String contentType, String data, int appId) {
    Request.Builder builder = new Request.Builder().url(url);
    boolean checkResult = true;

    if (headers == null) {
      headers = new HashMap<>();
    }

    // 标记当前请求为预请求
    headers.put(YODA_PREFETCH_USED_HEADER_KEY, "true");
    headers.put(YODA_PREFETCH_EVENT_HEADER_KEY, eventKey);
    // The headers are copied here, so the default accept added to the map later must also be set
    // on the builder directly.
    builder.headers(Headers.of(headers));

    // accept设置
    String acceptStr;
    // If an accept key exists but is empty and Accept is absent, DEFAULT_ACCEPT is used. Example:
    // {"Accept":"video/mp4"} sets checkResult to false and returns null.
    if (!headers.containsKey(HEADER_ACCEPT) && !headers.containsKey(HEADER_ACCEPT_FIRST_UPPER)) {
      headers.put(HEADER_ACCEPT, DEFAULT_ACCEPT);
      builder.header(HEADER_ACCEPT, DEFAULT_ACCEPT);
    } else {
      acceptStr = headers.get(HEADER_ACCEPT);
      if (TextUtils.isEmpty(acceptStr)) {
        acceptStr = headers.get(HEADER_ACCEPT_FIRST_UPPER);
      }
      if (TextUtils.isEmpty(acceptStr)) {
        acceptStr = DEFAULT_ACCEPT;
      }
      if (acceptStr.contains("image") || acceptStr.contains("video") || acceptStr
          .contains("audio")) {
        checkResult = false;
      }
    }
    if (!checkResult) {
      return null;
    }
    // Swaps any caller-supplied User-Agent for the proxy's one.
    builder
        .removeHeader("User-Agent")
        .addHeader("User-Agent", mWebViewHttpProxy.getUserAgent());
    if ("POST".equals(method)) {
      // For form POSTs, data is parsed as a JSON object of strings into form fields. For example,
      // {"a":"1"} becomes a=1. A parse failure leaves the map empty, so the form body is empty.
      if (!TextUtils.isEmpty(contentType) && contentType.contains(CONTENT_TYPE_FORM_ENCODED) &&
          !TextUtils.isEmpty(data)) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Map<String, String> postDataMap = new HashMap<>();
        try {
          postDataMap = GsonUtil.fromJson(data, type);
        } catch (Exception e) {
          Log.e(TAG, "format exception e = " + e.toString());
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (postDataMap != null && !postDataMap.isEmpty()) {
          for (Map.Entry<String, String> entry : postDataMap.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
          }
        }
        builder.post(bodyBuilder.build());
      } else {
        // Other POSTs send data unchanged, typed with contentType or application/json when that is
        // empty.
        builder.post(RequestBody.create(MediaType.parse(
            TextUtils.isEmpty(contentType) ? CONTENT_TYPE_JSON_ENCODED : contentType), data));
      }
    } else if ("OPTIONS".equals(method)) {
      builder.method("OPTIONS", RequestBody.create(null, ""));
    } else if ("GET".equals(method)) {
      // For GET, data is parsed as a JSON object and appended as query parameters. For example,
      // path /p with {"k":"v"} becomes /p?k=v. Any other method string leaves the builder's
      // default GET, and data is not applied.
      HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
      if (!TextUtils.isEmpty(data)) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Map<String, String> getDataMap = new HashMap<>();
        try {
          getDataMap = GsonUtil.fromJson(data, type);
        } catch (Exception e) {
          Log.e(TAG, "format exception e = " + e.toString());
        }

        if (getDataMap != null && !getDataMap.isEmpty()) {
          for (Map.Entry<String, String> entry : getDataMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
          }
        }
      }
      builder.url(urlBuilder.build());
    }

    Request request = builder.build();
    // The client depends on appId; the prefetch path always passes 0.
    OkHttpClient okHttpClient = mWebViewHttpProxy.getOkHttpClient(appId);
    if (okHttpClient != null) {
      try {
        return okHttpClient.newCall(request).execute();
      } catch (Throwable e) {
        YodaLogUtil.e("prefetch", e);
        return null;
      }
    }
    return null;
  }

  /**
   * Returns at once; deleting old versions, loading from the store and fetching all happen on
   * Async threads.
   */
  public void preloadWithYodaPrefetchInfo(final String source, final List<PrefetchInfo> yodaPrefetchInfoList) {
    if (yodaPrefetchInfoList == null || yodaPrefetchInfoList.size() == 0) {
      return;
    }

    PreCacheStateLogger.confNotNull();

    Async.execute(new Runnable() {
      @Override
      public void run() {
        // 1. 按 hyid 记录当前版本, 清理本地其他版本的预请求数据
        Map<String, Integer> hyidAndVersionMap = new HashMap<>();
        for (PrefetchInfo item : yodaPrefetchInfoList) {
          if (!hyidAndVersionMap.containsKey(item.mHyId)) {
            hyidAndVersionMap.put(item.mHyId, item.mVersion);
          }
        }

        for (String hyid : hyidAndVersionMap.keySet()) {
          H5PreCacheStore.getInstance().deleteOtherVersionItem(hyid, hyidAndVersionMap.get(hyid));
          PreCacheStateLogger.olderVersionItemDeleted(hyid, hyidAndVersionMap.get(hyid));
        }

        // The store is read in bulk only when memory is empty, so memory entries already present
        // are not replaced by older stored ones.
        if (mPreResponse.size() <= 0) {
          Map<String, PrefetchResponseWrapper> responseMap = H5PreCacheStore.getInstance()
                                                                 .loadPreCacheFromDB(30);
          if (responseMap != null) {
            mPreResponse.putAll(responseMap);
            PreCacheStateLogger.itemsFromDBBatchLoaded(responseMap.size());
          }
        }

        // 2. 客户端 model data 来源的预请求, 若已有有效缓存则直接返回
        if (source.equals("YODA_CLIENT__MODEL_DATA_URL")) {
          for (PrefetchInfo prefetchInfo : yodaPrefetchInfoList) {
            String requestKey = RequestKeyUtil
                .generateDefaultRequestKey(prefetchInfo.mUrl, prefetchInfo.mMethod, prefetchInfo.mContent);
            PreCacheItem item =
                H5PreCacheStore.getInstance().getOriginPreCacheItemForRequestKeyWithCurrentTime(requestKey);
            if (item != null) {
              return;
            }
          }
        }

        // One count per list entry. Each fetch task counts down exactly once after its try/catch,
        // so the reporting task below runs only after all fetches have ended.
        final CountDownLatch countDownLatch = new CountDownLatch(yodaPrefetchInfoList.size());
        // Shared by the fetch tasks under the singleton's monitor; it is read only after await,
        // which follows every countDown.
        final List<UsedPrefetchInfo> prefetchInfoList = new ArrayList<>();
        Async.execute(new Runnable() {
          @Override
          public void run() {
            try {
              countDownLatch.await();
              PrefetchInfoManager.getInstance().setPrefetchInfoUsed(prefetchInfoList);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        });

        for (final PrefetchInfo yodaPrefetchInfo : yodaPrefetchInfoList) {
          Async.execute(new Runnable() {
            @Override
            public void run() {
              try {
                // The key is marked before the network call, so a concurrent
                // getResponseforRequestKey waits instead of missing it.
                mProcessingPreResponseSet
                    .add(RequestKeyUtil.generateDefaultRequestKey(yodaPrefetchInfo.mUrl,
                        yodaPrefetchInfo.mMethod, yodaPrefetchInfo.mContent));
                Response response = getPreResponse(source, yodaPrefetchInfo.mUrl,
                    yodaPrefetchInfo.mHeaderMap, yodaPrefetchInfo.mMethod,
                    yodaPrefetchInfo.mContentType, yodaPrefetchInfo.mContent, 0);

                if (response != null) {
                  // peekBody buffers the whole body without consuming it, so the Response kept in
                  // the wrapper can still be read later.
                  ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
                  String respBodyStr = peekBody.string();
                  PrefetchResponseWrapper responseWrapper = new PrefetchResponseWrapper(
                      source, respBodyStr, response);
                  // The memory entry is added even if saving to the store fails later, for example
                  // on a MIME mismatch.
                  mPreResponse
                      .put(RequestKeyUtil
                              .generateDefaultRequestKey(yodaPrefetchInfo.mUrl,
                                  yodaPrefetchInfo.mMethod, yodaPrefetchInfo.mContent),
                          responseWrapper);
                  boolean isSuccess =
                      storeResponseInfo(yodaPrefetchInfo.mVersion, yodaPrefetchInfo.mHyId,
                          yodaPrefetchInfo.mUrl, yodaPrefetchInfo.mMethod, yodaPrefetchInfo.mContent,
                          yodaPrefetchInfo.mExpireTime, yodaPrefetchInfo.mHeaderMap, response,
                          respBodyStr, source, peekBody);

                  PreCacheStateLogger.precacheStoredToDB(yodaPrefetchInfo.mHyId, yodaPrefetchInfo.mUrl, isSuccess,
                      "db insert fail");

                  // Only entries with a hyid are reported to PrefetchInfoManager as used.
                  if (!TextUtils.isEmpty(yodaPrefetchInfo.mHyId)) {
                    synchronized (WebviewOkhttpPreCache.this) {
                      prefetchInfoList
                          .add(new UsedPrefetchInfo(yodaPrefetchInfo.mHyId, yodaPrefetchInfo.mVersion,
                              yodaPrefetchInfo.mEvent));
                    }
                  }
                  // The load state is 1 when the item was saved to the store and 0 otherwise.
                  PrefetchInfoManager.getInstance().notifyPrefetchItemLoadState(yodaPrefetchInfo,
                      isSuccess ? 1 : 0);
                } else {
                  doFail(yodaPrefetchInfo, "getPreResponse response = null");
                }
              } catch (Exception e) {
                doFail(yodaPrefetchInfo, e.getMessage());
                YodaLogUtil.e(TAG, "preloadWithYodaPrefetchInfo exception = " + e.getMessage());
              }
              // Runs after both success and failure, so readers polling for this key stop waiting.
              mProcessingPreResponseSet
                  .remove(RequestKeyUtil.generateDefaultRequestKey(yodaPrefetchInfo.mUrl,
                      yodaPrefetchInfo.mMethod, yodaPrefetchInfo.mContent));
              countDownLatch.countDown();
            }
          });
        }
      }
    });
  }

  /**
   * Reports load state 0 and logs the reason as a failed save to the store.
   */
  private void doFail(PrefetchInfo yodaPrefetchInfo, String msg) {
    // 回调状态码
    PrefetchInfoManager.getInstance().notifyPrefetchItemLoadState(yodaPrefetchInfo, 0);
    PreCacheStateLogger.precacheStoredToDB(yodaPrefetchInfo.mHyId, yodaPrefetchInfo.mUrl, false, msg);
  }

  /**
   * Overload for callers that have not read the body yet; it returns false if peeking the body
   * fails. The update path uses it.
   */
  private boolean storeResponseInfo(int version, String hyid, String url, String method,
                                    String content, long expireTime,
                                    Map<String, String> headerMap, Response response, String source) {
    PreCacheItem preCacheItem = new PreCacheItem();
    preCacheItem.url = url;
    preCacheItem.method = method;
    ResponseBody peekBody;
    try {
      peekBody = response.peekBody(Long.MAX_VALUE);
      preCacheItem.bodyString = peekBody.string();
    } catch (IOException e1) {
      e1.printStackTrace();
      return false;
    }

    if (stroeResponseInfoInternal(version, hyid, url, method, content,
        expireTime, headerMap, response, source, preCacheItem, peekBody)) {
      return true;
    }
    return false;
  }

  /**
   * Overload for callers that have already peeked the body, so it is not read twice.
   */
  private boolean storeResponseInfo(int version, String hyid, String url, String method,
                                    String content, long expireTime,
                                    Map<String, String> headerMap, Response response,
                                    String bodyString, String source, ResponseBody peekBody) {
    PreCacheItem preCacheItem = new PreCacheItem();
    preCacheItem.url = url;
    preCacheItem.method = method;
    preCacheItem.bodyString = bodyString;

    if (stroeResponseInfoInternal(version, hyid, url, method, content,
        expireTime, headerMap, response, source, preCacheItem, peekBody)) {
      return true;
    }
    return false;
  }

  /**
   * Fills the item from the peeked body's media type and the response. It returns false without
   * writing when the MIME type does not match the request Accept header, or when an update has no
   * stored record.
   */
  private boolean stroeResponseInfoInternal(int version, String hyid, String url, String method,
      String content, long expireTime,
      Map<String, String> headerMap, Response response, String source, PreCacheItem preCacheItem,
      ResponseBody peekBody) {
    String encoding = "";
    MediaType mediaType = peekBody.contentType();
    if (mediaType != null && mediaType.charset() != null) {
      encoding = mediaType.charset().toString();
    }
    // Example: charset UTF-8 is stored as "UTF-8"; other charsets are stored by name; no content
    // type stores "".
    if (encoding.contains("UTF-8")) {
      encoding = "UTF-8";
    }
    preCacheItem.encoding = encoding;

    String mimetype = "";
    if (mediaType != null && mediaType.type() != null) {
      // Example: "application/json; charset=utf-8" gives "application/json"; parameters are
      // dropped.
      mimetype = mediaType.type() + (mediaType.subtype() != null ? "/" + mediaType.subtype() : "");
    }

    if (!checkHeaders(headerMap, mimetype)) {
      return false;
    }

    preCacheItem.mimeType = mimetype;

    int statusCode = response.code();
    String msg = response.message();
    // An empty message becomes "OK" for 200; for a 404 it becomes "Default msg: http code is 404".
    if (TextUtils.isEmpty(msg) && statusCode == 200) {
      msg = "OK";
    } else if (TextUtils.isEmpty(msg) && statusCode != 200) {
      msg = "Default msg: http code is " + statusCode;
    }

    preCacheItem.code = statusCode;
    preCacheItem.msg = msg;

    if (response.headers() != null) {
      Set<String> headKeys = response.headers().names();
      JSONObject headerObject = new JSONObject();
      // Headers.get returns the last value of a name, so only that value is kept for headers that
      // repeat.
      for (String key : headKeys) {
        try {
          if (response.headers().get(key) != null) {
            headerObject.put(key, response.headers().get(key));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      preCacheItem.headerString = headerObject.toString();
    }

    // The default is 259200000 ms, which is 72 hours. timestamp holds the absolute expiry moment,
    // not the time of saving.
    preCacheItem.expireTime = (expireTime > 0 ? expireTime : 259200000);
    preCacheItem.timestamp = System.currentTimeMillis() + preCacheItem.expireTime;
    String requestKey = RequestKeyUtil.generateDefaultRequestKey(url, method, content);
    preCacheItem.requestKey = requestKey;
    preCacheItem.eventKey = source;

    // 3. 版本号小于 0 时为更新本地缓存数据, 沿用原有记录的版本号和 hyid;
    //    否则使用传入的版本号和 hyid
    if (version < 0) {
      // 从 db 中读取原有记录的版本号和 hyid
      PreCacheItem tempPreCacheItem =
          H5PreCacheStore.getInstance().getOriginPreCacheItemForRequestKey(requestKey);
      // With no stored record, an update writes nothing, so the update path only refreshes items
      // that already exist.
      if (tempPreCacheItem != null) {
        preCacheItem.version = tempPreCacheItem.version;
        preCacheItem.hyid = tempPreCacheItem.hyid;
      } else {
        return false;
      }
    } else {
      preCacheItem.version = version;
      preCacheItem.hyid = hyid;
    }

    H5PreCacheStore.getInstance().addPreCacheItem(preCacheItem);
    return true;
  }

  /**
   * A null header map accepts any type. Example: Accept "text/html" checks textStrs, so a response
   * of "application/json" is rejected. With Accept missing, jsonStrs is used.
   */
  private boolean checkHeaders(Map<String, String> headerMap, String mimeType) {
    if (headerMap == null) {
      return true;
    }
    String acceptStr = headerMap.get(HEADER_ACCEPT);
    if (TextUtils.isEmpty(acceptStr)) {
      acceptStr = headerMap.get(HEADER_ACCEPT_FIRST_UPPER);
    }
    if (!TextUtils.isEmpty(acceptStr) && !acceptStr.contains(APPLICATION_JSON)) {
      return isContains(mimeType, textStrs);
    } else {
      return isContains(mimeType, jsonStrs);
    }
  }

  /**
   * Substring test, so an empty mimeType matches nothing and returns false.
   */
  private boolean isContains(String mimeType, String[] strs) {
    for (String filter : strs) {
      if (mimeType.contains(filter)) {
        return true;
      }
    }
    return false;
  }

  /**
   * While the key is still being fetched, this polls every 10 ms, up to 100 times (about one
   * second). An interrupt is only logged and polling goes on. Then memory is checked first. After
   * that, the store is checked with the current time, and a hit is copied into memory.
   */
  public PrefetchResponseWrapper getResponseforRequestKey(String requestKey) {
    if (mProcessingPreResponseSet.contains(requestKey)) {
      int count = 100;
      while (count > 0) {
        count--;
        try {
          Thread.sleep(10);
          if (!mProcessingPreResponseSet.contains(requestKey)) {
            break;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    if (mPreResponse != null && mPreResponse.containsKey(requestKey)) {
      PreCacheStateLogger.precacheMatchedInMem(requestKey);
      return mPreResponse.get(requestKey);
    }

    PrefetchResponseWrapper result =
        H5PreCacheStore.getInstance().getPreCacheItemForResquestKeyWithCurrentTime(
            requestKey);

    if (result != null) {
      mPreResponse.put(requestKey, result);
      PreCacheStateLogger.precacheMatchedInDB(requestKey);
      return result;
    }
    return null;
  }

  /**
   * Removes the entry from memory only; the stored item stays and can be loaded again by
   * getResponseforRequestKey.
   */
  public void deletePreResponseCache(String resquestKey) {
    if (!mPreResponse.containsKey(resquestKey)) {
      return;
    }
    mPreResponse.remove(resquestKey);
  }

  /**
   * 缓存更新功能
   */
  public void updateLocalPreCacheInfo(final String eventKey, final String requestKey,
      final YodaResourceRequest yodaResourceRequest, final YodaBaseWebView webView) {
    // Acts only when the request carries yoda-cache-type exactly "update". It fetches again in the
    // background with the request's headers, method and body, an empty content type (so a POST is
    // sent as application/json) and appId 0.
    final String url = yodaResourceRequest.getUrl().toString();
    if (yodaResourceRequest.getRequestHeaders() != null
        && yodaResourceRequest.getRequestHeaders().containsKey(YODA_CACHE_TYPE_HEADER_KEY)
        && yodaResourceRequest.getRequestHeaders().get(YODA_CACHE_TYPE_HEADER_KEY).equals("update")) {
      PreCacheStateLogger.h5RequestWithUpdateHeader(requestKey, url);
      Async.execute(new Runnable() {
        @Override
        public void run() {
          Response response = getPreResponse(eventKey, yodaResourceRequest.getUrl().toString(),
              yodaResourceRequest.getRequestHeaders(), yodaResourceRequest.getMethod(), "",
              TextUtils.isEmpty(yodaResourceRequest.getRequestBody()) ? ""
                  : yodaResourceRequest.getRequestBody(), 0);
          if (response != null) {
            updateLocalPreCacheInfoInternal(yodaResourceRequest.getUrl().toString(),
                yodaResourceRequest.getMethod(), eventKey, requestKey,
                TextUtils.isEmpty(yodaResourceRequest.getRequestBody()) ? ""
                    : yodaResourceRequest.getRequestBody(),
                yodaResourceRequest.getRequestHeaders(), webView, response);
          }
        }
      });
    }
  }

  /**
   * 通过 JSBridge 触发的 request,缓存更新功能
   */
  public void updateLocalPreCacheInfoForJsBridge(final String url, final String method,
      final String contentType, final String eventKey,
      final String requestKey, final String content, final int appId,
      final Map<String, String> headers, final YodaBaseWebView webView) {
    // Unlike updateLocalPreCacheInfo, this always fetches again, with no check for the update
    // header.
    PreCacheStateLogger.h5RequestWithUpdateHeader(requestKey, url);
    Async.execute(new Runnable() {
      @Override
      public void run() {
        Response response = getPreResponse(eventKey, url, headers, method, contentType,
            content, appId);
        if (response != null) {
          updateLocalPreCacheInfoInternal(url, method, eventKey, requestKey, content, headers,
              webView, response);
        }
      }
    });
  }

  /**
   * Saves with version -1, so the stored version and hyid are kept. If saving fails, the response
   * is closed and nothing else changes. Otherwise the new body is compared with the one in memory,
   * and only a difference replaces the entry and notifies the page.
   */
  private void updateLocalPreCacheInfoInternal(String url, String method, String eventKey,
      String requestKey, String content, Map<String, String> headers, YodaBaseWebView webView,
      Response response) {
    // If the stored expiry is not positive, stroeResponseInfoInternal falls back to 72 hours.
    long expireTime = H5PreCacheStore.getInstance().getExpireTimeForResquestKey(requestKey);
    if (!storeResponseInfo(DEFAULT_VERSION, "", url, method, content, expireTime,
        headers, response, eventKey)) {
      PreCacheStateLogger.h5UpdateResponseInvalidInDB(requestKey, url);
      YodaLogUtil.i(TAG, "updateLocalPreCacheInfoInternal, invalid in db, url:" + url);
      response.close();
      return;
    } else {
      PreCacheStateLogger.h5UpdateResponseStoredInDB(requestKey, url);
    }

    PrefetchResponseWrapper tempPrefetchResponseWrapper = mPreResponse.get(requestKey);
    String oldBodyStr = "";

    // With no entry in memory, oldBodyStr stays "", so any non-empty new body counts as changed.
    if (tempPrefetchResponseWrapper != null) {
      try {
        oldBodyStr = getResponseBodyStr(tempPrefetchResponseWrapper.getResponse());
      } catch (IOException e) {
        YodaLogUtil.e(TAG, "old Response, IOException = " + e.getMessage());
      }
    }

    if (response == null) {
      return;
    }

    String newBodyStr = "";
    try {
      newBodyStr = getResponseBodyStr(response);
    } catch (IOException e) {
      YodaLogUtil.e(TAG, "new Response IOException = " + e.getMessage());
      response.close();
      return;
    }

    // Equal bodies keep the old wrapper in memory; the new response is closed because nothing
    // holds it.
    if (TextUtils.equals(oldBodyStr, newBodyStr)) {
      response.close();
      return;
    }
    // 替换缓存预请求内存中的内容
    mPreResponse.put(requestKey, new PrefetchResponseWrapper(eventKey, newBodyStr, response));

    PreCacheStateLogger.h5UpdateResponseDiffed(requestKey, url);
    // Without a webView the memory entry is still replaced, but no event is sent.
    if (webView != null) {
      Map<String, Object> params = new HashMap<>();
      params.put(KEY_URL, url);
      params.put(KEY_RESULT, 1);
      params.put(KEY_REQUESTID, requestKey);
      // urlPath carries only the path part of the URL, without scheme, host or query.
      params.put(KEY_URLPATH, Uri.parse(url).getPath());
      WebViewEventCommunication.getInstance()
          .dispatchEventListener(webView, TYPE, GsonUtil.toJson(params));
      PreCacheStateLogger.h5UpdateResponseDiffNotifyH5(requestKey, url);
    }
  }

  /**
   * Peeks instead of consuming the body, so a Response kept in memory can be read again on later
   * updates.
   */
  private String getResponseBodyStr(Response response) throws IOException {
    if (response == null) {
      return "";
    }
    ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
    return responseBody.string();
  }
}
