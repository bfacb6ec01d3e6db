/*
 * Robolectric tests for the singleton SwitchConfigManagerImpl, which each test initializes on the
 * test application, writes through updateSwitchConfig and reads back through value(). They check
 * that a HIGH-priority update replaces a LOW one and is broadcast with its priority value, that
 * user-bound configs vanish when the user changes while device-wide ones stay, and that in
 * subsidiary mode a user-changed broadcast makes the manager re-read the user id from shared
 * preferences and drop the old user's configs. tearDown resets subsidiary mode because it is
 * global state that would otherwise leak into other tests.
 */
package com.kwai.sdk.switchconfig.internal

import android.content.Intent
import com.google.gson.JsonPrimitive
import com.kwai.sdk.switchconfig.ConfigPriority
import com.kwai.sdk.switchconfig.SwitchConfig
import com.kwai.sdk.switchconfig.SwitchConfigConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SwitchConfigStorageTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        SwitchConfigConstant.setInSubsidiaryMode(false)
    }

    /**
     * Null when the key is missing or its config has no value.
     */
    private fun value(key: String) = SwitchConfigManagerImpl.getInstance().getSwitchConfig(key)?.value?.asString

    @Test
    fun higherPriorityWinsAndUpdatesAreBroadcast() {
        val manager = SwitchConfigManagerImpl.getInstance()
        manager.initialize(app, null, ConfigPriority.HIGH)

        manager.updateSwitchConfig(mapOf("speed" to SwitchConfig(1, JsonPrimitive("low"))), ConfigPriority.LOW)
        assertEquals("low", value("speed"))
        manager.updateSwitchConfig(mapOf("speed" to SwitchConfig(1, JsonPrimitive("high"))), ConfigPriority.HIGH)

        assertEquals("high", value("speed"))
        assertEquals(ConfigPriority.HIGH, manager.getSwitchConfig("speed")?.configPriority)
        // The last broadcast is the one sent for the HIGH update, carrying the receiver's class
        // name as its action.
        val intent = shadowOf(app).broadcastIntents.last()
        assertEquals(SwitchConfigUpdateReceiver::class.java.name, intent.action)
        assertEquals(ConfigPriority.HIGH.value, intent.getIntExtra("config_priority_value", -1))
    }

    @Test
    fun userConfigsBelongToTheirUser() {
        val manager = SwitchConfigManagerImpl.getInstance()
        manager.initialize(app, null)
        manager.onUserChanged("u1")
        manager.updateSwitchConfig(
            mapOf(
                "mine" to SwitchConfig(0, JsonPrimitive("u1-value")),
                "shared" to SwitchConfig(1, JsonPrimitive("device"))
            ), ConfigPriority.LOW
        )
        assertEquals("u1-value", value("mine"))

        manager.onUserChanged("u2")

        // Switching to u2 hides u1's config, while the device-wide key below keeps its value.
        assertNull(value("mine"))
        assertEquals("device", value("shared"))
        // The user switch is also broadcast, flagged with is_user_changed.
        assertTrue(shadowOf(app).broadcastIntents.last().getBooleanExtra("is_user_changed", false))
    }

    @Test
    fun subsidiaryProcessReadsTheUserBackOnBroadcast() {
        val manager = SwitchConfigManagerImpl.getInstance()
        manager.initialize(app, null)
        manager.onUserChanged("u1")
        manager.updateSwitchConfig(mapOf("mine" to SwitchConfig(2, JsonPrimitive("v1"))), ConfigPriority.LOW)
        // Another process switched the user in the store.
        app.getSharedPreferences(app.packageName + "_switches", 0).edit()
            .putString("key_user_id", "u9").commit()
        SwitchConfigConstant.setInSubsidiaryMode(true)

        // The receiver is called directly with the flag a user switch sets.
        SwitchConfigUpdateReceiver().onReceive(app, Intent().putExtra("is_user_changed", true))
        val deadline = System.currentTimeMillis() + 5000
        // The reload completes off the test thread, so the main looper is pumped until the config
        // disappears or 5 s pass.
        while (value("mine") != null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertNull(value("mine"))
    }
}
