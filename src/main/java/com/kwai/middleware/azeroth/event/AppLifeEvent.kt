/*
 * Message-bus event naming an app lifecycle stage by type string, normally a companion constant,
 * and stamped with wall-clock milliseconds when constructed.
 */
package com.kwai.middleware.azeroth.event

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

class AppLifeEvent(val type: String) : BaseMessageEvent() {

    val timestamp: Long = System.currentTimeMillis()

    companion object {

        const val ON_CREATE = "ON_CREATE"

        const val ON_START = "ON_START"

        const val ON_RESUME = "ON_RESUME"

        const val ON_PAUSE = "ON_PAUSE"

        const val ON_STOP = "ON_STOP"

        const val ON_DESTROY = "ON_DESTROY"

    }

}
