/*
 * Bus event that carries a long-connection status string and an optional exception, with constants
 * for the online, offline and error states.
 */
package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/**
 * 长连接状态事件
 */
class LinkStatusEvent(public val status: String, public val cause: Exception? = null) : BaseMessageEvent() {
    companion object {
        const val LINK_STATUS_ONLINE = "ONLINE"
        const val LINK_STATUS_OFFLINE = "OFFLINE"
        const val LINK_STATUS_ERROR = "ERROR"
    }
}
