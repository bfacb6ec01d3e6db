/*
 * Checks that LifecycleHandler runs delayed posts while its owner is alive and drops pending posts
 * once the owner reaches DESTROYED. Time is moved forward by idling Robolectric's main looper for
 * a set span, so no real waiting is done.
 */
package com.kwai.library.meeting.core.utils.lifecycle

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The participant gallery posts its delayed work through this handler: nothing posted may run once
 * the screen that posted it is destroyed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LifecycleHandlerTest {
    private class Owner : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, so the test can set the lifecycle state
         * directly.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun runsPostedWorkWhileAliveAndDropsItOnDestroy() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val handler = LifecycleHandler(Looper.getMainLooper(), owner)
        var runs = 0

        handler.postDelayed({ runs++ }, 100)
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(1, runs)

        handler.postDelayed({ runs++ }, 100)
        // The owner is destroyed before the looper is idled, so the second post is still pending;
        // the count staying at 1 shows that post was dropped, not run early.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(1, runs)
    }
}
