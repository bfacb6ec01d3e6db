/*
 * Default hooks that a WebViewClient calls to turn page start, finish and error callbacks into
 * load telemetry on the Yoda web view. Each hook resolves the view through getWebView and stops
 * early when DebugUtil.tryThrowIfNull reports it null. Start records "did_start_load" and sets
 * both report-once flags back. A main-URL error clears the success flag and fills the session page
 * info; a subresource error only appends an HTTP error item. Finish records "did_end_load",
 * reports success or a blank page, and returns the success flag.
 */
package com.kwai.yoda.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.logger.YodaLogger;
import com.kwai.yoda.session.logger.webviewload.HttpErrorItem;
import com.kwai.yoda.util.DebugUtil;
import com.kwai.yoda.util.YodaLogUtil;

public interface WebViewClientLogger {
  YodaBaseWebView getWebView(WebView webView);

  default void onPageStartedLog(WebView view, String url, Bitmap favicon) {
    final YodaBaseWebView yodaBaseWebView = getWebView(view);

    if (DebugUtil.tryThrowIfNull(yodaBaseWebView)) {
      return;
    }

    // The injected script counts frames in the last 1000 ms of requestAnimationFrame timestamps
    // and pushes the count through __yodaBridge__.fpsUpdate at most once a second. It keeps
    // looping while the global recording is true, which the profiling clock sets to false when it
    // completes.
    if (yodaBaseWebView.getLoadEventLogger().profilingRecordEnable()) {
      // 注入 FPS 采集脚本
      final String js = "const times = [];\n" +
              "let fps;\n" +
              "let lastTime = 0;\n" +
              "let recording = true;\n" +
              "\n" +
              "function refreshLoop() {\n" +
              "  window.requestAnimationFrame(() => {\n" +
              "    const now = performance.now();\n" +
              "    while (times.length > 0 && times[0] <= now - 1000) {\n" +
              "      times.shift();\n" +
              "    }\n" +
              "    times.push(now);\n" +
              "    fps = times.length;\n" +
              "    if (lastTime < now - 1000) {\n" +
              "    __yodaBridge__.fpsUpdate(fps);\n" +
              "    lastTime = now;\n" +
              "    }\n" +
              "    if (recording) {\n" +
              "    refreshLoop();\n" +
              "    }\n" +
              "  });\n" +
              "}\n" +
              "\n" +
              "refreshLoop();";

      yodaBaseWebView.evaluateJavascript(js);
    }

    yodaBaseWebView.setPageLoadFinished(false);
    yodaBaseWebView.setPageStartTime(System.currentTimeMillis());
    yodaBaseWebView.logTimeDataTypeEvent("did_start_load");
    yodaBaseWebView.getSessionLogger().webViewLoadEvent("did_start_load");
    // Rearms the report-once flags so the previous load having reported does not block reports for
    // this one.
    yodaBaseWebView.getLoadEventLogger().hasReported().set(false);
    yodaBaseWebView.getLoadEventLogger().hasReportedV2().set(false);
  }

  void setLoadSuccess(boolean loadSuccess);
  boolean isLoadSuccess();

  /**
   * A reload sets the success flag back to true, so a page that failed and was reloaded is judged
   * on its new load.
   */
  default WebViewInterceptor createWebViewInterceptor() {
   return new WebViewInterceptor() {
     @Override
     public void onReload() {
       WebViewClientLogger.this.setLoadSuccess(true);
     }
   };
  };



  // 用于记录H5的加载状况
  default boolean onPageFinishLog(WebView view, String url) {
    final YodaBaseWebView yodaBaseWebView = getWebView(view);
    if (DebugUtil.tryThrowIfNull(yodaBaseWebView)) {
      YodaLogUtil.i("WebViewClientLogger", "onPageFinishLog, tryThrowIfNull, return");
      return false;
    }
    // Recorded before the outcome is decided; the profiling clock's stop check reads this time
    // point.
    yodaBaseWebView.logTimeDataTypeEvent("did_end_load");
    yodaBaseWebView.getSessionLogger().webViewLoadEvent("did_end_load");

    yodaBaseWebView.setPageLoadFinished(true);

    // A finish on about:blank is reported as ILLEGAL_URL with status 0; the error page is shown
    // only when a launch model exists and enables it.
    if ("about:blank".equals(url)) {
      YodaLogger.reportWebViewLoadEvent(yodaBaseWebView, "ILLEGAL_URL", Constant.ClientStatus.ILLEGAL_URL, url);
      yodaBaseWebView.getSessionPageInfoModule().setStatus(0);
      yodaBaseWebView.getSessionPageInfoModule().setResultType("ILLEGAL_URL");
      if (yodaBaseWebView.getLaunchModel() != null && yodaBaseWebView.getLaunchModel().isEnableErrorPage()) {
        yodaBaseWebView.getSessionPageInfoModule().setShowUserError(true);
      } else {
        yodaBaseWebView.getSessionPageInfoModule().setShowUserError(false);
      }
      yodaBaseWebView.getSessionPageInfoModule().setErrorMsg("BLANK_PAGE, url:" + url);
      yodaBaseWebView.getSessionLogger().webViewLoadEvent("load_error");
    } else {
      // Success is reported only if no main-request error cleared the flag during this load.
      if (isLoadSuccess()) {
        YodaLogger.reportWebViewLoadEvent(yodaBaseWebView, "SUCCESS", 200, null);
      }
    }
    // Returns this load's outcome, then sets the flag back to true so the next load starts as
    // successful. For example, a main request that got a 404 returns false here and leaves the
    // flag true.
    boolean result = isLoadSuccess();
    setLoadSuccess(true);
    return result;
  }

