/*
 * Reads boolean feature switches from Azeroth2, each falling back to a fixed default both as the
 * getter's default value and when Azeroth2.switch is null.
 */
package com.kwai.yoda.kernel.helper

import com.kwai.middleware.azeroth.Azeroth2

/**
 * 集中管理开关
 */
public class YodaSwitchHelper {
  companion object {
    private const val KEY_ENABLE_DEBUG = "yoda_web_enable_debugger"

    private const val KEY_SET_COOKIE_NEED_PROTOCOL = "set_cookie_need_protocol"
    private const val KEY_COOKIE_HASH_ENABLE = "cookie_hash_enable"

    @JvmStatic
    public fun isCookieSetNeedProtocol(): Boolean {
      // The cookie protocol and hash switches default to on, so they stay enabled unless turned
      // off.
      return Azeroth2.switch?.getBooleanValue(key = KEY_SET_COOKIE_NEED_PROTOCOL, defaultValue = true) ?: true
    }

    @JvmStatic
    public fun isCookieHashEnable(): Boolean {
      return Azeroth2.switch?.getBooleanValue(key = KEY_COOKIE_HASH_ENABLE, defaultValue = true) ?: true
    }

    @JvmStatic
    public fun isDebugToolEnable(): Boolean {
      // The debugger switch defaults to off.
      return Azeroth2.switch?.getBooleanValue(key = KEY_ENABLE_DEBUG, defaultValue = false) ?: false
    }
  }
}
