/*
 * Extends the kernel's web view with per-page state and wiring. The constructor marks the first
 * instance in the process as the cold start, builds the JS bridge, request processor and debug
 * tools, each holding this view, attaches a default container session, and installs the settings,
 * bridge interface and clients. loadLaunchModel starts a DNS lookup and a pre-connect for the url,
 * then hands off to WebViewHelper.launch. loadUrl resets the request records, injects the root
 * cookies and logs the start before the real load. destroy runs once and releases cookies, debug
 * tools, pre-connect state, any running recorder, the container registration and the bridge
 * interface before the kernel's own destroy.
 */
package com.kwai.yoda.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.kuaishou.webkit.extension.KsWebView;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.connect.dns.YodaDnsResolver;
import com.kwai.yoda.connect.pre.YodaPreConnectManager;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.interfaces.ManagerProvider;
import com.kwai.yoda.kernel.container.YodaContainerManager;
import com.kwai.yoda.kernel.container.YodaWebView;
import com.kwai.yoda.kernel.cookie.CookieSetResult;
import com.kwai.yoda.kernel.cookie.YodaCookie;
import com.kwai.yoda.kernel.cookie.YodaWebCookie;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.RunTimeState;
import com.kwai.yoda.offline.log.WebOfflineMatchDimension;
import com.kwai.yoda.offline.log.WebOfflineRequestRecord;
import com.kwai.yoda.proxy.AjaxHelper;
import com.kwai.yoda.recorder.YodaWebMediaRecorder;
import com.kwai.yoda.request.YodaWebRequestProcessor;
import com.kwai.yoda.session.ContainerSession;
import com.kwai.yoda.session.logger.SessionLogger;
import com.kwai.yoda.session.logger.webviewload.SessionPageInfoModule;
import com.kwai.yoda.tool.DebugTools;
import com.kwai.yoda.tool.YodaDebugKit;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The web view of the container. It carries the page's launch model and runtime state, the JS
 * bridge ({@code window.__yodaBridge__}), the cookies of its root domain, the offline package
 * matching of its requests, its load logs and, in debug builds, the debug panel.
 */
public class YodaBaseWebView extends YodaWebView {

  private static final String TAG = "YodaBaseWebView";
  /**
   * getAndSet(false) hands true to exactly one constructor in the process, even when views are
   * built on several threads at once.
   */
  private static final AtomicBoolean sFirstWebView = new AtomicBoolean(true);

  protected LaunchModel mLaunchModel;
  private final RunTimeState mRunTimeState = new RunTimeState();
  private final LoadEventLogger mLoadEventLogger = new LoadEventLogger();
  private final YodaJavascriptBridge mJavascriptBridge;
  private final YodaWebCookie mWebCookie = new YodaWebCookie();
  private final YodaWebRequestProcessor mRequestProcessor;
  private final DebugTools mDebugTools;
  private final boolean mColdStart;
  private ContainerSession mContainerSession;
  private ManagerProvider mManagerProvider;
  private YodaWebMediaRecorder mMediaRecorder;
  private AjaxHelper mAjaxHelper;
  private String mLoadUrl = "";
  private long mPageStartTime;
  private boolean mPageLoadFinished;
  private boolean mForeground = true;
  private boolean mDestroyed;
  private int mProgress;
  /**
   * Starts at Integer.MIN_VALUE and keeps that value until a caller sets an orientation.
   */
  private int mPendingVideoFullScreenOrientation = Integer.MIN_VALUE;

  public YodaBaseWebView(Context context) {
    this(context, null);
  }

