/*
 * Builds the standard page components around a Yoda web view. The constructor looks up the error
 * layout and wires its retry button to reload the web view. When the launch model asks for it, the
 * constructor also creates a loading-page manager with an extra image animation provider. The show
 * and hide methods then swap visibility between the web view, the error layout and the loading
 * page. Toasts, dialogs and progress dialogs are built on demand from parameter objects.
 * mLoadingPageManager stays null when no loading page was set up, so the hide paths check it
 * before use.
 */
package com.kwai.yoda.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.DialogBuilderFactory;
import com.kwai.library.widget.popup.dialog.KSDialog;
import com.kwai.library.widget.popup.toast.ToastUtil;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.R;
import com.kwai.yoda.bridge.WebViewHelper;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.interfaces.ViewComponentManager;
import com.kwai.yoda.model.DialogParams;
import com.kwai.yoda.model.DialogResult;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LoadingParams;
import com.kwai.yoda.model.ToastParams;
import com.kwai.yoda.util.YodaLogUtil;

public class DefaultComponentManager implements ViewComponentManager {

  private static final String TAG = "DefaultComponentManager";
  protected final View mRootView;
  protected YodaBaseWebView mWebView;
  protected YodaLoadingPageManager mLoadingPageManager;

  private static final String ANIMATION_TYPE_IMAGE = "image";
  protected View mErrorView;
  protected ProgressDialog mLoading;

  /**
   * rootView must be non-null because the error view is looked up before the web view check.
   * Without a web view, neither the retry button nor the loading page is set up.
   */
  public DefaultComponentManager(View rootView, YodaBaseWebView webView) {
    mRootView = rootView;
    mErrorView = rootView.findViewById(R.id.error_layout);
    mWebView = webView;
    if (mWebView == null) {
      return;
    }

    // 点击重试，由外部来调用 reload 功能
    mErrorView.findViewById(R.id.retry_btn).setOnClickListener(v -> mWebView.reload());

    // 初始化加载动画
    initLoadingPage();
  }

  protected void initLoadingPage() {
    // An explicit loading type from the launch model wins. With no type, the "DEFAULT" page is
    // shown only if loading is enabled. For example, an empty type with enableLoading false shows
    // no loading page, and mLoadingPageManager stays null.
    if (mWebView == null || mWebView.getLaunchModel() == null) {
      return;
    }
    LaunchModel launchModel = mWebView.getLaunchModel();
    String loadingType = launchModel.getLoadingType();
    if (TextUtils.isEmpty(loadingType)) {
      // 优先判断是否进行加载页展示，如果不存在再进行加载页样式判定
      if (launchModel.isEnableLoading()) {
        initLoadingPage("DEFAULT", launchModel);
      }
    } else {
      initLoadingPage(loadingType, launchModel);
    }
  }

  /**
   * The loading_shown event goes to both the web view time log and the session logger before the
   * layout lookup, so it is reported even when the root view has no loading layout.
   */
  protected void initLoadingPage(String loadingType, LaunchModel launchModel) {
    if (mRootView == null) {
      return;
    }

    // 上报 WebView 时间事件
    mWebView.logTimeDataTypeEvent("loading_shown");

    mWebView.getSessionLogger().webViewLoadEvent("loading_shown");
    LinearLayout loadingPageLayout = mRootView.findViewById(R.id.yoda_loading_page_layout);

    if (loadingPageLayout != null) {
      // Registering the image provider before showLoadingPage makes it available under the "image"
      // key when the page is first shown.
      mLoadingPageManager = new YodaLoadingPageManager(loadingPageLayout);
      // 增加对图片加载动画的支持
      addImageAnimationSupport();
      mLoadingPageManager.showLoadingPage(loadingType, launchModel);
    }
  }

  private void addImageAnimationSupport() {
    if (mRootView == null) {
      return;
    }
    // The image view starts GONE and is added to yoda_loading_container by the BaseLoadingProvider
    // constructor. If that container is missing, the view is not attached.
    SimpleDraweeView imageView = new SimpleDraweeView(mRootView.getContext());
    imageView.setVisibility(View.GONE);
    ImageLoadingProvider imageLoadingProvider =
        new ImageLoadingProvider(
            (LinearLayout) mRootView.findViewById(R.id.yoda_loading_container), imageView);
    mLoadingPageManager.addLoadingProvider(ANIMATION_TYPE_IMAGE, imageLoadingProvider);
  }

  @Override
  public void showNormalPage() {
    if (mWebView != null) {
      mWebView.setVisibility(View.VISIBLE);
    }
    if (mErrorView != null) {
      mErrorView.setVisibility(View.GONE);
    }
  }

  @Override
  public void show404Page() {
    // Goes through showErrorPage(), which passes WEBVIEW_LOAD_ERROR_UNKNOWN, so a 404 shows the
    // same default error page as any other error.
    showErrorPage();
  }

  @Override
  public void showErrorPage(int errorCode) {
    // The code is only logged; every code shows the same page.
    YodaLogUtil.i(getClass().getSimpleName(), "show404Page for reason: " + errorCode);
    // 显示默认的错误页
    showErrorPageInternal();
  }

