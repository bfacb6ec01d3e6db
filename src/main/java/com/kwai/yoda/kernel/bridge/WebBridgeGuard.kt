/*
 * Bridge permission guard for the current page url. reset looks up the bridge host for url in
 * YodaV2.bridgeHolder and caches it. While that cached host is null or empty, every check returns
 * false and the listing returns an empty set. Otherwise decisions go to the holder, and immunity
 * bridges come from an overridable set that is empty by default.
 */
package com.kwai.yoda.kernel.bridge

import com.kwai.yoda.kernel.YodaV2
import com.kwai.yoda.kernel.guard.YodaWebGuard

/**
 * JSBridge 安全
 *
 * 根据当前页面 url 限定能够使用的 JSBridge 范围
 */
open class WebBridgeGuard : YodaWebGuard() {

  protected var mBridgeRootHost: String? = null

  override fun reset() {
    // Until this runs, the cached host is null and the page gets no bridge access; it has to be
    // called again after url changes.
    mBridgeRootHost = YodaV2.bridgeHolder.getBridgeHost(url)
  }

  /**
   * 当前 url 对应的 host 是否具备 bridge 功能定义
   * 最终判断需要看方法 #isBridgeAvailable 结果是否为真
   */
  open fun isUrlBridgeEnable(): Boolean {
    val bridgeRootHost = mBridgeRootHost
    return !(bridgeRootHost.isNullOrEmpty())
  }

  /**
   * 直接外层代码定义的免疫桥
   */
  open fun getImmunityBridge(): Set<FunctionInfo> {
    return setOf()
  }

  /**
   * 判断指定 bridge 是否为 Bridge 免疫桥
   */
  open fun isImmunityBridge(namespace: String, command: String): Boolean {
    if (mBridgeRootHost.isNullOrEmpty() || namespace.isEmpty() || command.isEmpty()) {
      return false
    }
    // Needs an exact match on both namespace and command; with the default empty set, this is
    // always false.
    return getImmunityBridge()
        .any { it.namespace == namespace && it.command == command }
  }

  /**
   * 当前 url 是否能够使用指定的 bridge
   */
  open fun isBridgeAvailable(namespace: String, command: String): Boolean {
    if (mBridgeRootHost.isNullOrEmpty() || namespace.isEmpty() || command.isEmpty()) {
      return false
    }
    // Passes the full url, not the cached host, so the holder makes the final per-command
    // decision.
    return YodaV2.bridgeHolder.isBridgeAvailable(url, namespace, command)
  }

  /**
   * 获取当前 url 可使用的所有 bridge 信息
   */
  open fun getAllAvailableFunction(
    extra: Map<String, Map<String, BaseBridgeFunction>>
  ):
      Set<FunctionInfo> {
    if (mBridgeRootHost.isNullOrEmpty()) {
      return setOf()
    }
    // Merges the holder's list with the immunity bridges; FunctionInfo equality removes entries
    // that appear in both.
    return YodaV2.bridgeHolder?.let {
      mutableSetOf<FunctionInfo>()
          .apply {
            addAll(it.getAvailableBridgeInfoByUrl(url, extra))
            addAll(getImmunityBridge())
          }
    } ?: kotlin.run { setOf() }
  }
}
