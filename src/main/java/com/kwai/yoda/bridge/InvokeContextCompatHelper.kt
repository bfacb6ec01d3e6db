/*
 * Indexes invoke contexts under both their KS_BRIDGE "callback" param and their callbackId, so a
 * lookup by either id finds the same context, and removal clears both keys.
 */
package com.kwai.yoda.bridge

class InvokeContextCompatHelper {

  private val compatBridgeInvokeContext: MutableMap<String, BridgeInvokeContext> by lazy {
    HashMap<String, BridgeInvokeContext>()
  }

  /**
   * Blank ids are skipped; equal ids share one entry, and a later context with a reused id
   * replaces the earlier one.
   */
  fun putInCompatMap(invokeContext: BridgeInvokeContext) {
    invokeContext.getKsCallbackId()?.let {
      if (it.isNotBlank()) {
        compatBridgeInvokeContext[it] = invokeContext
      }
    }
    invokeContext.callbackId?.let {
      if (it.isNotBlank()) {
        compatBridgeInvokeContext[it] = invokeContext
      }
    }
  }

  fun removeFromCompatMap(invokeContext: BridgeInvokeContext) {
    invokeContext.getKsCallbackId()?.let {
      if (it.isNotBlank()) {
        compatBridgeInvokeContext.remove(it)
      }
    }
    invokeContext.callbackId?.let {
      if (it.isNotBlank()) {
        compatBridgeInvokeContext.remove(it)
      }
    }
  }

  /**
   * Only non-blank keys are stored, so a null or unknown id returns null.
   */
  fun findFromCompatMap(id: String?): BridgeInvokeContext? {
    return compatBridgeInvokeContext[id]
  }
}
