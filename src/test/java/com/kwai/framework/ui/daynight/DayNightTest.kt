/*
 * Switches the app to night mode and checks what follows from it: the change callback passed to
 * DayNightSettings.init, the app's resources, a context pinned to day, and the recreation of the
 * running activity. DayNightActivityManager is initialised with the app before the activity is
 * built, so it can recreate that activity later. The main looper is idled after
 * recreateAllActivity, so that work queued on it runs before the checks.
 */
package com.kwai.framework.ui.daynight

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DayNightTest {

    @Test
    fun switchingToNightRestylesContextsAndRecreatesTheActivities() {
        val app = RuntimeEnvironment.getApplication()
        val changes = mutableListOf<Boolean>()
        DayNightActivityManager.getInstance().init(app)
        DayNightSettings.init(app, app.getSharedPreferences("daynight", Context.MODE_PRIVATE),
            { "1001" }, DayNightSettings.INIT_MODE_UNDEFIEND, false, true, null) { changes.add(it) }
        val created = mutableListOf<Activity>()
        // Records every activity created from here on: the one from setup below plus the one from
        // the recreation give the count of 2 checked at the end.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        // Before the switch, the app's resources must report day, so the later night check shows a
        // real change.
        assertTrue(DayNightResCompat.isInNightMode(app.resources).not())

        DayNightSettings.setDefaultNightMode(true)
        DayNightActivityManager.getInstance().recreateAllActivity()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), changes)
        assertTrue(DayNightResCompat.isInNightMode(app.resources))
        // A context asked for day (mode 1) stays day while the app is at night.
        val day = DayNightUtil.getContext(app, 1)
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
            day.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // The one activity came up again.
        assertEquals(2, created.size)
        // The recreation caused by the switch is also expected to leave
        // isHomeSplashBecauseDayNightSwitch returning true.
        assertTrue(DayNightUtil.isHomeSplashBecauseDayNightSwitch())
    }
}
