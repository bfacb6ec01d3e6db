/*
 * Handles page-level actions for a web view activity: closing or going back, opening pages,
 * swipe-back, pull-to-refresh and file choosing. The constructor attaches a swipe-back layout and,
 * if yoda_refresh_layout exists, sets up pull-to-refresh. Both steps are skipped when no web view
 * is given. A file choice runs in three steps: openFileChooser saves the callbacks and starts a
 * chooser; onActivityResult turns the pick into a file URI; fileChoosed delivers URIs to the
 * pending callback and clears it. The refresh listener and stopPullLoading share mLoadingToken so
 * the delayed spinner reset can be cancelled.
 */
package com.kwai.yoda.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.event.WebViewEventCommunication;
import com.kwai.yoda.helper.StatusBarHelper;
import com.kwai.yoda.interfaces.PageActionManager;
import com.kwai.yoda.logger.YodaLogger;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;
import com.kwai.yoda.slide.SwipeBackLayout;
import com.kwai.yoda.util.FileUtil;
import com.kwai.yoda.util.StringUtil;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;
import com.kwai.yoda.v2.YodaWebViewActivity;

import java.io.File;

public class DefaultPageActionManager extends PageActionManager {

  private static final String TAG = "DefaultPageActionManager";
  /**
   * Pending single-URI callback, cleared after one delivery.
   */
  private ValueCallback<Uri> mCurrentCallback;
  /**
   * Pending multi-URI callback. It wins over mCurrentCallback when both are set.
   */
  private ValueCallback<Uri[]> mCurrentLollipopCallback;
  protected SwipeBackLayout mSwipeBackLayout;
  protected SwipeRefreshLayout mRefreshLayout;
  protected YodaBaseWebView mWebView;
  protected Activity mWebViewActivity;
  // 用于加载框超时的唯一标示
  private Object mLoadingToken = new Object();

  public DefaultPageActionManager(Activity activity, YodaBaseWebView webView) {
    mWebViewActivity = activity;
    mWebView = webView;
    if (mWebView == null) {
      return;
    }
    // Both init steps use the web view or the activity, so without a web view mSwipeBackLayout and
    // mRefreshLayout stay null.
    initSwipeBackLayout();
    initRefreshLayout();
  }

  protected void initSwipeBackLayout() {
    mSwipeBackLayout = new SwipeBackLayout(mWebViewActivity);
    mSwipeBackLayout.attachToActivity(mWebViewActivity);
    mWebView.tryRequestFocus();
  }

  protected void initRefreshLayout() {
    mRefreshLayout = mWebViewActivity.findViewById(R.id.yoda_refresh_layout);
    if (mRefreshLayout == null) {
      return;
    }
    // On pull, page-pull-down is sent to the page. A delayed task tagged with mLoadingToken then
    // stops the spinner after DEFAULT_REFRESH_TIMEOUT in case the page never calls
    // stopPullLoading.
    mRefreshLayout.setOnRefreshListener(
        () -> {
          onRefresh();
          Utils.runOnUiThreadDelay(
              () -> mRefreshLayout.setRefreshing(false), mLoadingToken, Constant.DEFAULT_REFRESH_TIMEOUT);
        });
    // Pulling starts disabled until the page enables it through setPullDownBehavior.
    mRefreshLayout.setEnabled(false);
    mRefreshLayout.setNestedScrollingEnabled(true);
    // WebView 未滚动到顶部时不触发下拉刷新
    mRefreshLayout.setOnChildScrollUpCallback((parent, child) -> mWebView.getScrollY() > 0);
  }

  protected void onRefresh() {
    WebViewEventCommunication.getInstance()
        .dispatchEventListener(mWebView, "page-pull-down", StringUtil.EMPTY_STRING);
  }

  @Override
  public void closePage(String pageAction) {
    // 如果用户感知到关闭页面，说明用户WebView加载被取消
    if (mWebView != null && !mWebView.isPageLoadFinished()) {
      YodaLogger.reportWebViewLoadEvent(
          mWebView, "USER_CANCEL", Constant.ClientStatus.USER_CANCEL, null);
    }
    // Actions other than "close" and "backOrClose" do nothing beyond that report.
    switch (pageAction) {
      case "close":
        close();
        break;
      case "backOrClose":
        backOrClose();
        break;
      default:
        break;
    }
  }

