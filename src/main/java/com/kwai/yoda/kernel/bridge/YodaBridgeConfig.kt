/*
 * Builder-style bridge config with chainable setters: a supplier of app host rules read on demand,
 * and a fixed map of degrade rules. Both stay null until set.
 */
package com.kwai.yoda.kernel.bridge

import com.kwai.middleware.skywalker.function.Supplier

class YodaBridgeConfig {

  /**
   * 外层扩展型白名单
   */
  var appBridgeHostRules: Supplier<Map<String, List<String>>>? = null
    private set

  /**
   * 细粒度安全降级的 JSBridge 规则
   */
  var degradeBridgeHostRules: Map<String, List<String>>? = null
    private set

  fun setAppBridgeHostRules(rules: Supplier<Map<String, List<String>>>):
      YodaBridgeConfig {
    appBridgeHostRules = rules
    return this
  }

  fun setDegradeBridgeHostRules(rules: Map<String, List<String>>):
      YodaBridgeConfig {
    degradeBridgeHostRules = rules
    return this
  }
}