  @SuppressLint("SetJavaScriptEnabled")
  public YodaBaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mColdStart = sFirstWebView.getAndSet(false);
    // Field initializers have already run once super returns, so the load logger exists here; the
    // CREATED time is recorded before the bridge and clients are built.
    logTimeDataTypeEvent(Constant.TimeDataType.CREATED);
    mJavascriptBridge = new YodaJavascriptBridge(this);
    mRequestProcessor = new YodaWebRequestProcessor(this);
    mDebugTools = new DebugTools(this);
    // A default session means getSessionLogger never meets a null session, because
    // setContainerSession ignores null.
    setContainerSession(new ContainerSession());

    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    // Pages can't read local files through file URLs.
    settings.setAllowFileAccess(false);
    // The bridge object is exposed to page scripts under the constant interface name that destroy
    // removes again.
    addJavascriptInterface(mJavascriptBridge, Constant.BRIDGE_JAVASCRIPT_INTERFACE_NAME);
    setWebViewClient(new YodaWebViewClient(this));
    setWebChromeClient(new YodaWebChromeClient(this));
    YodaCookie.INSTANCE.setAcceptThirdPartyCookie(this);
    // Debug tools are only initialized when the switch is on, but resume, pause and destroy are
    // still forwarded to them.
    if (Yoda.get().isDebugToolEnable()) {
      mDebugTools.init();
    }
  }

  /** The container's session, whose logger reports this page; the controller hands in its own. */
  public void setContainerSession(ContainerSession containerSession) {
    // A null session is ignored, so the previous session and its logger stay in use.
    if (containerSession == null) {
      return;
    }
    mContainerSession = containerSession;
    // Points the session's logger at this view, so its reports describe this page.
    containerSession.getSessionLogger().setYodaBaseWebView(this);
  }

  public void setManagerProvider(ManagerProvider managerProvider) {
    mManagerProvider = managerProvider;
  }

  public ManagerProvider getManagerProvider() {
    return mManagerProvider;
  }

  /**
   * Takes the page's settings from the launch model and loads its url, after starting the
   * lookup of and a connection to its host where the cache rules allow them.
   */
  public void loadLaunchModel(LaunchModel launchModel) {
    mLaunchModel = launchModel;
    String url = launchModel.getUrl();
    // An empty url skips the lookup and the pre-connect, but the launch still runs. The DNS lookup
    // runs off the calling thread, while the pre-connect is started directly.
    if (!TextUtils.isEmpty(url)) {
      Async.execute(() -> YodaDnsResolver.resolve(url));
      YodaPreConnectManager.preConnectUrl(url);
    }
    WebViewHelper.launch(this, launchModel);
  }

  public LaunchModel getLaunchModel() {
    return mLaunchModel;
  }

  public RunTimeState getRunTimeState() {
    return mRunTimeState;
  }

  @Override
  public void loadUrl(String url) {
    // A null url becomes "", so the cookie, the logs, getLoadUrl and the kernel all receive ""
    // rather than null.
    mLoadUrl = url == null ? "" : url;
    // Cleared before each load, so the offline match and request records describe only this load.
    mRequestProcessor.reset();
    mWebCookie.setCurrentUrl(mLoadUrl);
    // Cookies are injected before super.loadUrl, so the first request already carries them; the
    // result is kept for the load logs.
    CookieSetResult cookieSetResult = mWebCookie.injectMainCookie();
    mLoadEventLogger.recordEntryCookies(cookieSetResult);
    getSessionLogger().setWebViewUrlInfo(mLoadUrl, null);
    logTimeDataTypeEvent(Constant.TimeDataType.START_LOAD);
    getSessionLogger().webViewLoadEvent(Constant.TimeDataType.START_LOAD);
    YodaLogUtil.i(TAG, "loadUrl " + mLoadUrl);
    super.loadUrl(mLoadUrl);
  }

  @Override
  public void reload() {
    // Only reload clears the finished flag here; loadUrl leaves it as it was.
    mPageLoadFinished = false;
    super.reload();
  }

  /** The url this page was loaded with. */
  public String getLoadUrl() {
    return mLoadUrl;
  }

  /** The url shown now, or the one being loaded; "" before any. */
  public String getCurrentUrl() {
    String url = getUrl();
    return TextUtils.isEmpty(url) ? mLoadUrl : url;
  }

  /** The activity (or other context) the web view was made for. */
  public Context getOriginContext() {
    Context context = getContext();
    // A view built with a MutableContextWrapper returns the wrapper's current base context instead
    // of the wrapper itself.
    if (context instanceof MutableContextWrapper) {
      return ((MutableContextWrapper) context).getBaseContext();
    }
    return context;
  }

  public YodaJavascriptBridge getJavascriptBridge() {
    return mJavascriptBridge;
  }

  public YodaDebugKit getDebugKit() {
    return mDebugTools.getDebugKit();
  }

  public LoadEventLogger getLoadEventLogger() {
    return mLoadEventLogger;
  }

  public SessionLogger getSessionLogger() {
    return mContainerSession.getSessionLogger();
  }

  public SessionPageInfoModule getSessionPageInfoModule() {
    return getSessionLogger().getSessionPageInfoModule();
  }

  public YodaWebRequestProcessor getRequestProcessor() {
    return mRequestProcessor;
  }

  /** Records when a load step happened, both as elapsed time and as wall time. */
  public void logTimeDataTypeEvent(String key) {
    // Elapsed realtime is monotonic and suits durations, while wall time lets the logs line up
    // with the server; both are keyed by the same step name.
    mLoadEventLogger.appendProgressRecord(key, SystemClock.elapsedRealtime());
    mLoadEventLogger.appendTimePointRecord(key, System.currentTimeMillis());
  }

  public Map<String, Long> getTimeDataRecordMap() {
    return mLoadEventLogger.getTimeDataRecordMap();
  }

  public Map<String, Long> getTimeStampRecordMap() {
    return mLoadEventLogger.getTimeStampRecordMap();
  }

  public List<WebOfflineMatchDimension> getOfflineMatchRecord() {
    return mRequestProcessor.getOfflineMatchRecord();
  }

  public List<String> getOfflineNotMatchRecord() {
    return mRequestProcessor.getOfflineNotMatchRecord();
  }

  public List<WebOfflineRequestRecord> getOfflineRequestRecord() {
    return mRequestProcessor.getOfflineRequestRecord();
  }

  public boolean isUseKsWebView() {
    return false;
  }

  /** True for the first web view of the process. */
  public boolean isColdStart() {
    return mColdStart;
  }

  public boolean isForeground() {
    return mForeground;
  }

  @Override
  public void onResume() {
    super.onResume();
    mForeground = true;
    mLoadEventLogger.onResume();
    mDebugTools.resume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mForeground = false;
    mLoadEventLogger.onPause();
    mDebugTools.pause();
  }

  public YodaWebMediaRecorder getMediaRecorder() {
    if (mMediaRecorder == null) {
      mMediaRecorder = new YodaWebMediaRecorder();
    }
    return mMediaRecorder;
  }

  public AjaxHelper acquireAjaxHelper() {
    if (mAjaxHelper == null) {
      mAjaxHelper = new AjaxHelper();
    }
    return mAjaxHelper;
  }

  public long getPageStartTime() {
    return mPageStartTime;
  }

  public void setPageStartTime(long pageStartTime) {
    mPageStartTime = pageStartTime;
  }

  public boolean isPageLoadFinished() {
    return mPageLoadFinished;
  }

  public void setPageLoadFinished(boolean pageLoadFinished) {
    mPageLoadFinished = pageLoadFinished;
  }

  public int getProgress() {
    return mProgress;
  }

  public void setProgress(int progress) {
    mProgress = progress;
  }

  public int getPendingVideoFullScreenOrientation() {
    return mPendingVideoFullScreenOrientation;
  }

  public void setPendingVideoFullScreenOrientation(int orientation) {
    mPendingVideoFullScreenOrientation = orientation;
  }

  public void tryRequestFocus() {
    if (!hasFocus()) {
      requestFocus();
    }
  }

  public void evaluateJavascript(String script) {
    // Does nothing after destroy or for a null or empty script; the result callback is null, so
    // any value the script returns is dropped.
    if (mDestroyed || TextUtils.isEmpty(script)) {
      return;
    }
    evaluateJavascript(script, null);
  }

  /** The blank checks at 1, 2 and 3 seconds; null while none ran. */
  @Nullable
  public Boolean[] getBlankCheckResult() {
    return null;
  }

  /** The kernel's memory cache only exists in the KsWebView kernel, which is not used here. */
  @Nullable
  public List<String> getResourceUrlsLoadedFromMemoryCache(boolean injected) {
    return null;
  }

  @Nullable
  public List<KsWebView.CompletedInjectedResourceInfo> getResourceInfosLoadedFromMemoryCache(
      boolean injected) {
    return null;
  }

  @Nullable
  public List<KsWebView.BlinkReceivedResourceResponceInfo> getBlinkReceivedResourceResponseInfos() {
    return null;
  }

  @Nullable
  public List<KsWebView.CompletedInjectedResourceInfo> getCompletedInjectedResourceInfos() {
    return null;
  }

  @Nullable
  public List<String> getInjectedCodeCacheWasConsumedScriptUrls() {
    return null;
  }

  @Override
  public boolean isActive() {
    // Active from construction until destroy runs.
    return !mDestroyed;
  }

  @Override
  public String getLaunchParams() {
    // "" when no launch model has been set; otherwise the model as JSON.
    return mLaunchModel == null ? "" : GsonUtil.toJson(mLaunchModel);
  }

  @Override
  public List<?> getHitOfflineInfo() {
    // Hit and matched info both come from the same offline match record.
    return getOfflineMatchRecord();
  }

  @Override
  public List<?> getRequestOfflineInfo() {
    return getOfflineRequestRecord();
  }

  @Override
  public List<?> getMatchedOfflineInfo() {
    return getOfflineMatchRecord();
  }

  @Override
  public void destroy() {
    // Guards against a second destroy, so each release below runs at most once.
    if (mDestroyed) {
      return;
    }
    mDestroyed = true;
    logTimeDataTypeEvent("destroy");
    mWebCookie.dispose();
    mDebugTools.destroy();
    // Uses the last loaded url, which is "" if nothing was ever loaded.
    YodaPreConnectManager.onDestroy(mLoadUrl);
    // A recorder is only stopped if one was created and has a non-empty task id; it is reported as
    // a system interrupt.
    if (mMediaRecorder != null && !mMediaRecorder.getTaskId().isEmpty()) {
      mMediaRecorder.stopRecorder(YodaWebMediaRecorder.EVENT_KEY_RECORD_ERROR,
          YodaWebMediaRecorder.TYPE_SYSTEM_INTERRUPT, "The web view is destroyed");
    }
    // The view leaves the container registry and the page loses the bridge before the kernel
    // destroys the view.
    YodaContainerManager.INSTANCE.unregister(getWebViewId());
    removeJavascriptInterface(Constant.BRIDGE_JAVASCRIPT_INTERFACE_NAME);
    super.destroy();
  }
}
