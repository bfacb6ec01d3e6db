package com.kwai.chat.components.clogic.service

import android.os.Looper
import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.service.KwaiLinkService
import com.kwai.chat.sdk.signal.KwaiSignalManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The link service, stopped while the app is in the background, starts again when the app comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BackToForegroundAutoStartServiceTest {

    @Test
    fun theLinkServiceStoppedInTheBackgroundStartsAgainInTheForeground() {
        val app = LinkTestEnv.initSdk(LinkTestEnv.startServer())
        val manager = KwaiSignalManager.getInstance()
        val started = shadowOf(app)
        fun stopLinkService() {
            Robolectric.buildService(KwaiLinkService::class.java).create().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }

        manager.setAppForegroundStatus(false)
        stopLinkService()
        started.clearStartedServices()
        manager.setAppForegroundStatus(true)
        assertEquals(KwaiLinkService::class.java.name, started.nextStartedService?.component?.className)

        // started once only: a second return to the foreground starts nothing
        manager.setAppForegroundStatus(false)
        manager.setAppForegroundStatus(true)
        assertNull(started.nextStartedService)

        // a stop while in the foreground is not queued
        stopLinkService()
        manager.setAppForegroundStatus(false)
        manager.setAppForegroundStatus(true)
        assertNull(started.nextStartedService)
    }
}
