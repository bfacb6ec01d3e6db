/*
 * Represents one session with a random UUID id and its own SessionLogger. Constructing it
 * registers it in SessionManager and logs the creating stack trace, and endSession marks it ended
 * and ends its logger.
 */
package com.kwai.yoda.session

import android.util.Log
import com.kwai.yoda.cache.YodaXConfig
import com.kwai.yoda.session.logger.SessionLogger
import com.kwai.yoda.util.YodaLogUtil
import java.util.UUID

class ContainerSession {
  companion object {
    private const val TAG = "ContainerSession"
  }
  val sessionId: String = UUID.randomUUID().toString()
  private var sessionEnd: Boolean = false

  var cacheConfig: YodaXConfig.CacheConfig? = null

  /**
   * Must stay declared before sessionLogger, because Kotlin initializes properties in order and
   * the logger receives this value.
   */
  private var switchWebViewCookieReport = SessionManager.sessionSwitchManager.switchWebViewCookieReport

  var sessionLogger = SessionLogger(sessionId, switchWebViewCookieReport)

  init {
    // Runs after every property above is set, so sessionId already exists when the session is
    // registered.
    SessionManager.putSession(this)
    YodaLogUtil.i(TAG, "-- init, $sessionId, switchWebViewCookieReport:$switchWebViewCookieReport, trace: ${Log.getStackTraceString(Throwable())}")
  }


  fun endSession() {
    this.sessionEnd = true
    this.sessionLogger.endSession()
  }

}
