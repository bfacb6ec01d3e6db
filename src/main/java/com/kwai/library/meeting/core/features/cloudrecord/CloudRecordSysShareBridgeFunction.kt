/*
 * Gives a Yoda web page two bridge commands under the CloudRecord namespace: systemShare opens
 * Android's share chooser with plain text, and setClipBoard puts text on the clipboard. Both parse
 * a JSON string from invokeContext.params, catch any exception and print its stack trace, and
 * return null to the page.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.content.Context
import android.content.Intent
import com.kwai.library.meeting.basic.setClipboardText
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction
import com.kwai.yoda.kernel.bridge.BridgeInvokeContext
import com.kwai.yoda.kernel.container.YodaWebView
import org.json.JSONObject

class CloudRecordSysShareBridgeFunction(private val context: Context) : BaseBridgeFunction() {
    override fun invoke(webView: YodaWebView?, invokeContext: BridgeInvokeContext): Any? {
        try {
            // Null params become an empty string, which JSONObject rejects; that exception and a
            // missing shareTitle key both end in the catch, so no chooser opens.
            val json = JSONObject(invokeContext.params ?: "")
            json.getString("shareTitle")?.let {
                val sharingIntent = Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, it);
                context.startActivity(Intent.createChooser(sharingIntent, ""));
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        const val NAME_SPACE = "CloudRecord"
        const val COMMAND = "systemShare"
    }

    override fun getNamespace() = NAME_SPACE

    override fun getCommand() = COMMAND

    class CloudRecordClipBoardBridgeFunction(private val context: Context) : BaseBridgeFunction() {
        override fun invoke(webView: YodaWebView?, invokeContext: BridgeInvokeContext): Any? {
            try {
                // Same parsing as systemShare: a missing content key throws and is caught, leaving
                // the clipboard unchanged.
                val json = JSONObject(invokeContext.params ?: "")
                val textContent = json.getString("content")
                if (textContent != null) {
                    context.setClipboardText(textContent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


        companion object {
            const val NAME_SPACE = "CloudRecord"
            const val COMMAND = "setClipBoard"
        }

        override fun getNamespace() = NAME_SPACE

        override fun getCommand() = COMMAND

    }
}
