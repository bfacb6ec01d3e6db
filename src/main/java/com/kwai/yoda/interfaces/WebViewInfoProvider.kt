/*
 * Reports whether the KsWebView kernel is in use and gives the current WebView version string.
 */
package com.kwai.yoda.interfaces

interface WebViewInfoProvider {

  /**
   * 当前是否使用的是KsWebView内核
   */
  fun useKsWebViewKernel(): Boolean

  /**
   * 当前WebView版本号
   */
  fun getWebViewVersion(): String
}
