/*
 * Process-wide entry point holding a lazily created bridge holder and two one-shot flags. init
 * runs minimumInit, passes the config's cookie settings to YodaCookie and its bridge settings to
 * the holder, and only then sets hasInit, so later calls return early.
 */
package com.kwai.yoda.kernel

import com.kwai.yoda.kernel.bridge.YodaBridgeHolder
import com.kwai.yoda.kernel.config.YodaConfig
import com.kwai.yoda.kernel.cookie.YodaCookie

/**
 * Yoda 对外接口单例
 */
object YodaV2 {

  val bridgeHolder: YodaBridgeHolder by lazy { YodaBridgeHolder() }

  var hasMinimumInit = false
    private set

  var hasInit = false
    private set

  @Synchronized
  fun minimumInit() {
    if (hasMinimumInit) {
      return
    }
    hasMinimumInit = true
  }

  /**
   * 初始化 Yoda：设置 Cookie 配置与 JSBridge 配置，只执行一次
   */
  @Synchronized
  fun init(config: YodaConfig) {
    if (hasInit) {
      return
    }
    // Both methods lock the same object, so this nested call re-enters the lock instead of
    // blocking.
    minimumInit()

    initCookie(config)
    initBridgeHolder(config)

    hasInit = true
  }

  private fun initCookie(config: YodaConfig) {
    YodaCookie.init(config.cookieConfig)
  }

  private fun initBridgeHolder(config: YodaConfig) {
    bridgeHolder.config = config.bridgeConfig
  }
}
