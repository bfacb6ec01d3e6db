/*
 * Adapts YodaWebViewController to an Activity. It reads the launch model from the intent and
 * places a new YodaBaseWebView in the activity layout. It also builds, on first request, the title
 * bar, page action, status bar and view component managers that the base controller and the web
 * view ask for through ManagerProvider. Each manager is built from getWebView() at the moment it
 * is first asked for, so it must not be requested before onCreate has found the web view, or it
 * keeps a null one.
 */
package com.kwai.yoda.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.intercept.InterceptorChain;
import com.kwai.yoda.interceptor.BizIdConfigInterceptor;
import com.kwai.yoda.interceptor.UrlParamsConfigInterceptor;
import com.kwai.yoda.interfaces.PageActionManager;
import com.kwai.yoda.interfaces.StatusBarManager;
import com.kwai.yoda.interfaces.TitleBarManager;
import com.kwai.yoda.interfaces.ViewComponentManager;
import com.kwai.yoda.manager.DefaultComponentManager;
import com.kwai.yoda.manager.DefaultPageActionManager;
import com.kwai.yoda.manager.DefaultStatusBarManager;
import com.kwai.yoda.manager.DefaultTitleBarManager;
import com.kwai.yoda.model.LaunchModel;

import java.io.Serializable;

/**
 * Runs the page of a web view activity. The launch model comes in the intent's "model" extra and
 * passes the URL and biz config interceptors; the web view goes into the layout's
 * yoda_refresh_layout.
 */
public class YodaWebViewActivityController extends YodaWebViewController {

  private final Activity mActivity;
  private TitleBarManager mTitleBarManager;
  private PageActionManager mPageActionManager;
  private StatusBarManager mStatusBarManager;
  private ViewComponentManager mViewComponentManager;

  public YodaWebViewActivityController(Activity activity) {
    mActivity = activity;
  }

  public Activity getActivity() {
    return mActivity;
  }

  @Override
  public Context getContext() {
    return mActivity;
  }

  @Override
  protected LaunchModel resolveLaunchModel() {
    Serializable model = mActivity.getIntent().getSerializableExtra("model");
    // instanceof is also false for a missing extra, so onCreate then sees an invalid launch model
    // and returns false.
    if (!(model instanceof LaunchModel)) {
      return null;
    }
    return new InterceptorChain()
        .add(new UrlParamsConfigInterceptor())
        .add(new BizIdConfigInterceptor())
        .doChainProceed((LaunchModel) model);
  }

  @Override
  protected YodaBaseWebView findWebView() {
    ViewGroup container = mActivity.findViewById(R.id.yoda_refresh_layout);
    if (container == null) {
      return null;
    }
    // A fresh web view is made on each call; onCreate calls this once, and a second call would add
    // another view to the container.
    YodaBaseWebView webView = new YodaBaseWebView(mActivity);
    container.addView(webView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return webView;
  }

  @Override
  protected View findStatusSpace() {
    return mActivity.findViewById(R.id.status_space);
  }

  @Override
  protected int getTitleBarHeight() {
    // Gives 0 when the layout has no title_layout, and that value goes into the user agent.
    return measureTitleBarHeight(mActivity.findViewById(R.id.title_layout));
  }

  @Override
  public TitleBarManager getTitleBarManager() {
    // Built once and cached for the controller's life, bound to whatever web view getWebView
    // returns at this first call.
    if (mTitleBarManager == null) {
      mTitleBarManager = new DefaultTitleBarManager(
          mActivity.findViewById(R.id.title_layout), getWebView());
    }
    return mTitleBarManager;
  }

  @Override
  public PageActionManager getPageActionManager() {
    if (mPageActionManager == null) {
      mPageActionManager = new DefaultPageActionManager(mActivity, getWebView());
    }
    return mPageActionManager;
  }

  @Override
  public StatusBarManager getStatusBarManager() {
    if (mStatusBarManager == null) {
      mStatusBarManager = new DefaultStatusBarManager(mActivity, getWebView());
    }
    return mStatusBarManager;
  }

  @Override
  public ViewComponentManager getViewComponentManager() {
    if (mViewComponentManager == null) {
      // The window's decor view is the root, so the manager looks for its components across the
      // whole activity window.
      mViewComponentManager = new DefaultComponentManager(
          mActivity.getWindow().getDecorView(), getWebView());
    }
    return mViewComponentManager;
  }
}
