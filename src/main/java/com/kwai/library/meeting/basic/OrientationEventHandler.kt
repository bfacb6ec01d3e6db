package com.kwai.library.meeting.basic

import android.util.Log
import android.view.Display
import android.view.IRotationWatcher

/**
 * Registers a rotation watcher with the window manager service, which the SDK does not expose,
 * so the calls go through reflection; a failure is logged and leaves nothing registered.
 */
class OrientationEventHandler(private val watcher: IRotationWatcher) {

    fun watchRotationReflect() {
        try {
            val service = windowManagerService()
            service.javaClass.getMethod(
                "watchRotation", IRotationWatcher::class.java, Int::class.javaPrimitiveType
            ).invoke(service, watcher, Display.DEFAULT_DISPLAY)
        } catch (e: Exception) {
            Log.e("OrientationEventHandler", "watchRotation failed", e)
        }
    }

    fun removeRotationWatcherReflect() {
        try {
            val service = windowManagerService()
            service.javaClass.getMethod("removeRotationWatcher", IRotationWatcher::class.java)
                .invoke(service, watcher)
        } catch (e: Exception) {
            Log.e("OrientationEventHandler", "removeRotationWatcher failed", e)
        }
    }

    private fun windowManagerService(): Any =
        Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowManagerService").invoke(null)!!
}
