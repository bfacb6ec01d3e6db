package com.kwai.performance.kanas.base

import com.kwai.middleware.azeroth.Azeroth
import com.kwai.performance.monitor.base.Logger

/**
 * The monitors' logger for apps that report through Kanas: events go to Azeroth's logger, which
 * Kanas serves, under sdk "performance".
 */
class KanasLogger : Logger {
    override fun addExceptionEvent(message: String, type: Int) {
        Azeroth.get().getLogger().addExceptionEvent(SDK_NAME, "", message, type)
    }

    override fun addCustomStatEvent(key: String, value: String?, realtimeReport: Boolean) {
        Azeroth.get().getLogger().addCustomStatEvent(SDK_NAME, key, value)
    }

    companion object {
        private const val SDK_NAME = "performance"
    }
}
