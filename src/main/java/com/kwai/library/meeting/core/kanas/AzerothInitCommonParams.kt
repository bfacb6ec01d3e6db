package com.kwai.library.meeting.core.kanas

import android.annotation.SuppressLint
import android.provider.Settings
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor

/**
 * The app's identity in the middleware's common params. USER_ID is the signed-in user, set once
 * the user data is known.
 */
class AzerothInitCommonParams : AzerothParamExtractor() {
    companion object {
        const val PRODUCT_NAME = "kwai_meeting"

        @JvmField
        var USER_ID: String = ""
    }

    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        "ANDROID_" + (Settings.Secure.getString(
            Azeroth2.appContext.contentResolver, Settings.Secure.ANDROID_ID
        ) ?: "")

    override fun getProductName(): String = PRODUCT_NAME

    override fun getAppFullVersion(): String {
        val context = Azeroth2.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.1"
    }

    override fun getUserId(): String = USER_ID

    override fun getOaid(): String = ""
}
