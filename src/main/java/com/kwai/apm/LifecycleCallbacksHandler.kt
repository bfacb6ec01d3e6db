/*
 * Records activity lifecycle steps so a crash report can show the last screens and what happened
 * to them. init registers the callbacks at most once. Each logged callback appends a timestamped
 * line to a list capped at MAX_LOGS. onResume and onDestroy track the front activity through a
 * weak reference, so the activity is not kept alive by this object.
 */
package com.kwai.apm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.kwai.apm.util.TimeUtils
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Keeps the last activity steps and the resumed activity for crash reports.
 */
object LifecycleCallbacksHandler : Application.ActivityLifecycleCallbacks {
  /**
   * When a 21st line is added, the oldest is dropped.
   */
  private const val MAX_LOGS = 20
  private val recentLogs = LinkedList<String>()
  private var currentActivity: WeakReference<Activity>? = null
  /**
   * Guarded by this object's lock in init.
   */
  private var registered = false

  @JvmStatic
  fun init(application: Application) {
    synchronized(this) {
      if (registered) {
        return
      }
      // The flag is set under the lock before registering, so a concurrent second init returns
      // without registering twice.
      registered = true
    }
    application.registerActivityLifecycleCallbacks(this)
  }

  @JvmStatic
  fun getRecentLifeCycleLogs(): List<String> = synchronized(recentLogs) { ArrayList(recentLogs) }

  @JvmStatic
  fun getCurrentActivity(): Activity? = currentActivity?.get()

  private fun log(activity: Activity, step: String) {
    synchronized(recentLogs) {
      // Each line ends in a newline, so joined lines give one step per line.
      recentLogs.add(
          "${TimeUtils.formatForLogging(System.currentTimeMillis())} ${activity.localClassName} $step\n")
      if (recentLogs.size > MAX_LOGS) {
        recentLogs.removeFirst()
      }
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
      log(activity, "onCreate")

  override fun onActivityStarted(activity: Activity) = log(activity, "onStart")

  override fun onActivityResumed(activity: Activity) {
    currentActivity = WeakReference(activity)
    log(activity, "onResume")
  }

  override fun onActivityPaused(activity: Activity) = log(activity, "onPause")

  override fun onActivityStopped(activity: Activity) = log(activity, "onStop")

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {
    // Only the tracked activity clears it; destroying an older one after another resumed keeps the
    // newer one.
    if (currentActivity?.get() === activity) {
      currentActivity = null
    }
    log(activity, "onDestroy")
  }
}
