package com.kwai.yoda.bridge;

/**
 * Hooks a web view runs before it acts.
 */
public interface WebViewInterceptor {

  void onReload();
}
