/*
 * Builds telemetry events for the web container and sends them through the Azeroth2 logger. The
 * events cover offline packages, all-chain tracing, bridge calls, SSL errors, cache use, page load
 * and unload, prefetch and method timing. Most reporters put one or more RadarData entries (a key,
 * a value and a dimension) into a RadarEvent. resolveRadar fills that event's project id, URL
 * packages and user agent, and performLogEvent then sends it on the shared "yoda_logger" executor.
 * Webview-derived fields are only read on the main thread, so reporters that need them post to the
 * UI thread first. Load and unload reports build their dimension on the calling thread, add cookie
 * statistics on sLoggerScheduler, and send synchronously from there.
 */
package com.kwai.yoda.logger;

import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.skywalker.ext.RxExtKt;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.middleware.skywalker.utils.Utils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaInitConfig;
import com.kwai.yoda.bridge.BridgeInvokeContext;
import com.kwai.yoda.bridge.LoadEventLogger;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebProfiling;
import com.kwai.yoda.cache.YodaXCache;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.cookie.CookieParamsHelper;
import com.kwai.yoda.kernel.cookie.CookieSetResult;
import com.kwai.yoda.hybrid.db.PreloadFileItemDB;
import com.kwai.yoda.kernel.cookie.YodaCookie;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.offline.log.OfflinePackageAvailableDimension;
import com.kwai.yoda.offline.log.OfflinePackageAvailableValue;
import com.kwai.yoda.offline.log.OfflinePackageCheckDimension;
import com.kwai.yoda.offline.log.OfflinePackageConfigUpdateDimension;
import com.kwai.yoda.offline.log.OfflinePackageFileUpdateDimension;
import com.kwai.yoda.offline.log.OfflinePackageLoadDimension;
import com.kwai.yoda.offline.log.OfflinePackageLoadRecord;
import com.kwai.yoda.offline.log.OfflinePackageLoadValue;
import com.kwai.yoda.offline.log.WebOfflineMatchDimension;
import com.kwai.yoda.offline.log.WebOfflineRequestRecord;
import com.kwai.yoda.session.logger.webviewload.AllChainActivityEvent;
import com.kwai.yoda.session.logger.webviewload.AllChainFirstEvent;
import com.kwai.yoda.session.logger.webviewload.AllChainUrlInfo;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;
import com.smile.gifmaker.thread.ElasticExecutorService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * All members are static; the only shared state is the executor, the scheduler built on it, and
 * the sampler created on first use.
 */
@SuppressWarnings({"Convert2Lambda", "RedundantSuppression"})
public class YodaLogger {

    private static final String TAG = "YodaLogger";
    // The %s is filled with the product name from the Azeroth2 param extractor, so a product named
    // "demo" gives "yoda_kpn_demo".
    private static final String DEFAULT_PROJECT_ID = "yoda_kpn_%s";
    // Every asynchronous send is submitted here, so callers never wait for Gson serialization or
    // the logger call.
    private static ExecutorService sLoggerThreads = ElasticExecutorService.getElasticExecutor("yoda_logger", 2);
    // Wraps the same executor, so the Rx stage in buildLoadValueAndDimension and the sends made by
    // executeRadarEvent run on the same threads as plain submissions.
    private static Scheduler sLoggerScheduler = Schedulers.from(sLoggerThreads);
    // Stays null until getSampleRatioTools first needs it.
    private static YodaLoggerSampleTools sSampleTools;

    // A null record sends nothing; otherwise it is wrapped in a one-element list and sent as a
    // single "hybrid" event.
    public static void reportOfflinePackageLoadEventV2(OfflinePackageLoadRecord mRecord) {
        if (mRecord == null) {
            return;
        }
        List<OfflinePackageLoadRecord> records = new ArrayList<>();
        records.add(mRecord);
        reportOfflinePackageLoadEventV2(records);
    }

