/*
 * Applies the page's status bar requests to the activity. setStatusBar sets, in this order, the
 * status_space background colour, the position (full screen, fixed, or with the space view) and
 * the text colour. Position and text colour are stored in the web view's runtime state, and later
 * calls read them back from there. Under a "none" position, text colour is not applied to the
 * window, but light or dark is still recorded.
 */
package com.kwai.yoda.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.helper.StatusBarHelper;
import com.kwai.yoda.interfaces.StatusBarManager;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.StatusBarParams;
import com.kwai.yoda.util.ColorUtil;
import com.kwai.yoda.util.ViewUtil;

public class DefaultStatusBarManager implements StatusBarManager {

  protected Activity mActivity;
  private View mStatusSpaceView;
  protected YodaBaseWebView mWebView;

  public DefaultStatusBarManager(Activity activity, YodaBaseWebView webView) {
    mActivity = activity;
    mStatusSpaceView = mActivity.findViewById(R.id.status_space);
    mWebView = webView;
  }

  @Override
  public void setStatusBar(StatusBarParams params) {
    setBackgroundColor(params.mBackgroundColor);
    setPosition(params.mPosition);
    setTextColor(params.mStatusBarColorType);
  }

  private void setTextColor(String args) {
    // Text colour reaches the window only when the position is not "none". "default" re-applies
    // the launch model's colour type unless that is also "default", which stops the recursion.
    if (!TextUtils.isEmpty(args)
        && (mWebView.getRunTimeState() == null || !TextUtils.equals(mWebView.getRunTimeState().getStatusBarPosition(), "none"))) {
      switch (args) {
        case "default":
          if (mWebView.getLaunchModel() != null &&
              !TextUtils.equals(
                  mWebView.getLaunchModel().getStatusBarColorType(),
                  "default")) {
            setTextColor(mWebView.getLaunchModel().getStatusBarColorType());
          }
          break;
        case "dark":
          if (mWebView.getRunTimeState() != null) {
            mWebView.getRunTimeState().setStatusBarTextColor("dark");
          }
          ViewUtil.setStatusBarTextColor(mActivity, true);
          break;
        case "light":
          if (mWebView.getRunTimeState() != null) {
            mWebView.getRunTimeState().setStatusBarTextColor("light");
          }
          ViewUtil.setStatusBarTextColor(mActivity, false);
          break;
        default:
          break;
      }
    } else if (("light".equals(args) || "dark".equals(args)) && mWebView.getRunTimeState() != null) {
      mWebView.getRunTimeState().setStatusBarTextColor(args);
    }
  }

  protected void setPosition(String position) {
    if (TextUtils.isEmpty(position)) {
      return;
    }
    // The position is recorded before the switch, even for unknown values, which then change
    // nothing else.
    if (mWebView.getRunTimeState() != null) {
      mWebView.getRunTimeState().setStatusBarPosition(position);
    }

    switch (position) {
      case "none":
        StatusBarHelper.statusBarFullScreenVisibility(mActivity.getWindow(), true);
        mStatusSpaceView.setVisibility(View.GONE);
        break;
      case "fixed":
        defaultStatusBarUI();
        mStatusSpaceView.setVisibility(View.GONE);
        StatusBarHelper.statusBarFullScreenVisibility(mActivity.getWindow(), false);
        break;
      case "default":
        defaultStatusBarUI();
        mStatusSpaceView.setVisibility(View.VISIBLE);
        StatusBarHelper.statusBarFullScreenVisibility(mActivity.getWindow(), false);
        break;
      default:
        break;
    }
  }

  private void setBackgroundColor(String color) {
    // "default" uses LaunchModel.DEFAULT_BG_COLOR. Other strings are used only if ColorUtil
    // accepts them, so Color.parseColor never receives a rejected string.
    if (TextUtils.equals(color, "default")) {
      mStatusSpaceView.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BG_COLOR));
    } else if (!TextUtils.isEmpty(color) && ColorUtil.matchColorString(color)) {
      mStatusSpaceView.setBackgroundColor(Color.parseColor(color));
    }
  }

  protected void defaultStatusBarUI() {
    // Only when the decor flags equal exactly SYSTEM_UI_FLAG_FULLSCREEN does this switch to
    // layout-fullscreen with a stable layout and re-apply the stored text colour.
    if (mActivity.getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {
      mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      if (mWebView.getRunTimeState() != null) {
        setTextColor(mWebView.getRunTimeState().getStatusBarTextColor());
      }
    }
  }
}
