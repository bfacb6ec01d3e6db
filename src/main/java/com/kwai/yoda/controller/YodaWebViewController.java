package com.kwai.yoda.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.event.WebViewEventCommunication;
import com.kwai.yoda.interfaces.ManagerProvider;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.session.ContainerSession;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;

/**
 * Runs one web page in a container (an activity, a fragment or a dialog): finds the web view,
 * hands it the container's managers, applies the launch model's look and loads its url, and
 * passes the container's lifecycle on to the web view.
 */
public abstract class YodaWebViewController implements ManagerProvider {

  private static final String TAG = "YodaWebViewController";

  protected LaunchModel mLaunchModel;
  protected YodaBaseWebView mWebView;
  protected ContainerSession mContainerSession;

  public void setContainerSession(ContainerSession containerSession) {
    mContainerSession = containerSession;
  }

  /** Returns false when there is no page to show. */
  public boolean onCreate() {
    if (mLaunchModel == null) {
      mLaunchModel = resolveLaunchModel();
    }
    if (invalidLaunchModel()) {
      YodaLogUtil.e(TAG, "The launch model has no url.");
      return false;
    }
    mWebView = findWebView();
    if (mWebView == null) {
      YodaLogUtil.e(TAG, "No web view to load the page in.");
      return false;
    }
    mWebView.setContainerSession(mContainerSession);
    mWebView.setManagerProvider(this);
    mWebView.setBackgroundColor(mLaunchModel.getWebViewBgColor());
    View statusSpace = findStatusSpace();
    if (statusSpace != null) {
      statusSpace.getLayoutParams().height =
          ViewUtil.dip2px(getContext(), ViewUtil.getStatusBarHeightDP(getContext()));
      statusSpace.requestLayout();
    }
    WebSettings settings = mWebView.getSettings();
    settings.setUserAgentString(settings.getUserAgentString() + " "
        + Constant.UserAgent.TITLE_HT + "/" + getTitleBarHeight());
    applyLaunchModel();
    mWebView.loadLaunchModel(mLaunchModel);
    return true;
  }

  /** The title, title bar style and slide back behavior the page was launched with. */
  protected void applyLaunchModel() {
    ButtonParams title = new ButtonParams();
    title.mTitle = mLaunchModel.getTitle();
    title.mTextColor = mLaunchModel.getTitleColor();
    getTitleBarManager().setTitle(title);
    PageStyleParams style = new PageStyleParams();
    style.mPosition = mLaunchModel.getTopBarPosition();
    style.mBackgroundColor = mLaunchModel.getTopBarBgColor();
    style.mBorderBottomColor = mLaunchModel.getTopBarBorderColor();
    getTitleBarManager().setTitleBar(style);
    getPageActionManager().setSlideBehavior(mLaunchModel.getSlideBackBehavior());
  }

  public boolean invalidLaunchModel() {
    return mLaunchModel == null || TextUtils.isEmpty(mLaunchModel.getUrl());
  }

  public YodaBaseWebView getWebView() {
    return mWebView;
  }

  public void onStart() {
  }

  public void onResume() {
    if (mWebView != null) {
      mWebView.onResume();
    }
  }

  public void onPause() {
    if (mWebView != null) {
      mWebView.onPause();
    }
  }

  public void onStop() {
  }

  public void onDestroy() {
    if (mWebView != null) {
      mWebView.destroy();
    }
    if (mContainerSession != null) {
      mContainerSession.endSession();
    }
  }

  /**
   * The back key: a page that asked for "custom" gets a "physical-back-button" event instead;
   * otherwise the web view goes back if it can. Returns true when the key was used.
   */
  public boolean interceptBackPress() {
    if (mWebView == null) {
      return false;
    }
    if (TextUtils.equals("custom", mWebView.getRunTimeState().getPhysicalBackBehavior())) {
      WebViewEventCommunication.getInstance()
          .dispatchEventListener(mWebView, Constant.PHYSICAL_BACK_BUTTON, "");
      return true;
    }
    if (mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return false;
  }

  public abstract Context getContext();

  protected abstract LaunchModel resolveLaunchModel();

  protected abstract YodaBaseWebView findWebView();

  protected abstract View findStatusSpace();

  protected abstract int getTitleBarHeight();

  /**
   * The height of the title layout, or 0 without one. onCreate asks before the first layout pass,
   * so the layout is measured as its parent will measure it.
   */
  protected static int measureTitleBarHeight(View titleLayout) {
    if (titleLayout == null) {
      return 0;
    }
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    titleLayout.measure(unspecified,
        ViewGroup.getChildMeasureSpec(unspecified, 0, titleLayout.getLayoutParams().height));
    return titleLayout.getMeasuredHeight();
  }
}
