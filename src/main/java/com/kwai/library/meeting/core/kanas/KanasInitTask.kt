package com.kwai.library.meeting.core.kanas

import android.app.Application
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.KanasAgent
import com.kwai.kanas.interfaces.KanasConfig
import com.kwai.kanas.location.Location
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.logger.KwaiLog

/**
 * Starts the analytics SDK for the app: events carry the device id, the app reports no location
 * and runs no A/B tests, and SDK errors go to the app log.
 */
class KanasInitTask(private val application: Application) {
    fun init() {
        Kanas.get().startWithConfig(
            application,
            KanasConfig.builder()
                .deviceId { Rtc.getDeviceId(application) }
                .agent(object : KanasAgent {
                    override fun location(): Location? = null

                    override fun abTestConfig(): Map<String, String> = emptyMap()
                })
                .logger { KwaiLog.em("LOG_MODULE_MAIN", "Kanas", "kanas error", it) }
                .build()
        )
    }
}
