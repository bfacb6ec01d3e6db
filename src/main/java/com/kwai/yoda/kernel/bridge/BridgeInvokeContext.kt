/*
 * Mutable holder for one bridge call: its namespace, command, raw params string and callbackId,
 * plus a flag that routes the reply through the global callback.
 */
package com.kwai.yoda.kernel.bridge

class BridgeInvokeContext {

  @JvmField
  var namespace: String? = null
  @JvmField
  var command: String? = null
  @JvmField
  var params: String? = null
  @JvmField
  var callbackId: String? = null

  /**
   * 使用全局 callbackId 回调来回调对应的事件
   */
  @JvmField
  var useGlobalCallback = false

  /**
   * Sets the flag on this same instance and returns it, so the call can be chained right after
   * construction.
   */
  fun asGlobalCallback(): BridgeInvokeContext {
    useGlobalCallback = true
    return this
  }

  constructor()

  constructor(namespace: String?, command: String?, params: String?,
              callbackId: String?) {
    this.namespace = namespace
    this.command = command
    this.params = params
    this.callbackId = callbackId
  }

  override fun toString(): String {
    return "[namespace: $namespace - command: $command - callbackId: $callbackId]"
  }
}
