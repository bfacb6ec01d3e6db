/*
 * Connects one YodaBaseWebView to the WebView callbacks. Load start, finish and error events go to
 * the logging methods of WebViewClientLogger, and the finish outcome decides whether the view
 * component manager shows the normal page or the error page. SSL errors go first to the page
 * action manager and are otherwise cancelled. Each resource request is answered by the first
 * source that returns a response: the request processor's local files, then the web proxy, then
 * the processor's intercept answers, and last the default client.
 */
package com.kwai.yoda.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.yoda.interfaces.ManagerProvider;
import com.kwai.yoda.interfaces.ViewComponentManager;
import com.kwai.yoda.offline.model.YodaResourceRequest;
import com.kwai.yoda.proxy.WebViewHttpProxy;
import com.kwai.yoda.request.YodaWebRequestProcessor;
import com.kwai.yoda.util.YodaLogUtil;

/**
 * The web view client of the container: logs each load, tells the page when its bridge is ready,
 * shows the error page when the main request fails and answers requests from offline packages.
 */
public class YodaWebViewClient extends WebViewClient implements WebViewClientLogger {

  private static final String TAG = "YodaWebViewClient";

  private final YodaBaseWebView mWebView;
  /**
   * Starts true, so isLoadSuccess reports success until setLoadSuccess says otherwise.
   */
  private boolean mLoadSuccess = true;

  public YodaWebViewClient(YodaBaseWebView webView) {
    mWebView = webView;
  }

  @Override
  public YodaBaseWebView getWebView(WebView webView) {
    // Returns null for a plain WebView, so callers must check the result.
    return webView instanceof YodaBaseWebView ? (YodaBaseWebView) webView : null;
  }

  @Override
  public void setLoadSuccess(boolean loadSuccess) {
    mLoadSuccess = loadSuccess;
  }

  @Override
  public boolean isLoadSuccess() {
    return mLoadSuccess;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    onPageStartedLog(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    boolean success = onPageFinishLog(view, url);
    // The ready script runs on every finish, success or not, and before the manager check, so the
    // page gets it even when no manager provider is set.
    mWebView.evaluateJavascript(Const.BRIDGE_JAVASCRIPT_READY);
    ViewComponentManager componentManager = getViewComponentManager();
    if (componentManager == null) {
      return;
    }
    if (success) {
      componentManager.showNormalPage();
    } else if (mWebView.getLaunchModel() == null || mWebView.getLaunchModel().isEnableErrorPage()) {
      componentManager.showErrorPage();
    }
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // getDescription is a CharSequence; String.valueOf turns a null one into "null" rather than
    // throwing.
    onReceiveErrorLog(view, error.getErrorCode(), String.valueOf(error.getDescription()),
        request.getUrl().toString());
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
    onReceivedHttpErrorLog(view, request, errorResponse);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    ManagerProvider provider = mWebView.getManagerProvider();
    // The page action manager gets the first chance; true means it has already answered the
    // handler, so this method must not touch it again.
    if (provider != null && provider.getPageActionManager() != null
        && provider.getPageActionManager().handleReceivedSslAction(view, handler, error)) {
      return;
    }
    YodaLogUtil.w(TAG, "ssl error " + error);
    // Cancelling stops the load of the resource whose certificate failed.
    handler.cancel();
  }

  /**
   * A request is answered from the page's offline packages (or preloaded media) first, then from
   * the answers its prefetches stored, then through the web proxy.
   */
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    YodaWebRequestProcessor processor = mWebView.getRequestProcessor();
    WebResourceResponse response = processor.buildResourceResponseFromFile(request, mWebView);
    if (response == null) {
      response = WebViewHttpProxy.getInstance()
          .proxy(new YodaResourceRequest(request), mWebView, true);
    }
    if (response == null) {
      response = processor.buildInterceptResponse(request);
    }
    // The default WebViewClient answers null here, which lets the WebView fetch the resource
    // itself.
    return response != null ? response : super.shouldInterceptRequest(view, request);
  }

  private ViewComponentManager getViewComponentManager() {
    ManagerProvider provider = mWebView.getManagerProvider();
    // Null when no provider is set, so onPageFinished skips switching pages.
    return provider == null ? null : provider.getViewComponentManager();
  }
}
