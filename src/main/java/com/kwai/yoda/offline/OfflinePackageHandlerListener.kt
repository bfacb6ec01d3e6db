/*
 * Callbacks for offline package events, where every method has an empty default body so
 * implementers override only the ones they need.
 */
package com.kwai.yoda.offline

interface OfflinePackageHandlerListener {

  fun onStartRequestNetInfo() {
  }

  fun onRequestInfoUpdated(hyId: String) {
  }

  fun onMatchInfoUpdated(hyId: String) {
  }

  fun onCacheInit() {
  }
}
