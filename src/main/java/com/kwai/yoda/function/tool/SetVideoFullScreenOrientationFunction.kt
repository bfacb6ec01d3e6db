/*
 * Handles the tool bridge command setVideoFullScreenOrientation, which turns a numeric type from
 * the JSON params into an Android screen orientation constant and hands it to the web view as the
 * pending full-screen video orientation. Input is checked in order: the web view, then the raw
 * params string, then the parsed object, then the hosting activity. Each failed check throws a
 * YodaException with its own code. On success the call returns result 1 synchronously.
 */
package com.kwai.yoda.function.tool

import android.content.pm.ActivityInfo
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.WebViewHelper
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction
import com.kwai.yoda.util.GsonUtil

/**
 * SetVideoFullScreenOrientation function
 */
class SetVideoFullScreenOrientationFunction : YodaBaseFunction() {

    @Throws(YodaException::class)
    override fun invoke(webView: YodaBaseWebView?, params: String?): FunctionResultParams {
        if (webView == null) {
            throw YodaException(
                125008,
                "client status error: webview is null."
            )
        }

        if (params.isNullOrEmpty()) {
            throw YodaException(
                125007,
                "The Input is invalid: root params should be object."
            )
        }

        // A Gson parse exception and a null parse result are handled the same way: both throw
        // error 125007.
        var orientationParams = try {
            GsonUtil.fromJson(params, OrientationParams::class.java)
        } catch (e: Exception) {
            null
        } ?: throw YodaException(
            125007,
            "The Input is invalid: root params should be object."
        )
        var resultParams = FunctionResultParams()
        var activity = WebViewHelper.getActivityContext(webView)
            ?: throw YodaException(
                125011,
                "No config match"
            )

        // Types 0, 1 and 2 map to portrait, landscape and reverse landscape. A missing or other
        // type, such as 5, keeps the activity's current requestedOrientation.
        var orientation = when (orientationParams.type) {
            TYPE_PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            TYPE_LANDSCAPE_LEFT -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            TYPE_LANDSCAPE_RIGHT -> {
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            else -> activity.requestedOrientation
        }

        webView.setPendingVideoFullScreenOrientation(orientation)
        
        resultParams.mResult = 1
        return resultParams
    }


    override fun getNamespace(): String = "tool"

    override fun getCommand(): String = NAME

    companion object {
        const val TYPE_PORTRAIT = 0
        const val TYPE_LANDSCAPE_LEFT = 1
        const val TYPE_LANDSCAPE_RIGHT = 2
        const val NAME = "setVideoFullScreenOrientation"
    }

    /**
     * Only the type field is read, and it stays null when the JSON lacks it.
     */
    class OrientationParams {
        @SerializedName("type")
        var type: Int? = null
    }
}