    // The event always starts with a "hybrid_check" entry that has an empty check dimension and no
    // value, followed by one "hybrid_check" entry per record. An empty list therefore still sends
    // that first entry. The list must not be null.
    public static void reportOfflinePackageAvailableV2(List<OfflinePackageLoadRecord> records) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData checkData = new RadarData();
        checkData.key = "hybrid_check";
        checkData.dimension = new OfflinePackageCheckDimension();
        radarEvent.dataList.add(checkData);
        for (OfflinePackageLoadRecord record : records) {
            OfflinePackageAvailableValue availableValue = new OfflinePackageAvailableValue();
            availableValue.size = record.size;
            OfflinePackageAvailableDimension availableDimension = new OfflinePackageAvailableDimension();
            availableDimension.hyId = record.hyId;
            // Version and load type are numeric on the record and are sent as strings, so a
            // version of 12 is reported as "12".
            availableDimension.version = String.valueOf(record.hyVersion);
            availableDimension.yodaVersion = "2.6.9-rc1";
            availableDimension.resultType = record.resultType;
            availableDimension.loadType = String.valueOf(record.loadType);
            RadarData radarData = new RadarData();
            radarData.key = "hybrid_check";
            radarData.value = availableValue;
            radarData.dimension = availableDimension;
            radarEvent.dataList.add(radarData);
        }
        performLogEvent("radar_log", radarEvent);
    }

    // Adds one "hybrid" entry per record with size, timing and error data. An empty list sends an
    // event with an empty dataList.
    public static void reportOfflinePackageLoadEventV2(List<OfflinePackageLoadRecord> records) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        for (OfflinePackageLoadRecord record : records) {
            OfflinePackageLoadValue loadValue = new OfflinePackageLoadValue();
            loadValue.size = record.size;
            loadValue.updateTime = record.updateTime;
            loadValue.startUpTime = record.startupToUpdate;
            loadValue.downloadCost = record.costTime;
            OfflinePackageLoadDimension loadDimension = new OfflinePackageLoadDimension();
            loadDimension.hyId = record.hyId;
            loadDimension.isPatch = record.isPatch;
            loadDimension.version = String.valueOf(record.hyVersion);
            loadDimension.yodaVersion = "2.6.9-rc1";
            loadDimension.errorMessage = record.message;
            loadDimension.resultType = record.resultType;
            loadDimension.loadType = String.valueOf(record.loadType);
            RadarData radarData = new RadarData();
            radarData.key = "hybrid";
            radarData.value = loadValue;
            radarData.dimension = loadDimension;
            radarEvent.dataList.add(radarData);
        }
        performLogEvent("radar_log", radarEvent);
    }

    // Sends a single entry with no value; the dimension object is passed through unchanged.
    public static void reportOfflinePackageConfigUpdateEventV2(
            OfflinePackageConfigUpdateDimension updateDimension) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData updateData = new RadarData();
        updateData.key = "hybrid_config_update";
        updateData.dimension = updateDimension;
        radarEvent.dataList.add(updateData);
        performLogEvent("radar_log", radarEvent);
    }

    // Same shape as the config update report, under the "hybrid_file_update" key.
    public static void reportOfflinePackageFileUpdateEventV2(
            OfflinePackageFileUpdateDimension updateDimension) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData updateData = new RadarData();
        updateData.key = "hybrid_file_update";
        updateData.dimension = updateDimension;
        radarEvent.dataList.add(updateData);
        performLogEvent("radar_log", radarEvent);
    }

    // This and the next two all-chain reporters use the webview-free default event, so no URL
    // packages or user agent are attached.
    public static void reportAllChainUrlInfo(AllChainUrlInfo urlInfo) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData updateData = new RadarData();
        updateData.key = "all_chain_log_url_change";
        updateData.dimension = urlInfo;
        radarEvent.dataList.add(updateData);
        performLogEvent("radar_log", radarEvent);
    }

    public static void reportAllChainFirstEvent(AllChainFirstEvent chainFirstEvent) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData updateData = new RadarData();
        updateData.key = "all_chain_log_first_event";
        updateData.dimension = chainFirstEvent;
        radarEvent.dataList.add(updateData);
        performLogEvent("radar_log", radarEvent);
    }

    public static void reportAllChainActivityEvent(AllChainActivityEvent activityEvent) {
        RadarEvent radarEvent = YodaLogger.resolveRadar();
        RadarData updateData = new RadarData();
        updateData.key = "all_chain_log_activity_verify_event";
        updateData.dimension = activityEvent;
        radarEvent.dataList.add(updateData);
        performLogEvent("radar_log", radarEvent);
    }

    // A null webview makes resolveRadar fall back to the default project. The plain Object value
    // serializes with Gson to an empty JSON object.
    @SuppressWarnings("SameParameterValue")
    public static void reportYodaCommonEvent(CommonEventDimension eventDimension) {
        performRadarEvent(null, "event", new Object(), eventDimension);
    }

    // extraInfo is JSON text built by concatenation from the item's md5 and name; itemDB must not
    // be null.
    public static void reportPreloadFileDownloadEvent(PreloadFileItemDB itemDB, String resultType, String msg) {
        CommonEventDimension eventDimension = new CommonEventDimension();
        eventDimension.name = "preload_file_download_event";
        eventDimension.category = "yoda_inject_js";
        eventDimension.resultType = resultType;
        eventDimension.message = msg;
        eventDimension.yodaVersion = "2.6.9-rc1";
        String extra = "{" +
                "\"md5\":" + "\"" + itemDB.md5 + "\", " +
                "\"name\":" + "\"" + itemDB.name + "\"}";
        eventDimension.extraInfo = extra;
        performRadarEvent(null, "event", new Object(), eventDimension);
    }

    // resultType carries the primary SSL error code as a string. extraInfo holds the code, the
    // certificate text, the failing URL and the page URL from getOriginUrl. Only the certificate
    // goes through jsonQuote.
    public static void reportWebViewSslError(WebView view, SslError error) {
        CommonEventDimension eventDimension = new CommonEventDimension();
        eventDimension.name = "yoda_webview_ssl_event";
        eventDimension.category = "yoda_webview_load";
        eventDimension.yodaVersion = "2.6.9-rc1";
        eventDimension.resultType = String.valueOf(error.getPrimaryError());
        StringBuilder extra = new StringBuilder();
        extra.append("{");
        extra.append("\"error\":").append("\"").append(error.getPrimaryError()).append("\", ");
        extra.append("\"cert\":").append(jsonQuote(String.valueOf(error.getCertificate()))).append(", ");
        extra.append("\"url\":").append("\"").append(error.getUrl()).append("\", ");
        extra.append("\"originalUrl\":").append("\"").append(getOriginUrl(view)).append("\"");
        extra.append("}");
        eventDimension.extraInfo = extra.toString();
        performRadarEvent(null, "event", new Object(), eventDimension);
    }

    public static void reportXCacheEvent(String name, String type, String src, String extra) {
        CommonEventDimension eventDimension = new CommonEventDimension();
        eventDimension.name = name;
        eventDimension.category = "yoda_x_cache";
        eventDimension.yodaVersion = "2.6.9-rc1";
        eventDimension.resultType = type;
        eventDimension.src = src;
        eventDimension.extraInfo = extra;
        performRadarEvent(null, "event", new Object(), eventDimension);
    }

    // Every whitespace match of \s is removed before quoting, so a description "CN=a\nO=b" is sent
    // as "CN=aO=b". A Throwable anywhere yields the fixed placeholder string.
    private static String jsonQuote(String string) {
        // In extra json, no control characters(ASCII), such as '\n' can exist.
        // But SslError.Certificate can have.
        // So, adjust to strange : "invalid_Certificate_Description"
        try {
            string = TextUtils.emptyIfNull(string).replaceAll("\\s", "");
            return JSONObject.quote(string);
        } catch (Throwable throwable) {
            return "\"invalid_Certificate_Description\"";
        }
    }

    // Yoda webviews report their own load URL. Other webviews use getOriginalUrl and fall back to
    // getUrl when that is null.
    private static String getOriginUrl(WebView view) {
        if (view instanceof YodaBaseWebView) {
            return ((YodaBaseWebView) view).getLoadUrl();
        }
        String origin = view.getOriginalUrl();
        return origin == null ? view.getUrl() : origin;
    }

    // The caller's event is completed on the UI thread, because resolveRadar reads the user agent
    // and back-forward history only on the main thread. Fields the caller already set, such as
    // projectId or urlPackage, are kept.
    public static void reportRadarEvent(final YodaBaseWebView webView, final RadarEvent radarEvent) {
        if (radarEvent == null) {
            return;
        }
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resolveRadar(webView, radarEvent);
                performLogEvent("radar_log", radarEvent);
            }
        });
    }

    @SuppressWarnings("SameParameterValue")
    private static void performRadarEvent(YodaBaseWebView webView, String key, Object value, Object dimension) {
        RadarData radarData = new RadarData();
        radarData.key = key;
        radarData.value = value;
        radarData.dimension = dimension;
        RadarEvent radarEvent = resolveRadar(webView, key);
        radarEvent.dataList.add(radarData);
        performLogEvent("radar_log", radarEvent);
    }

    // Like performRadarEvent, but it takes an already resolved event and sends on the current
    // thread. Rx subscribers call it while they are already running on sLoggerScheduler.
    private static void executeRadarEvent(RadarEvent radarEvent, String key, Object value, Object dimension) {
        RadarData radarData = new RadarData();
        radarData.key = key;
        radarData.value = value;
        radarData.dimension = dimension;
        radarEvent.dataList.add(radarData);
        executeLogEvent("radar_log", radarEvent);
    }

    // A bare event with the default project and an empty list; it carries no URL packages and no
    // user agent.
    private static RadarEvent resolveRadar() {
        RadarEvent radarEvent = new RadarEvent();
        radarEvent.projectId = getDefaultProjectId();
        radarEvent.dataList = new ArrayList<>();
        return radarEvent;
    }

    static RadarEvent resolveRadarForTest(YodaBaseWebView webView) {
        return resolveRadar(webView, "webview_load");
    }

    // A null webview gets the bare default event. For "webview_unload" the event stored by the
    // load logger is reused, so data gathered during the page's life goes out with the unload. If
    // that event is null, or for any other namespace, a new event is created. mUseKsWebView is
    // refreshed either way.
    private static RadarEvent resolveRadar(YodaBaseWebView webView, String namespace) {
        if (webView == null) {
            return resolveRadar();
        }

        RadarEvent radarEvent = null;
        if ("webview_unload".equalsIgnoreCase(namespace)) {
            radarEvent = webView.getLoadEventLogger().getRadarWebEvent();
        }

        if (radarEvent == null) {
            radarEvent = new RadarEvent();
        }
        radarEvent.mUseKsWebView = webView.isUseKsWebView();
        return resolveRadar(webView, radarEvent);
    }

    // Fills only fields that are still empty, so calling it again on a completed event changes
    // nothing but the user agent. Off the main thread it returns before reading settings. In that
    // case the user agent stays unset, and buildReferPackage will also have skipped the referrer.
    private static RadarEvent resolveRadar(YodaBaseWebView webView, RadarEvent radarEvent) {
        if (TextUtils.isEmpty(radarEvent.projectId)) {
            radarEvent.projectId = getDefaultProjectId(webView);
        }
        if (radarEvent.urlPackage == null) {
            YodaLogger.buildUrlPackage(radarEvent, webView);
        }
        if (radarEvent.referUrlPackage == null) {
            YodaLogger.buildReferPackage(radarEvent, webView);
        }
        if (radarEvent.dataList == null) {
            radarEvent.dataList = new ArrayList<>();
        }
        if (!Utils.isOnMainThread()) {
            YodaLogUtil.w(TAG, "resolveRadar on Non-Main Thread cannot get settings.");
            return radarEvent;
        }
        // clientExtra is expected to be non-null on every RadarEvent. Exceptions from the settings
        // lookup are only logged.
        try {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                radarEvent.clientExtra.userAgent = settings.getUserAgentString();
            }
        } catch (Exception e) {
            YodaLogUtil.w(TAG, Log.getStackTraceString(e));
        }
        return radarEvent;
    }

    // A null webview is logged as an NPE without throwing. An empty current URL leaves urlPackage
    // null, so a later resolveRadar call will try again.
    private static void buildUrlPackage(RadarEvent radarEvent, YodaBaseWebView webView) {
        if (webView == null) {
            YodaLogUtil.e(TAG, new NullPointerException("WebView is null"));
            return;
        }
        radarEvent.urlPackage = buildFromUrl(webView.getCurrentUrl());
    }

    // The referrer is the history entry just before the current one. With history [a, b, c] and
    // current index 2, the referrer is built from b; at index 0 it stays null.
    private static void buildReferPackage(RadarEvent radarEvent, YodaBaseWebView webView) {
        if (!Utils.isOnMainThread()) {
            YodaLogUtil.w(TAG, "buildRadarCommon on Non-Main Thread cannot get history.");
            return;
        }
        if (webView == null) {
            YodaLogUtil.e(TAG, new NullPointerException("WebView is null"));
            return;
        }
        try {
            WebBackForwardList list = webView.copyBackForwardList();
            if (list.getCurrentIndex() > 0) {
                radarEvent.referUrlPackage = buildFromUrl(list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl());
            }
        } catch (Exception e) {
            YodaLogUtil.w(TAG, Log.getStackTraceString(e));
        }
    }

    static RadarEvent.UrlPackage buildFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RadarEvent.UrlPackage urlPackage = new RadarEvent.UrlPackage();
        urlPackage.pageType = 2;
        urlPackage.identity = Azeroth2.INSTANCE.getParamExtractor().getDeviceId();
        try {
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return urlPackage;
            }
            urlPackage.page = TextUtils.emptyIfNull(url);
            Map<String, String> params = new HashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
            urlPackage.params = GsonUtil.toJson(params);
        } catch (Exception e) {
            YodaLogUtil.e(TAG, e);
            urlPackage.page = TextUtils.emptyIfNull(url);
        }
        return urlPackage;
    }

    static String getDefaultProjectIdForTest() {
        return getDefaultProjectId();
    }

    private static String getDefaultProjectId() {
        return String.format(DEFAULT_PROJECT_ID, Azeroth2.INSTANCE.getParamExtractor().getProductName());
    }

    // A non-empty project id from the launch model takes priority over the product-based default.
    private static String getDefaultProjectId(YodaBaseWebView webView) {
        if (webView != null) {
            LaunchModel launchModel = webView.getLaunchModel();
            if (launchModel != null) {
                String projectId = launchModel.getProjectId();
                if (!TextUtils.isEmpty(projectId)) {
                    return projectId;
                }
            }
        }
        return getDefaultProjectId();
    }

    // Builds a fallback BridgeInvokeContext with empty strings from the legacy arguments and
    // delegates to the context-based overload.
    @Deprecated
    public static void reportBridgeInvokeEvent(YodaBaseWebView webView, long total, String nameSpace,
                                               String command, String errorMessage, int resultType, String pagerID) {
        BridgeInvokeContext context = BridgeInvokeContext.Companion.createFallbackContext(nameSpace, command, "", "", total);
        reportBridgeInvokeEvent(webView, context, resultType, pagerID);
    }

    // Posts to the UI thread so that performRadarEvent can read the user agent and referrer while
    // it builds the event.
    public static void reportBridgeInvokeEvent(final YodaBaseWebView webView, final BridgeInvokeContext context,
                                               final int resultType, final String errorMsg) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportBridgeInvokeEvent2Radar(webView, context, resultType, errorMsg);
            }
        });
    }

    // The four durations come from the context. With a null webview, bizId and hyId stay unset and
    // the event uses the default project. With a webview present, getLaunchModel must not return
    // null.
    public static void reportBridgeInvokeEvent2Radar(YodaBaseWebView webView, BridgeInvokeContext context,
                                                     int resultType, String errorMsg) {
        InvokeEventValue invokeRadarValue = new InvokeEventValue();
        invokeRadarValue.total = context.getTotalDuration();
        invokeRadarValue.invoke = context.getInvokeDuration();
        invokeRadarValue.handle = context.getHandlerDuration();
        invokeRadarValue.callback = context.getCallbackDuration();
        InvokeEventDimension invokeRadarDimension = new InvokeEventDimension();
        invokeRadarDimension.namespace = context.nameSpace;
        invokeRadarDimension.api = context.command;
        invokeRadarDimension.resultType = String.valueOf(resultType);
        invokeRadarDimension.errorMsg = errorMsg;
        if (webView != null) {
            invokeRadarDimension.bizId = webView.getLaunchModel().getBizId();
            invokeRadarDimension.hyId = webView.getLaunchModel().getHyId();
        }
        invokeRadarDimension.yodaVersion = "2.6.9-rc1";
        performRadarEvent(webView, "bridge", invokeRadarValue, invokeRadarDimension);
    }

    public static void reportBridgeEmitEvent(final YodaBaseWebView webView, final String event, final int resultType,
                                             final String pagerID, final String errorMsg) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportBridgeEmitEvent2Radar(webView, event, resultType, pagerID, errorMsg);
            }
        });
    }

    // Emit events reuse the invoke types, but their value has no durations and the dimension fills
    // event instead of namespace and api.
    public static void reportBridgeEmitEvent2Radar(YodaBaseWebView webView, String event, int resultType,
                                                   String pagerID, String errorMsg) {
        InvokeEventValue invokeRadarValue = new InvokeEventValue();
        InvokeEventDimension invokeRadarDimension = new InvokeEventDimension();
        invokeRadarDimension.event = event;
        invokeRadarDimension.resultType = String.valueOf(resultType);
        invokeRadarDimension.errorMsg = errorMsg;
        if (webView != null) {
            invokeRadarDimension.bizId = webView.getLaunchModel().getBizId();
            invokeRadarDimension.hyId = webView.getLaunchModel().getHyId();
        }
        invokeRadarDimension.yodaVersion = "2.6.9-rc1";
        performRadarEvent(webView, "bridge", invokeRadarValue, invokeRadarDimension);
    }

    // getAndSet(true) on hasReported makes this report run at most once per load logger. The first
    // caller flips false to true and continues; later callers see true and return. A single call
    // sends both the legacy yoda_webview_load_event and the V2 radar event.
    public static void reportWebViewLoadEvent(
            final YodaBaseWebView webView, final String resultType, final int status, final String errorMessage) {
        if (webView == null || webView.getLoadEventLogger().hasReported().getAndSet(true)) {
            return;
        }

        WebViewLoadParams webViewLoadParams = new WebViewLoadParams();
        webViewLoadParams.mVersion = "2.6.9-rc1";
        webViewLoadParams.mResultType = resultType;
        webViewLoadParams.mStatus = status;
        // False when Yoda has no config yet.
        webViewLoadParams.mPreInitSpringYoda = Yoda.get().getConfig() != null && Yoda.get().getConfig().isPreInitSpringYoda();
        // An empty message leaves the field unset rather than sending an empty string.
        if (!TextUtils.isEmpty(errorMessage)) {
            webViewLoadParams.mErrorMessage = errorMessage;
        }
        webViewLoadParams.mFirstLoad = webView.getLoadEventLogger().isFirstLoad();
        webViewLoadParams.mBizId = webView.getLaunchModel().getBizId();
        webViewLoadParams.mUrl = TextUtils.emptyIfNull(webView.getCurrentUrl());
        // containerFirst false keeps the time keys unprefixed for this legacy payload.
        webViewLoadParams.mTimeDataList = buildTimeData(webView, false);
        webViewLoadParams.mMatchedMemoryCache = false;
        webViewLoadParams.mWebViewType = "WebView";
        webViewLoadParams.mStartTimestamp = webView.getPageStartTime();
        webViewLoadParams.mReused = webView.getLoadEventLogger().mReused;
        webViewLoadParams.mCached = webView.getLoadEventLogger().mCached;
        webViewLoadParams.mEnabled = webView.getLoadEventLogger().mEnabled;
        webViewLoadParams.mColdStart = webView.isColdStart();
        webViewLoadParams.mInjectedJs = webView.getLoadEventLogger().isErrorReportJsInjected();
        webViewLoadParams.mUseKsWebView = webView.isUseKsWebView();

        performLogEvent("yoda_webview_load_event", webViewLoadParams);

        reportWebViewLoadEventV2(webView, resultType, status, errorMessage);
    }

    // Returns stage offsets in ms, keyed by stage name, with custom_ entries first, then container
    // stages, then webview stages. If the record is empty, or neither
    // "beforeViewConstructorBeCalled" nor "created" holds a positive time, the result is an empty
    // map. That start value only acts as a gate; the offsets use the starts chosen in the helpers.
    public static Map<String, Long> buildTimeData(YodaBaseWebView webView, boolean containerFirst) {
        Map<String, Long> timeMap = webView.getTimeDataRecordMap();
        Long stTime = timeMap.get("beforeViewConstructorBeCalled");
        if (stTime == null) {
            stTime = timeMap.get("created");
        }
        if (timeMap.size() == 0 || stTime == null || stTime <= 0) {
            return new LinkedHashMap<>();
        }

        // Sorting by timestamp, with nulls as 0, puts the custom_ keys into the LinkedHashMap in
        // chronological order.
        List<Map.Entry<String, Long>> list = new ArrayList<>(timeMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                long v1 = o1.getValue() != null ? o1.getValue() : 0;
                long v2 = o2.getValue() != null ? o2.getValue() : 0;
                return Long.compare(v1, v2);
            }
        });

        Map<String, Long> map = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : list) {
            long value = entry.getValue() != null ? entry.getValue() : 0;
            // custom_ prefix first
            if (TextUtils.emptyIfNull(entry.getKey()).startsWith("custom_")) {
                // Custom values are stored as recorded, not as offsets, and negatives are clamped
                // to 0.
                map.put(entry.getKey(), Math.max(value, 0));
            }
        }
        // Container keys go in before webview keys. If both write the same key, the later value
        // replaces the earlier one, but the key keeps its first insertion position.
        buildContainerTime(timeMap, map, containerFirst);
        buildWebviewTime(timeMap, map, containerFirst);

        YodaLogUtil.i(TAG, "time_record: " + GsonUtil.toJson(timeMap));
        YodaLogUtil.i(TAG, "time_data: " + GsonUtil.toJson(map));

        return map;
    }

    // The start is user_start when isStartTimeValid accepts it, else a positive page_start, else
    // no container keys are written. With user_start 1000 and page_start 2500, the start is 1000
    // and a stage at 1800 becomes 800. With page_start 5000, the gap is over 3000, so the start
    // becomes 5000.
    private static void buildContainerTime(Map<String, Long> timeMap, Map<String, Long> map, boolean containerFirst) {
        long stTime = 0;
        Long userStart = timeMap.get("user_start");
        Long pageStart = timeMap.get("page_start");
        if (isStartTimeValid(userStart, pageStart)) {
            stTime = userStart;
        } else if (pageStart != null && pageStart > 0) {
            stTime = pageStart;
        }
        if (stTime > 0) {
            for (String event : Constant.CONTAINER_TIME) {
                Long value = timeMap.get(event);
                if (value == null || value <= 0) {
                    continue;
                }
                map.put(buildKey(event, containerFirst), Math.max(value - stTime, 0));
            }
        }
    }

    // Merges raw stage timestamps into timeData, unlike the offsets from buildTimeData. The Gson
    // round trip turns the set fields of WebViewLoadTimeParams into map keys; Gson skips null
    // fields by default, so missing stages add no keys. The keys are whatever names that
    // serialization produces, and matching keys overwrite earlier entries. Any failure leaves
    // timeData unchanged.
    private static void buildWebViewLoadTime(YodaBaseWebView webView, Map<String, Long> timeData) {
        Map<String, Long> map = webView.getTimeStampRecordMap();
        WebViewLoadTimeParams timeParams = new WebViewLoadTimeParams();
        timeParams.mUserClickTimeStamp = getOrDefault(map, "user_start", null);
        timeParams.mPageStartTimeStamp = getOrDefault(map, "page_start", null);
        // A click timestamp is kept only if the page started no more than 3 s after it.
        if (!isStartTimeValid(timeParams.mUserClickTimeStamp, timeParams.mPageStartTimeStamp)) {
            timeParams.mUserClickTimeStamp = null;
        }
        timeParams.mPageShown = getOrDefault(map, "page_show", null);
        timeParams.mLoadingShown = getOrDefault(map, "loading_shown", null);
        timeParams.mPreCreate = getOrDefault(map, "pre_create", null);
        timeParams.mCreated = getOrDefault(map, "created", null);
        timeParams.mStartLoad = getOrDefault(map, "start_load", null);
        timeParams.mStartCookieInject = getOrDefault(map, "start_cookie_inject", null);
        timeParams.mCookieInjected = getOrDefault(map, "cookie_injected", null);
        timeParams.mDidStartLoad = getOrDefault(map, "did_start_load", null);
        timeParams.mProgressShown = getOrDefault(map, "progress_shown", null);
        timeParams.mStartInjectBridge = getOrDefault(map, "start_inject_bridge", null);
        timeParams.mBridgeInjected = getOrDefault(map, "bridge_injected", null);
        timeParams.mStartInjectLocalJs = getOrDefault(map, "start_inject_local_js", null);
        timeParams.mLocalJsInjected = getOrDefault(map, "local_js_injected", null);
        timeParams.mBridgeReady = getOrDefault(map, "bridge_ready", null);
        timeParams.mDidEndLoad = getOrDefault(map, "did_end_load", null);
        timeParams.mFirstPaint = getOrDefault(map, "first_paint", null);
        timeParams.mFirstContentPaint = getOrDefault(map, "first_content_paint", null);
        timeParams.mFirstNonEmptyPaint = getOrDefault(map, "first_non_empty_paint", null);
        try {
            Map<String, Long> data = GsonUtil.fromJson(GsonUtil.toJson(timeParams),
                    new TypeToken<Map<String, Long>>() {
                    }.getType());
            if (data != null && data.size() != 0) {
                timeData.putAll(data);
            }
        } catch (Exception ignored) {
        }
    }

    // A key that is present but maps to null returns null rather than the default. With the null
    // default used here it behaves like get.
    private static <V> V getOrDefault(Map<?, V> map, Object key, V defaultValue) {
        final V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    // Valid when userStart is positive and either pageStart is absent or at most 3000 ms after it.
    // 1000 and 4000 pass; 1000 and 4001 fail. A pageStart earlier than userStart gives a negative
    // gap and passes.
    private static boolean isStartTimeValid(Long userStart, Long pageStart) {
        if (userStart == null || userStart <= 0) {
            return false;
        }

        if (pageStart == null) {
            return true;
        }

        //max delay 3s
        if (pageStart - userStart > 3000) {
            YodaLogUtil.i(TAG, "stTime:" + userStart + ", endTime:" + pageStart);
            return false;
        }

        return true;
    }

    // Offsets are taken only from "beforeViewConstructorBeCalled". Unlike buildTimeData, this
    // method does not fall back to "created", so without that key no webview stages are written.
    private static void buildWebviewTime(Map<String, Long> timeMap, Map<String, Long> map, boolean containerFirst) {
        Long start = timeMap.get("beforeViewConstructorBeCalled");
        long stTime = (start != null) ? start : 0;
        if (stTime > 0) {
            for (String event : Constant.WEBVIEW_TIME) {
                Long value = timeMap.get(event);
                if (value == null || value <= 0) {
                    continue;
                }
                map.put(buildKey(event, containerFirst), Math.max(value - stTime, 0));
            }
        }
    }

    // With containerFirst, "first_paint" becomes "webview_first_paint", the key that
    // buildLoadValueAndDimension checks for its blank-screen flags.
    private static String buildKey(String key, boolean containerFirst) {
        if (containerFirst) {
            return "webview_" + key;
        }
        return key;
    }

    // Returns the first key of Constant.WEBVIEW_KEY_EVENT that appears in the record, so that
    // constant's order decides which stage is reported. Returns null when the record is null or
    // none match.
    public static String getCancelStage(YodaBaseWebView webView) {
        //用于判断页面记载中断的情况
        Map<String, Long> webviewMap = webView.getTimeDataRecordMap();
        if (null == webviewMap) {
            return null;
        }

        for (String timeKey : Constant.WEBVIEW_KEY_EVENT) {
            if (webviewMap.containsKey(timeKey)) {
                return timeKey;
            }
        }
        return null;
    }

    // The status is stored on the load logger first, so that a later reportWebViewUnloadEvent can
    // read it back. The subscriber runs on sLoggerScheduler, so resolveRadar there runs off the
    // main thread and skips the user agent and referrer.
    public static void reportWebViewLoadEventV2(final YodaBaseWebView webView, final String resultType, final int status, final String errorMessage) {
        webView.getLoadEventLogger().setLoadStatus(resultType, status, errorMessage);
        RxExtKt.neverDispose(buildLoadValueAndDimension(webView, resultType, status, errorMessage).subscribe(
                new Consumer<Pair<Object, WebViewLoadDimension>>() {
                    @Override
                    public void accept(Pair<Object, WebViewLoadDimension> pair) {
                        YodaLogger.executeRadarEvent(YodaLogger.resolveRadar(webView, "webview_load"),
                                "webview_load", pair.getFirst(), pair.getSecond());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        YodaLogUtil.e(throwable);
                    }
                }));
    }

    // Everything that touches the webview is read here on the calling thread. The returned
    // Observable only adds cookie and network data on sLoggerScheduler, and it mutates this same
    // dimension object.
    private static Observable<Pair<Object, WebViewLoadDimension>> buildLoadValueAndDimension(final YodaBaseWebView webView, final String resultType, final int status, final String errorMessage) {
        final WebViewLoadDimension dimension = new WebViewLoadDimension();

        dimension.mUrlFirstLoad = YodaXCache.INSTANCE.isFirstLoad(webView.getCurrentUrl());
        dimension.mIsLoadData = webView.getLoadEventLogger().isLoadData();
        dimension.mFirstLoad = webView.getLoadEventLogger().isFirstLoad();
        dimension.mCacheType = webView.getLoadEventLogger().getCacheState();
        dimension.mStatus = status;
        dimension.mVersion = "2.6.9-rc1";
        dimension.mResultType = resultType;
        dimension.mReused = webView.getLoadEventLogger().mReused;
        dimension.mCached = webView.getLoadEventLogger().mCached;
        dimension.mEnabled = webView.getLoadEventLogger().mEnabled;
        dimension.mBizId = webView.getLaunchModel().getBizId();
        dimension.mIsColdStart = webView.isColdStart();
        dimension.mInjectedJs = webView.getLoadEventLogger().isErrorReportJsInjected();
        dimension.mCancelStage = getCancelStage(webView);
        dimension.mPreInitSpringYoda = Yoda.get().getConfig() != null && Yoda.get().getConfig().isPreInitSpringYoda();

        int allRequestCount = 0;
        int allMatchCount = 0;
        // Counting stops at the first null record. For each record counted, the total goes up, and
        // the match count goes up when the record matched an offline package.
        for (WebOfflineRequestRecord record : webView.getOfflineRequestRecord()) {
            if (record == null) {
                break;
            }
            allRequestCount++;
            if (record.isMatchedOffline()) {
                allMatchCount++;
            }
        }
        dimension.mHyAllRequestCount = allRequestCount;
        dimension.mHyAllMatchCount = allMatchCount;

        List<WebOfflineMatchDimension> matchDimensionList = webView.getOfflineMatchRecord();
        // The first match record supplies the hy fields; count, version and load type are taken
        // only when it has a package. The whole list is attached as well.
        if (!matchDimensionList.isEmpty()) {
            WebOfflineMatchDimension matchDimension0 = matchDimensionList.get(0);
            dimension.mHyId = matchDimension0.hyId;
            dimension.mHasHyPackage = matchDimension0.hasPackage;
            dimension.mHasHyConfig = matchDimension0.hasConfig;
            if (dimension.mHasHyPackage) {
                dimension.mHyCount = matchDimension0.count;
                dimension.mHyVersion = matchDimension0.version;
                dimension.mHyLoadType = String.valueOf(matchDimension0.loadType);
            }
            dimension.mMultiOfflinePacks = matchDimensionList;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            dimension.mErrorMessage = errorMessage;
        }
        // containerFirst true prefixes the offset keys, so they sit beside the raw timestamps
        // merged next without clashing.
        Map timeData = buildTimeData(webView, true);
        buildWebViewLoadTime(webView, timeData);
        // Only a first load stores its time data on the load logger.
        if (dimension.mFirstLoad) {
            webView.getLoadEventLogger().saveFirstLoadTimeData(timeData);
        }
        // When a first-paint offset exists, the flags are recomputed and written into the
        // webview's own array, or into a new three-slot array. Slot i means blank at (i+1)
        // seconds. First paint at 1500 gives [true, false, false]. An array of any other length is
        // not copied into the dimension.
        Boolean[] blankCheckResult = webView.getBlankCheckResult();
        if (timeData != null && timeData.containsKey("webview_first_paint")) {
            if (blankCheckResult == null) {
                blankCheckResult = new Boolean[3];
            }
            long firstPaintTime = (long) timeData.get("webview_first_paint");
            for (int i = 0; i < blankCheckResult.length; i++) {
                if ((i + 1) * 1000 >= firstPaintTime) {
                    blankCheckResult[i] = false;
                } else {
                    blankCheckResult[i] = true;
                }
            }
        }
        if (blankCheckResult != null && blankCheckResult.length == 3) {
            dimension.mBlank1s = blankCheckResult[0];
            dimension.mBlank2s = blankCheckResult[1];
            dimension.mBlank3s = blankCheckResult[2];
        }

        // Captured before the thread switch, so the map stage never reads the webview.
        final String currentUrl = webView.getCurrentUrl();
        final CookieSetResult cookieSetResult = webView.getLoadEventLogger().getEntrySetCookies();

        // just emits the pair once. observeOn moves the map stage to the logger threads, and the
        // map returns its input unchanged. The pair's second element is the same dimension object,
        // now with the cookie fields filled.
        return Observable.just(new Pair<Object, WebViewLoadDimension>(timeData, dimension))
                .observeOn(sLoggerScheduler)
                .map(new Function<Pair<Object, WebViewLoadDimension>, Pair<Object, WebViewLoadDimension>>() {
                    @Override
                    public Pair<Object, WebViewLoadDimension> apply(Pair<Object, WebViewLoadDimension> input) {
                        //------- Calculate networkScore-------
                        YodaInitConfig config = Yoda.get().getConfig();
                        if (config != null) {
                            dimension.mNetworkScore = config.getNetworkScore();
                        }
                        //------- Calculate cookie data-------
                        dimension.mCookieSecure = YodaCookie.INSTANCE.isUrlCookieEnable(currentUrl);
                        List<Pair<String, String>> jsCookieList = YodaCookie.INSTANCE.getCookiePair(currentUrl);
                        // Starts from every important key and removes each one that the webview's
                        // cookie list contains.
                        dimension.mMissedImportantCookies = new ArrayList<>(CookieParamsHelper.IMPORTANT_KEYS);
                        dimension.mGapKeys = new HashSet<>();
                        dimension.mDupKeys = new HashSet<>();
                        dimension.mModifiedKeys = new HashSet<>();
                        Set<String> entryCookieKeys = new HashSet<>();
                        Map<String, String> jsCookieMap = new HashMap<>();
                        if (cookieSetResult != null) {
                            entryCookieKeys.addAll(cookieSetResult.getCommonCookies().keySet());
                            entryCookieKeys.addAll(cookieSetResult.getHttpOnlyCookies().keySet());
                        }
                        dimension.mEntryKeys = entryCookieKeys;
                        // The first occurrence of a name is stored. A later occurrence with a
                        // different value marks a gap key, and one with an equal value marks a dup
                        // key. a=1 then a=1 gives dup; a=1 then a=2 gives gap.
                        for (Pair<String, String> cookie : jsCookieList) {
                            dimension.mMissedImportantCookies.remove(cookie.getFirst());
                            if (jsCookieMap.containsKey(cookie.getFirst())) {
                                if (!TextUtils.equals(cookie.getSecond(), jsCookieMap.get(cookie.getFirst()))) {
                                    dimension.mGapKeys.add(cookie.getFirst());
                                } else {
                                    dimension.mDupKeys.add(cookie.getFirst());
                                }
                            } else {
                                jsCookieMap.put(cookie.getFirst(), cookie.getSecond());
                            }
                            // Also flags a cookie whose webview value differs from the value set
                            // when the page was entered.
                            if (hasDifferentCookie(cookieSetResult, cookie.getFirst(), cookie.getSecond())) {
                                dimension.mModifiedKeys.add(cookie.getFirst());
                            }
                        }
                        dimension.mNativeMissCookies = new ArrayList<>(8);
                        for (String key : CookieParamsHelper.IMPORTANT_KEYS) {
                            if (CookieParamsHelper.nativeMiss(key)) {
                                dimension.mNativeMissCookies.add(key);
                            }
                        }
                        // Detailed missing-cookie logging happens only when cookies are enabled
                        // for the URL.
                        if (dimension.mCookieSecure) {
                            logCookieMissed(dimension.mMissedImportantCookies, jsCookieList);
                        }
                        return input;
                    }
                });
    }

    // Returns false when nothing was recorded at entry. The webview value is URL-decoded and '+'
    // is mapped to space, so "a%20b" and "a+b" both compare as "a b". Both the common and the
    // HttpOnly maps are checked; a key found in neither returns false.
    private static boolean hasDifferentCookie(CookieSetResult cookieSetResult, String key, String value) {
        if (cookieSetResult == null) {
            YodaLogUtil.w(TAG, "LogCookieMissed[client]no entry set cookie for check.");
            return false;
        }
        value = Uri.decode(value).replace('+', ' ');
        if (cookieSetResult.getCommonCookies().containsKey(key)) {
            if (!TextUtils.equals(cookieSetResult.getCommonCookies().get(key), value)) {
                YodaLogUtil.w(TAG, "LogCookieMissed[client]diff_cookie: [" + key + "] : " + cookieSetResult.getCommonCookies().get(key) + " :: " + value);
                return true;
            }
        }
        if (cookieSetResult.getHttpOnlyCookies().containsKey(key)) {
            if (!TextUtils.equals(cookieSetResult.getHttpOnlyCookies().get(key), value)) {
                YodaLogUtil.w(TAG, "LogCookieMissed[client]diff_cookie: [" + key + "] : " + cookieSetResult.getHttpOnlyCookies().get(key) + " :: " + value);
                return true;
            }
        }
        return false;
    }

    // Status, result type and error are read back from the load logger, where
    // reportWebViewLoadEventV2 stored them. The cache-type count is sent first. The unload value
    // and the reused radar event are built on the calling thread; the recomputed dimension is then
    // sent with the unload value, and the pair's time data is dropped.
    public static void reportWebViewUnloadEvent(final YodaBaseWebView webView) {
        final String resultType = webView.getLoadEventLogger().getResultType();
        final String errorMessage = webView.getLoadEventLogger().getErrorMessage();
        final int status = webView.getLoadEventLogger().getStatus();
        String cacheType = webView.getLoadEventLogger().getCacheState();
        YodaLogUtil.d("yoda_cache_type_count_event", cacheType);
        reportXCacheEvent("yoda_cache_type_count_event", cacheType, webView.getSessionLogger().getSessionId(), webView.getCurrentUrl());

        final WebViewUnloadEventValue value = buildUnloadEventValue(webView);
        final RadarEvent radarEvent = resolveRadar(webView, "webview_unload");
        RxExtKt.neverDispose(buildLoadValueAndDimension(webView, resultType, status, errorMessage).subscribe(new Consumer<Pair<Object, WebViewLoadDimension>>() {
            @Override
            public void accept(Pair<Object, WebViewLoadDimension> pair) {
                executeRadarEvent(radarEvent, "webview_unload", value, pair.getSecond());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                YodaLogUtil.e(throwable);
            }
        }));
    }

    // The timestamps may be null if they were never recorded. CPU, memory, codec, fps and total
    // memory are filled only when entry profiling exists. Clock profilings are copied into a new
    // list.
    private static WebViewUnloadEventValue buildUnloadEventValue(final YodaBaseWebView webView) {
        WebViewUnloadEventValue unloadEventValue = new WebViewUnloadEventValue();
        unloadEventValue.mUserClickTime = webView.getLoadEventLogger().getTimeStampRecordMap().get("user_start");
        unloadEventValue.mPageStartTime = webView.getLoadEventLogger().getTimeStampRecordMap().get("page_start");
        unloadEventValue.mDestroyTime = webView.getLoadEventLogger().getTimeStampRecordMap().get("destroy");
        unloadEventValue.mWebViewStay = webView.getLoadEventLogger().getWebViewStay();
        YodaWebProfiling profiling = webView.getLoadEventLogger().getEntryProfiling();
        if (profiling != null) {
            unloadEventValue.mCpuUsage = profiling.cpuUsage;
            unloadEventValue.mMemoryUsage = profiling.memoryUsage;
            unloadEventValue.mMediaCodecCount = profiling.mediaCodecCount;
            unloadEventValue.mFps = profiling.fps;
            unloadEventValue.mTotalMemory = LoadEventLogger.getTotalMemory();
        }

        List<YodaWebProfiling> profilings = webView.getLoadEventLogger().getClockProfilings();
        if (!profilings.isEmpty()) {
            unloadEventValue.mProfilings = new ArrayList<>(profilings);
        }
        return unloadEventValue;
    }

    // Runs only when some important key is missing. It logs the webview cookie names, the missing
    // keys, and the client HttpOnly cookies from the config's processor as key=value. A failing or
    // missing config only logs an error. blockingIterable walks the lists synchronously on this
    // thread.
    private static void logCookieMissed(List<String> missedKeys, List<Pair<String, String>> jsCookieList) {
        if (missedKeys != null && !missedKeys.isEmpty()) {
            if (jsCookieList != null) {
                YodaLogUtil.i("LogCookieMissed[webview]", android.text.TextUtils.join(",",
                        Observable.fromIterable(jsCookieList).map(pair -> pair.getFirst()).blockingIterable()));
            }
            YodaLogUtil.i("LogCookieMissed[missed]", android.text.TextUtils.join(",", missedKeys));
            Map<String, String> clientHttpOnlyMap = new HashMap<>();
            try {
                YodaInitConfig config = Yoda.get().getConfig();
                if (config != null) {
                    config.getHttpOnlyCookieProcessor().accept(clientHttpOnlyMap);
                } else {
                    YodaLogUtil.e("LogCookieMissed", "Yoda NOT init yet!");
                }
            } catch (Exception e) {
                YodaLogUtil.e("LogCookieMissed", e);
            }
            YodaLogUtil.i("LogCookieMissed[client]", android.text.TextUtils.join(",",
                    Observable.fromIterable(clientHttpOnlyMap.entrySet())
                            .map(entry -> entry.getKey() + "=" + entry.getValue()).blockingIterable()));
        }
    }

    public static void performPrefetchLoadEvent(String url, String content, String hyId, int version, int state) {
        PrefetchEventParams params = new PrefetchEventParams();
        params.mUrl = url;
        params.mContent = content;
        params.mHyId = hyId;
        params.mVersion = version;
        params.mState = state;
        performLogEvent("yoda_prefetch_load_event", params);
    }

    public static void reportPreCacheFunnelState(PreCacheStateFunnelParams params) {
        performLogEvent("yoda_prefetch_funnel_event", params);
    }

    // startTime must come from SystemClock.elapsedRealtime to match the end time used here.
    public static void reportMethodDuration(String methodName, long startTime) {
        reportMethodDuration(methodName, startTime, SystemClock.elapsedRealtime());
    }

    // The method name becomes the event key. Start 500 and end 800 report 300; an end before the
    // start, such as 450, reports -1.
    public static void reportMethodDuration(String methodName, long startTime, long endTime) {
        MethodDurationParams params = new MethodDurationParams();
        params.setDuration(endTime >= startTime ? endTime - startTime : -1);
        performLogEvent(methodName, params);
    }

    private static YodaLoggerSampleTools getSampleRatioTools() {
        if (sSampleTools == null) {
            sSampleTools = new YodaLoggerSampleTools();
        }
        return sSampleTools;
    }

    // Accepts any Object, unlike performLogEvent, and runs fully on the logger executor. With no
    // logger available the event is dropped.
    public static void performModelLogEvent(final String eventName, final Object object) {
        sLoggerThreads.submit(() -> {
            IKwaiLogger logger = Azeroth2.INSTANCE.getLogger();
            if (logger == null) {
                return;
            }
            String value = GsonUtil.toJson(object);
            YodaLogUtil.d(TAG, TextUtils.emptyIfNull(value));
            float ratio = getSampleRatioTools().getSampleRatio(eventName, object);
            logger.addCustomStatEvent(
                    CustomStatEvent.builder()
                            .commonParams(CommonParams.builder()
                                    .sdkName("Yoda")
                                    .subBiz("")
                                    .sampleRatio(ratio)
                                    .build())
                            .key(eventName) //  业务自己的定义的event的key
                            .value(value)   //  业务自己的定义的event的内容
                            .biz("YODA")    //  业务名字或分组，以"_"下划线分割，日志按照这个分组
                            .build());
        });
    }

    // The asynchronous entry point for every non-Rx send: it only queues executeLogEvent on the
    // logger executor.
    private static void performLogEvent(final String eventName, final Serializable serializable) {
        sLoggerThreads.submit(() -> {
            YodaLogger.executeLogEvent(eventName, serializable);
        });
    }

    // A null payload or a missing logger drops the event silently. The sampler picks a ratio from
    // the event name and payload, which travels with the event in its common params.
    private static void executeLogEvent(String eventName, Serializable serializable) {
        IKwaiLogger logger = Azeroth2.INSTANCE.getLogger();
        if (serializable == null || logger == null) {
            return;
        }
        String value = GsonUtil.toJson(serializable);
        YodaLogUtil.d(TAG, TextUtils.emptyIfNull(value));
        float ratio = getSampleRatioTools().getSampleRatio(eventName, serializable);
        YodaLogUtil.d(TAG, "ratio: " + ratio);
        logger.addCustomStatEvent(
                CustomStatEvent.builder()
                        .commonParams(CommonParams.builder()
                                .sdkName("Yoda")
                                .subBiz("")
                                .sampleRatio(ratio)
                                .build())
                        .key(eventName) //  业务自己的定义的event的key
                        .value(value)   //  业务自己的定义的event的内容
                        .biz("YODA")    //  业务名字或分组，以"_"下划线分割，日志按照这个分组
                        .build());
    }

}
