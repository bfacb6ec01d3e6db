/*
 * Lets a web page flip the activity between portrait and landscape through the CloudRecord
 * toggleScreenOrientation bridge command.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.app.Activity
import android.content.pm.ActivityInfo
import com.kwai.library.meeting.basic.isPortrait
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction
import com.kwai.yoda.kernel.bridge.BridgeInvokeContext
import com.kwai.yoda.kernel.container.YodaWebView

class CloudRecordToggleOrientationBridgeFunction(private val activity: Activity) : BaseBridgeFunction() {

    companion object {
        const val NAME_SPACE = "CloudRecord"
        const val COMMAND = "toggleScreenOrientation"
    }

    override fun getNamespace() = NAME_SPACE

    override fun getCommand() = COMMAND

    override fun invoke(webView: YodaWebView?, invokeContext: BridgeInvokeContext): Any? {
        // The request parameters are ignored and the current orientation alone decides, so a
        // portrait activity is asked for landscape and any other for portrait; the method always
        // returns null.
        if (activity.isPortrait()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        return null
    }

}
