/*
 * Holds ContainerSession objects keyed by session id, next to shared switch and message managers.
 * Sessions register themselves on construction, and only the ten most recently inserted are kept,
 * so older ids stop being found.
 */
package com.kwai.yoda.session

import java.util.Collections

/**
 * SessionManager
 *
 *@Des 管理所有的ContainerSession，不应该有本地存储逻辑
 */
object SessionManager {
  /**
   * Insertion-ordered and capped at ten. Adding an eleventh session drops the oldest, and putting
   * an existing id again does not refresh its position.
   */
  private val containerSessionMap: MutableMap<String, ContainerSession> = SessionMaxMap()

  val sessionSwitchManager = SessionSwitchManager()

  val sessionMessageManager = SessionMessageManager()

  fun getMatchSession(sessionId: String?): ContainerSession? {
    if (sessionId.isNullOrEmpty()) {
      return null
    }
    return containerSessionMap[sessionId]
  }

  fun putSession(containerSession: ContainerSession?) {
    if (containerSession != null && containerSession.sessionId.isNotEmpty()) {
      containerSessionMap[containerSession.sessionId] = containerSession
    }
  }

  fun getSessionList(): List<ContainerSession> {
    // Returns a read-only copy taken now, and later changes to the map do not show in it.
    return Collections.unmodifiableList(containerSessionMap.values.toList())
  }

}
