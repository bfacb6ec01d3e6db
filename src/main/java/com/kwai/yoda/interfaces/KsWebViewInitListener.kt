package com.kwai.yoda.interfaces

/**
 * 加载loadWebView所需要的的一些方法
 */
interface KsWebViewInitListener {

  /**
   * 初始化流程的开始，此时更新服务还未开始
   */
  fun onPreloadCore()

  /**
   * 更新服务开始
   */
  fun onPreloadInvokeStart()

  /**
   * 更新服务结束
   */
  fun onPreloadInvokeEnd()

  /**
   * 更新包下载完毕，此时还没开始执行so的loadLibrary
   */
  fun onInstallDownloadedEnd()

  /**
   * 初始化流程结束
   * @param useKsWebView 当前是否使用 KsWebView
   */
  fun onCoreLoadFinished(useKsWebView: Boolean)

  /**
   * kswebview 初始化失败或者超时
   */
  fun onCoreLoadFailed(error: String)
}