  protected void backOrClose() {
    // 切换到UI主线程
    Utils.runOnUiThread(
        () -> {
          if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
          } else {
            resumeBar();
            mWebViewActivity.finish();
          }
        });
  }

  protected void close() {
    Utils.runOnUiThread(
        () -> {
          resumeBar();
          mWebViewActivity.finish();
        });
  }

  /**
   * Only when the position is "none" is full-screen visibility turned off again. This undoes what
   * DefaultStatusBarManager.setPosition("none") turned on before the activity finishes.
   */
  protected void resumeBar() {
    if (mWebView != null &&
        "none".equals(mWebView.getRunTimeState().getStatusBarPosition())) {
      StatusBarHelper.statusBarFullScreenVisibility(mWebViewActivity.getWindow(), false);
    }
  }

  @Override
  public void openPage(LaunchModel launchModel) {
    YodaWebViewActivity.startWebViewActivity(mWebViewActivity, launchModel);
  }

  @Override
  public void setSlideBehavior(String type) {
    // A null or empty type is treated as "default", which enables swipe-back.
    if (!TextUtils.isEmpty(type)) {
      setSlideBehaviorInternal(type);
    } else {
      setSlideBehaviorInternal("default");
    }
  }

  protected void setSlideBehaviorInternal(String type) {
    // Only "default" and "none" change the swipe-back layout; other types are ignored.
    switch (type) {
      case "default":
        mSwipeBackLayout.setSwipeBackEnable(true);
        break;
      case "none":
        mSwipeBackLayout.setSwipeBackEnable(false);
        break;
      default:
        // do nothing
    }
  }

  @Override
  public void setPullDownBehavior(PullDownTypeParams params) {
    if (mRefreshLayout == null) {
      return;
    }
    // Any behaviour other than "enable" disables pulling. The threshold is applied only when
    // pulling is enabled.
    mRefreshLayout.setEnabled("enable".equals(params.mBehavior));
    if (mRefreshLayout.isEnabled()) {
      handlePullThreshold(params);
    }
  }

  private void handlePullThreshold(PullDownTypeParams params) {
    // A non-zero dp threshold sets both distances; for example, 80 gives dip2px(80) pixels for
    // slingshot and trigger. Zero clears the slingshot distance and uses
    // DEFAULT_PULLDOWN_THRESHOLD for the trigger.
    if (params.mThreshold != 0) {
      mRefreshLayout.setSlingshotDistance(ViewUtil.dip2px(mWebViewActivity, params.mThreshold));
      mRefreshLayout.setDistanceToTriggerSync(
          ViewUtil.dip2px(mWebViewActivity, params.mThreshold));
    } else {
      mRefreshLayout.setSlingshotDistance(0);
      mRefreshLayout.setDistanceToTriggerSync(ViewUtil.dip2px(mWebViewActivity, Constant.DEFAULT_PULLDOWN_THRESHOLD));
    }
  }

  @Override
  public void titleBarClicked(ButtonParams buttonParams) {
    // Only buttons carrying a page action close the page or go back.
    if (!TextUtils.isEmpty(buttonParams.mPageAction)) {
      closePage(buttonParams.mPageAction);
    }
  }

  @Override
  public void openFileChooser(
      String acceptType,
      boolean capture,
      ValueCallback<Uri[]> valueCallback,
      ValueCallback<Uri> uriValueCallback) {
    // Both callbacks are saved, replacing any pending ones, before the chooser starts. The result
    // returns through onActivityResult under FILE_CHOOSER_RESULT_CODE.
    mCurrentLollipopCallback = valueCallback;
    mCurrentCallback = uriValueCallback;
    Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
    mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
    // acceptType becomes the MIME filter of the ACTION_GET_CONTENT intent.
    mediaIntent.setType(acceptType);
    if (mWebViewActivity != null) {
      mWebViewActivity.startActivityForResult(
          Intent.createChooser(mediaIntent, "File Chooser"),
          Constant.FILE_CHOOSER_RESULT_CODE);
    }
  }

  @Override
  public void fileChoosed(Uri... uris) {
    // Called with no arguments, uris is an empty array. The multi-URI callback then gets that
    // empty array, and the single-URI callback gets null.
    if (mCurrentCallback == null && mCurrentLollipopCallback == null) {
      YodaLogUtil.e(TAG, "on file Choosed but callback is null.");
      return;
    }
    // Only one callback is answered per call, and it is cleared afterwards, so a later call with
    // both cleared only logs.
    if (mCurrentLollipopCallback != null) {
      mCurrentLollipopCallback.onReceiveValue(uris);
      mCurrentLollipopCallback = null;
    } else {
      mCurrentCallback.onReceiveValue(ArrayUtils.isEmpty(uris) ? null : uris[0]);
      mCurrentCallback = null;
    }
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns true only for the file chooser request code, leaving other results to the caller.
    if (requestCode == Constant.FILE_CHOOSER_RESULT_CODE) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        Uri uri = data.getData();
        // The content URI is resolved to a file path only with storage read permission. The path
        // is then handed back as a file URI.
        if (ActivityCompat.checkSelfPermission(
                mWebViewActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
          String filePath = FileUtil.getPath(mWebViewActivity, uri);
          if (!TextUtils.isEmpty(filePath)) {
            fileChoosed(Uri.fromFile(new File(filePath)));
          }
        } else {
          YodaLogUtil.e(TAG, "READ_EXTERNAL_STORAGE Permission Denied");
        }
      }
      // After a successful pick, both callbacks are already cleared, so this only logs. On cancel,
      // when permission is denied, or when no file path is found, it sends an empty result to
      // release the chooser.
      fileChoosed();
      return true;
    }
    return false;
  }

  @Override
  public void stopPullLoading(PullLoadingResultParams params) {
    // The pending timeout reset is removed first, even without a refresh layout, so the spinner is
    // stopped here rather than again later.
    Utils.removeUiThreadCallbacksWithToken(mLoadingToken);
    if (mRefreshLayout == null) {
      return;
    }
    mRefreshLayout.setRefreshing(false);
  }

  @Override
  public boolean handleReceivedSslAction(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    return false;
  }
}
