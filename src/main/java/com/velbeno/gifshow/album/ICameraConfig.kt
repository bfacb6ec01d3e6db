/*
 * Builds an optional camera Intent for a camera type and tag, and reports availability.
 */
package com.velbeno.gifshow.album

import android.app.Activity
import android.content.Intent

interface ICameraConfig {
    fun getCameraIntent(activity: Activity, cameraType: String, tag: String?): Intent?
    fun availableNow(): Boolean
}
