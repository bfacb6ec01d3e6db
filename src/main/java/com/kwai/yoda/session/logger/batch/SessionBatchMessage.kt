/*
 * Message that carries a batch trigger's event name and source, together with the session logger
 * to report through.
 */
package com.kwai.yoda.session.logger.batch

import com.kwai.yoda.session.logger.SessionLogger
import com.kwai.yoda.session.logger.SessionMessage

class SessionBatchMessage(
    val triggerEventName: String?,
    val triggerFrom: String,
    sessionLogger: SessionLogger?
) : SessionMessage(sessionLogger)
