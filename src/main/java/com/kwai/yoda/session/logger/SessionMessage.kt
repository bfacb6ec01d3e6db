/*
 * Base bus message that carries the session logger that posted it, which may be null.
 */
package com.kwai.yoda.session.logger

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

open class SessionMessage(val sessionLogger: SessionLogger?) : BaseMessageEvent()
