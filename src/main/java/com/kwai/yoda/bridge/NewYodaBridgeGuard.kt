/*
 * Decides which bridge functions a page may call, based on the URL loaded in a weakly held web
 * view. Single checks go to YodaV2's bridge holder. The full list merges functions from the extra
 * map and the web view's registries, filters them by URL through the Yoda bridge handler, then
 * adds the always-allowed immunity set.
 */
package com.kwai.yoda.bridge

import com.kwai.yoda.Yoda
import com.kwai.yoda.kernel.YodaV2
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction
import com.kwai.yoda.kernel.bridge.FunctionInfo
import com.kwai.yoda.kernel.bridge.WebBridgeGuard
import java.lang.ref.WeakReference
import java.util.LinkedHashSet

class NewYodaBridgeGuard(
  val webViewRef: WeakReference<YodaBaseWebView>
) : WebBridgeGuard() {

  override fun getImmunityBridge(): Set<FunctionInfo> {
    return setOf(
      FunctionInfo("tool", "getApiList"),
      FunctionInfo("tool", "sendRadarLog")
    )
  }

  override fun isBridgeAvailable(namespace: String, command: String): Boolean {
    val url = webViewRef.get()?.currentUrl
    // A collected web view, a missing URL or an empty name denies the call.
    if (url.isNullOrEmpty() || namespace.isEmpty() || command.isEmpty()) {
      return false
    }
    // A null answer from the holder counts as unavailable.
    return YodaV2.bridgeHolder.isBridgeAvailable(url, namespace, command) == true
  }

  override fun getAllAvailableFunction(
    extra: Map<String, Map<String, BaseBridgeFunction>>
  ): Set<FunctionInfo> {
    val webView = webViewRef.get()
    if (webView == null) return emptySet()

    val url = webView.currentUrl.also {
      // This return exits the whole method, so a page with no URL gets nothing, not even the
      // immunity bridges.
      if (it.isNullOrEmpty()) return emptySet()
    }
    val yodaBridgeHandler = Yoda.get().yodaBridgeHandler
      ?: return emptySet()
    //获取当前js协入的bridge
    val bridgeInfoSet = LinkedHashSet<FunctionInfo>().apply {
      // 1. 从extra中合并
      addAll(yodaBridgeHandler.getInfoFromBridgeMap(extra))
      // 2. 从registry中合并
      addAll(yodaBridgeHandler.getBridgeInfoFromRegistries(webView))
    }

    // Immunity entries are added after filtering so they always survive it; LinkedHashSet keeps
    // insertion order and drops duplicates.
    return LinkedHashSet<FunctionInfo>().apply {
      //过滤无权限的bridge
      addAll(yodaBridgeHandler.getAvailableBridgeInfoByUrl(url, bridgeInfoSet))
      //添加默认bridge（白名单）
      addAll(getImmunityBridge())
    }
  }
}
