package com.kwai.yoda.helper;

import android.webkit.WebView;

/**
 * Which web view kernel pages run in. The in-house KsWebView kernel is a native engine that is not
 * loaded here, so pages run in the system web view.
 */
public class KsWebViewHelper {

  private KsWebViewHelper() {
  }

  public static boolean useKsWebView() {
    return false;
  }

  /** The version of the KsWebView SDK; "" while it is not used. */
  public static String getKsVersionName() {
    return "";
  }

  /** The version of the kernel in use: the system web view's package version. */
  public static String getKsCoreVersionName() {
    android.content.pm.PackageInfo info = WebView.getCurrentWebViewPackage();
    return info == null || info.versionName == null ? "" : info.versionName;
  }
}
