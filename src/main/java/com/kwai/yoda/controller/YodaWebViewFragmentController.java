/*
 * Adapts YodaWebViewController to a Fragment and must be driven from onViewCreated.
 * findStatusSpace, getTitleBarHeight and every manager read the fragment's view through
 * requireView, which throws when there is no view yet. Each onViewCreated starts a new
 * ContainerSession before the base onCreate. The base onCreate hands that session to the web view,
 * and onDestroy ends it. Managers are built lazily from the web view current at their first
 * request.
 */
package com.kwai.yoda.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.interfaces.PageActionManager;
import com.kwai.yoda.interfaces.StatusBarManager;
import com.kwai.yoda.interfaces.TitleBarManager;
import com.kwai.yoda.interfaces.ViewComponentManager;
import com.kwai.yoda.manager.DefaultComponentManager;
import com.kwai.yoda.manager.DefaultPageActionManager;
import com.kwai.yoda.manager.DefaultStatusBarManager;
import com.kwai.yoda.manager.DefaultTitleBarManager;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.session.ContainerSession;

/**
 * Runs the page of a {@link com.kwai.yoda.YodaWebViewFragment}: the launch model comes in the
 * fragment's "model" argument and the web view goes into the fragment layout's
 * yoda_refresh_layout.
 */
public class YodaWebViewFragmentController extends YodaWebViewController {

  private final Fragment mFragment;
  private TitleBarManager mTitleBarManager;
  private PageActionManager mPageActionManager;
  private StatusBarManager mStatusBarManager;
  private ViewComponentManager mViewComponentManager;

  public YodaWebViewFragmentController(Fragment fragment) {
    mFragment = fragment;
  }

  public boolean onViewCreated() {
    // The session must be set before onCreate, because onCreate passes it to the web view.
    setContainerSession(new ContainerSession());
    return onCreate();
  }

  @Override
  public Context getContext() {
    // requireContext throws when the fragment is not attached, so this is valid only between
    // attach and detach.
    return mFragment.requireContext();
  }

  @Override
  protected LaunchModel resolveLaunchModel() {
    Bundle arguments = mFragment.getArguments();
    // A missing bundle, a missing key or another type all give null, and onCreate then returns
    // false.
    Object model = arguments == null ? null : arguments.getSerializable("model");
    return model instanceof LaunchModel ? (LaunchModel) model : null;
  }

  @Override
  protected YodaBaseWebView findWebView() {
    View root = mFragment.getView();
    // getView is checked for null here, whereas the later lookups use requireView and would throw.
    ViewGroup container = root == null ? null : root.findViewById(R.id.yoda_refresh_layout);
    if (container == null) {
      return null;
    }
    // The web view is built with the host activity as its context, not the fragment's context.
    YodaBaseWebView webView = new YodaBaseWebView(mFragment.requireActivity());
    container.addView(webView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return webView;
  }

  @Override
  protected View findStatusSpace() {
    return mFragment.requireView().findViewById(R.id.status_space);
  }

  @Override
  protected int getTitleBarHeight() {
    return measureTitleBarHeight(mFragment.requireView().findViewById(R.id.title_layout));
  }

  @Override
  public TitleBarManager getTitleBarManager() {
    if (mTitleBarManager == null) {
      mTitleBarManager = new DefaultTitleBarManager(
          mFragment.requireView().findViewById(R.id.title_layout), getWebView());
    }
    return mTitleBarManager;
  }

  @Override
  public PageActionManager getPageActionManager() {
    if (mPageActionManager == null) {
      // The manager works on the host activity, since a fragment has no window of its own.
      mPageActionManager = new DefaultPageActionManager(mFragment.requireActivity(), getWebView());
    }
    return mPageActionManager;
  }

  @Override
  public StatusBarManager getStatusBarManager() {
    if (mStatusBarManager == null) {
      mStatusBarManager = new DefaultStatusBarManager(mFragment.requireActivity(), getWebView());
    }
    return mStatusBarManager;
  }

  @Override
  public ViewComponentManager getViewComponentManager() {
    if (mViewComponentManager == null) {
      // The fragment's root view is the root here, so components are looked up only within the
      // fragment's layout.
      mViewComponentManager = new DefaultComponentManager(mFragment.requireView(), getWebView());
    }
    return mViewComponentManager;
  }
}
