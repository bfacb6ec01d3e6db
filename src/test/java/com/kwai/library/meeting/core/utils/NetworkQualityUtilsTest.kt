/*
 * Checks how an engine-reported NetworkQuality becomes a NetworkQualityLevel, and how
 * setNetWorkQualityIcon maps each level to a drawable on an ImageView. quality builds samples that
 * differ only in their two direction values. The level checks need no views, while the icon check
 * uses Robolectric's shadow to read which resource each drawable came from.
 */
package com.kwai.library.meeting.core.utils

import android.app.Application
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The network icon of a participant: the engine's quality 1-2 is good, 3 poor, 4-6 bad, anything
 * else unknown; counting both directions, the worse one wins and a missing side is unknown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NetworkQualityUtilsTest {
    /**
     * The first number is the uplink (tx) and the second the downlink (rx); the channel name and
     * id play no part in the level.
     */
    private fun quality(tx: Int, rx: Int) = NetworkQuality("channel", 1L, tx, rx)

    @Test
    fun uplinkQualityMapsToLevels() {
        assertEquals(NetworkQualityLevel.GOOD, quality(2, 0).getNetworkQualityLevel())
        assertEquals(NetworkQualityLevel.POOR, quality(3, 0).getNetworkQualityLevel())
        assertEquals(NetworkQualityLevel.BAD, quality(6, 0).getNetworkQualityLevel())
        // Without considerBothWay only tx counts: tx 0 lies outside 1-6, so the result is UNKNOWN
        // even though rx 1 alone would be good.
        assertEquals(NetworkQualityLevel.UNKNOWN, quality(0, 1).getNetworkQualityLevel())
    }

    @Test
    fun bothWaysTakesTheWorseSideAndNeedsBoth() {
        // Both sides are counted here: tx 2 is good and rx 4 is bad, and the worse side wins,
        // giving BAD.
        assertEquals(NetworkQualityLevel.BAD, quality(2, 4).getNetworkQualityLevel(considerBothWay = true))
        // rx 0 counts as a missing side, so even a good uplink of 1 yields UNKNOWN.
        assertEquals(NetworkQualityLevel.UNKNOWN, quality(1, 0).getNetworkQualityLevel(considerBothWay = true))
    }

    @Test
    fun eachLevelShowsItsOwnIcon() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        val icons = mapOf(
            NetworkQualityLevel.GOOD to R.drawable.icon_network_status_normal,
            NetworkQualityLevel.POOR to R.drawable.icon_network_status_poor,
            NetworkQualityLevel.BAD to R.drawable.icon_network_status_bad,
            NetworkQualityLevel.UNKNOWN to R.drawable.icon_network_status_unknown
        )
        icons.forEach { (level, icon) ->
            view.setNetWorkQualityIcon(level)
            // createdFromResId gives the resource id the shadowed drawable was loaded from, so
            // icons are compared by id rather than by pixels.
            assertEquals(icon, shadowOf(view.drawable).createdFromResId)
        }
    }
}