  /**
   * Hides the web view and any loading page, then shows the error layout. Subclasses can override
   * this to draw their own error page while the public entry points stay the same.
   */
  protected void showErrorPageInternal() {
    if (mWebView != null) {
      mWebView.setVisibility(View.GONE);
    }
    if (mLoadingPageManager != null) {
      mLoadingPageManager.hideLoadingPage();
    }
    if (mErrorView != null) {
      mErrorView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showErrorPage() {
    showErrorPage(Constant.WEBVIEW_LOAD_ERROR_UNKNOWN);
  }

  @Override
  public void showToast(ToastParams params) {
    // Exact, null-safe match: "success" and "error" get their own styles, and anything else,
    // including null, falls back to info.
    if ("success".equals(params.mType)) {
      ToastUtil.notify(params.mText);
    } else if ("error".equals(params.mType)) {
      ToastUtil.alert(params.mText);
    } else {
      // 其他类型都按 info 展示
      ToastUtil.info(params.mText);
    }
  }

  @Override
  public int hideLoadingPage() {
    // Passes on the manager's int result, or returns 2 when no loading page was ever created.
    if (mLoadingPageManager != null) {
      return mLoadingPageManager.hideLoadingPage();
    }
    return 2;
  }

  @Override
  public int hideLoadingPageFallback() {
    // Same rule as hideLoadingPage: returns 2 when no loading page manager exists.
    if (mLoadingPageManager != null) {
      return mLoadingPageManager.hideLoadingPageFallback();
    }
    return 2;
  }

  @Override
  public void showDialog(DialogParams params, ValueCallback<DialogResult> callback) {
    // Without a live activity, the callback still receives "cancel" right away, so the caller gets
    // an answer even though nothing is shown.
    Activity activity = WebViewHelper.getActivityContext(mWebView);
    if (activity == null || activity.isFinishing()) {
      callback.onReceiveValue(dialogResult("cancel"));
      return;
    }
    int aligment;
    // A null align becomes an empty string so the switch does not throw. Any value other than
    // "left" or "right" centres the content.
    switch (TextUtils.emptyIfNull(params.mAlign)) {
      case "left":
        aligment = Gravity.LEFT;
        break;
      case "right":
        aligment = Gravity.RIGHT;
        break;
      default:
        aligment = Gravity.CENTER_HORIZONTAL;
        break;
    }
    KSDialog.Builder dialog =
        (KSDialog.Builder) new KSDialog.Builder(activity)
            .setTitleText(params.mTitle)
            .setContentText(params.mContent)
            .setContentGravity(aligment)
            .setOnCancelListener((popup, reason) -> callback.onReceiveValue(dialogResult("mask")))
            .setCanceledOnTouchOutside(params.mDimCancelable)
            .setAddToWindow(true)
            .setCancelable(params.mBackCancelable);
    // With mHaveDim false, the dialog background is set to null.
    if (!params.mHaveDim) {
      dialog.setBackground(null);
    }

    // Each button is added only when its flag is set, and its click reports "confirm" or "cancel"
    // respectively.
    if (params.mShowPositiveButton) {
      dialog
          .setPositiveText(params.mPositiveText)
          .onPositive((dialog1, view) -> callback.onReceiveValue(dialogResult("confirm")));
    }
    if (params.mShowNegativeButton) {
      dialog
          .setNegativeText(params.mNegativeText)
          .onNegative((dialog1, view) -> callback.onReceiveValue(dialogResult("cancel")));
    }
    // The two cancel flags are set again as an adjust style on the styled builder, so the caller's
    // mDimCancelable and mBackCancelable reach the built dialog.
    DialogBuilderFactory.applySimpleDialogStyle(dialog)
        .addAdjustStyles(
            dlg -> {
              dlg.setCanceledOnTouchOutside(params.mDimCancelable);
              dlg.setCancelable(params.mBackCancelable);
            })
        .show(
            new PopupInterface.OnVisibilityListener() {
              @Override
              public void onDismiss(Popup popup, int type) {
                // 1: 返回键关闭，2: 点击蒙层关闭
                if (type == 1) {
                  callback.onReceiveValue(dialogResult("back"));
                } else if (type == 2) {
                  callback.onReceiveValue(dialogResult("mask"));
                }
              }
            });
  }

  /**
   * Only mTarget is set on the result.
   */
  private DialogResult dialogResult(String action) {
    DialogResult result = new DialogResult();
    result.mTarget = action;
    return result;
  }

  @Override
  public void showLoading(LoadingParams params) {
    // Each call creates a new ProgressDialog and stores it in mLoading. The title and text are
    // null-safe, and the user can cancel the dialog with back or by touching outside it.
    mLoading =
        ProgressDialog.show(
            mRootView.getContext(),
            TextUtils.emptyIfNull(params.mTitle),
            TextUtils.emptyIfNull(params.mText));
    mLoading.setCancelable(true);
    mLoading.setCanceledOnTouchOutside(true);
  }

  @Override
  public void hideLoading() {
    // Only the most recently created dialog is dismissed, and only while it is showing. Calling
    // this twice, or before showLoading, does nothing.
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
  }
}
