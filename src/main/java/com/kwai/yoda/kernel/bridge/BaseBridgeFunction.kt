/*
 * Base class for one bridge command, identified by its namespace and command name. Subclasses
 * implement invoke. invokeObservable wraps invoke in a cold Observable, puts EmptyResponse in
 * place of a null result, and chooses a scheduler from the two thread flags. The remaining open
 * methods are per-command switches that subclasses override.
 */
package com.kwai.yoda.kernel.bridge

import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.leia.response.EmptyResponse
import com.kwai.yoda.kernel.container.YodaWebView

import io.reactivex.Observable

abstract class BaseBridgeFunction {

  abstract fun getNamespace(): String

  abstract fun getCommand(): String

  /**
   * 处理命令逻辑并返回对应的响应，返回 null 时以 EmptyResponse 代替
   */
  protected abstract fun invoke(webView: YodaWebView?, invokeContext: BridgeInvokeContext): Any?

  open fun invokeObservable(webView: YodaWebView?, invokeContext: BridgeInvokeContext): Observable<Any> {
    // fromCallable defers invoke until subscription, and an exception thrown by invoke reaches the
    // subscriber as onError rather than the caller.
    var observable = Observable.fromCallable { invoke(webView, invokeContext) ?: EmptyResponse() }
    // The main-thread flag wins when both flags are true. When neither is set, subscribeOn is
    // skipped and invoke runs on whatever thread subscribes.
    if (shouldOnMainThread()) {
      observable = observable.subscribeOn(AzerothSchedulers.mainThread())
    } else if (shouldOnWorkerThread()) {
      observable = observable.subscribeOn(AzerothSchedulers.io())
    }
    return observable
  }

  /**
   * 当前 namespace 下的命令是否需要回调
   */
  open fun needCallback(): Boolean = true

  /**
   * 当前 namespace 下命令是否需要在主线程调用
   */
  open fun shouldOnMainThread(): Boolean = false

  /**
   * 当前 namespace 命令是否需要在子线程调用
   */
  open fun shouldOnWorkerThread(): Boolean = false

  /**
   * 当前命令可以跨页面使用
   */
  open fun isShareable(): Boolean = false

  override fun toString(): String {
    return "Function [${getNamespace()}.${getCommand()}]"
  }

  companion object {

    /**
     * 对外提供的空间
     */
    const val NAMESPACE_TOOL = "tool"
    const val NAMESPACE_UI = "ui"
    const val NAMESPACE_NETWORK = "network"
    const val NAMESPACE_WEB_VIEW = "webview"
    const val NAMESPACE_SYSTEM = "system"

    /**
     * 事件
     */
    const val NAMESPACE_EVENT = "event"

    const val NAMESPACE_HYBRID = "hybrid"
  }

}
