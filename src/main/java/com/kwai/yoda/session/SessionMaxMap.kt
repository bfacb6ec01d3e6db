package com.kwai.yoda.session

// Keeps at most MAX_COUNT sessions, dropping the oldest one first.
internal class SessionMaxMap: LinkedHashMap<String, ContainerSession>() {
  companion object {
    private const val MAX_COUNT = 10
  }

  /**
   * Runs after each put: the eleventh distinct id evicts the first-inserted one.
   */
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ContainerSession>?): Boolean {
    return size > MAX_COUNT
  }
}