  default void onReceiveErrorLog(WebView view, int errorCode, String description, String failingUrl) {
    final YodaBaseWebView yodaBaseWebView = getWebView(view);
    if (DebugUtil.tryThrowIfNull(yodaBaseWebView)) {
      return;
    }
    // A main request means failingUrl equals the current URL exactly, so a URL that differs only
    // by a query or a trailing slash counts as a subresource.
    boolean mainRequest = yodaBaseWebView.getCurrentUrl().equals(failingUrl);
    YodaLogUtil.i("WebViewClientLogger", "onReceiveErrorLog，errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl + ", mainRequest:" + mainRequest);
    // 只有主请求出错才标记为加载失败，其余记入 http 错误信息
    if (mainRequest) {
      setLoadSuccess(false);
      YodaLogger.reportWebViewLoadEvent(getWebView(view), "NETWORK_ERROR", errorCode, description);
      yodaBaseWebView.getSessionPageInfoModule().setStatus(0);
      yodaBaseWebView.getSessionPageInfoModule().setResultType("LOADING_ERROR");
      yodaBaseWebView.getSessionPageInfoModule().setErrorCode(errorCode);
      // A failed main request always asks for the user error page, while HTTP errors and blank
      // pages follow the launch model's setting.
      yodaBaseWebView.getSessionPageInfoModule().setShowUserError(true);
      yodaBaseWebView.getSessionPageInfoModule().setErrorMsg("LOADING_ERROR, description:" + description);
      yodaBaseWebView.getSessionLogger().webViewLoadEvent("load_error");
    } else {
      // Subresource failures only add to the HTTP error list and leave the success flag as it is.
      yodaBaseWebView.getSessionPageInfoModule().getHttpErrorInfo().add(new HttpErrorItem(failingUrl, errorCode, description));
    }
  }

  default void onReceivedHttpErrorLog(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    final YodaBaseWebView yodaBaseWebView = getWebView(view);
    if (DebugUtil.tryThrowIfNull(yodaBaseWebView)) {
      return;
    }
    String failingUrl = request.getUrl().toString();
    int errorCode = errorResponse.getStatusCode();
    String description = errorResponse.getReasonPhrase();
    boolean mainRequest = yodaBaseWebView.getCurrentUrl().equals(failingUrl);
    YodaLogUtil.i("WebViewClientLogger", "onReceivedHttpErrorLog，errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl + ", mainRequest:" + mainRequest);

    if (mainRequest) {
      setLoadSuccess(false);
      YodaLogger.reportWebViewLoadEvent(yodaBaseWebView, "NETWORK_ERROR", errorCode, description);
      yodaBaseWebView.getSessionPageInfoModule().setStatus(0);
      // Result type here is NETWORK_ERROR, while a failed main request in onReceiveErrorLog
      // records LOADING_ERROR.
      yodaBaseWebView.getSessionPageInfoModule().setResultType("NETWORK_ERROR");
      yodaBaseWebView.getSessionPageInfoModule().setErrorCode(errorCode);
      if (yodaBaseWebView.getLaunchModel() != null && yodaBaseWebView.getLaunchModel().isEnableErrorPage()) {
        yodaBaseWebView.getSessionPageInfoModule().setShowUserError(true);
      } else {
        yodaBaseWebView.getSessionPageInfoModule().setShowUserError(false);
      }
      yodaBaseWebView.getSessionPageInfoModule().setErrorMsg("NETWORK_ERROR, description:" + description);
      yodaBaseWebView.getSessionLogger().webViewLoadEvent("load_error");
    } else {
      yodaBaseWebView.getSessionPageInfoModule().getHttpErrorInfo().add(new HttpErrorItem(failingUrl, errorCode, description));
    }
  }

}
