package com.kwai.library.meeting.core.kanas

import android.app.Application
import android.os.Environment
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.KanasAgent
import com.kwai.kanas.interfaces.KanasConfig
import com.kwai.kanas.location.Location
import com.kwai.library.meeting.core.ui.upgrade.CustomDownloadNotificationPerformer
import com.kwai.logger.KwaiLog
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.velbeno.download.DownloadManager
import com.velbeno.download.KwaiDownloaderImpl

/**
 * Starts the middleware (the app's common params, and Kanas as the SDKs' logger), then the
 * analytics SDK for the app: events carry the device id, the app reports no location and runs no
 * A/B tests, and SDK errors go to the app log. The log server is the "meeting.log.url" setting.
 * The SDKs' downloads (the web container's offline packages) go through the app's DownloadManager.
 */
class KanasInitTask(private val application: Application) {
    companion object {
        const val LOG_URL_PROPERTY = "meeting.log.url"
        private const val DEFAULT_LOG_URL = "https://log.api.example/"
    }

    fun init() {
        val extractor = AzerothInitCommonParams()
        DownloadManager.init(
            application,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            CustomDownloadNotificationPerformer(application)
        )
        Azeroth.get().init(
            AzerothConfig(
                context = application,
                networkConfig = AzerothNetworkConfig(extractor),
                baseUrlList = listOf((System.getProperty(LOG_URL_PROPERTY) ?: DEFAULT_LOG_URL)
                    .let { if (it.endsWith("/")) it else "$it/" }),
                logger = KanasKwaiLogger(),
                downloader = KwaiDownloaderImpl(application)
            )
        )
        Kanas.get().startWithConfig(
            application,
            KanasConfig.builder()
                .deviceId { extractor.deviceId }
                .agent(object : KanasAgent {
                    override fun location(): Location? = null

                    override fun abTestConfig(): Map<String, String> = emptyMap()
                })
                .logger { KwaiLog.em("LOG_MODULE_MAIN", "Kanas", "kanas error", it) }
                .build()
        )
    }
}
