package com.kwai.yoda.session.logger.webviewload

import com.kwai.yoda.session.logger.SessionLogger
import com.kwai.yoda.session.logger.SessionMessage

/** A page load event of a session, on its way to the load reporter. */
class SessionLoadReportMessage(
    val webViewEventType: String?,
    val eventTimeStamp: Long,
    sessionLogger: SessionLogger,
    val extraInfo: Any?
) : SessionMessage(sessionLogger)
