/*
 * Forces the app resources' locale to a requested language after a WebView is set up, on API 24
 * and later only. updateLanguage changes nothing when the target or its language is empty, when
 * resources or configuration are missing, or when the first configured locale already has the
 * target language. Otherwise it sets the target locale and writes the configuration back into the
 * resources.
 */
package com.kwai.yoda.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LanguageUtil {

    companion object {
        private const val TAG = "LanguageUtil"

        @JvmStatic
        fun updateAfterWebViewInit(context: Context, targetLocale: Locale?) {
            // Reading config.locales as a LocaleList needs API 24 (N), so older versions return
            // early.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return
            }
            updateLanguage(context, targetLocale)
        }

        @JvmStatic
        private fun updateLanguage(context: Context, targetLocale: Locale?) {
            if (targetLocale == null) {
                return
            }
            val  targetLanguage = targetLocale.language
            if (targetLanguage.isNullOrEmpty()) {
                return
            }
            val resources: Resources? = context.resources
            if (resources != null) {
                val config: Configuration? = resources.configuration
                if (config != null) {
                    // An empty list is treated as no list, so the comparison below is skipped.
                    val locales: LocaleList? = config.locales.takeIf { !it.isEmpty }

                    val systemLocale = locales ?. get(0)
                    // Only the language is compared, so a target of en-GB against a current en-US
                    // makes no change.
                    if (systemLocale != null && systemLocale.language != targetLanguage) {
                        val currentLanguage = locales?. get(0)?. language
                        YodaLogUtil.i(
                            TAG,
                            "updateLanguage, current Language:$currentLanguage, targetLanguage:$targetLanguage"
                        )
                        config.setLocale(targetLocale)
                        resources.updateConfiguration(config, resources.displayMetrics)
                    }
                }
            }
        }
    }
}
