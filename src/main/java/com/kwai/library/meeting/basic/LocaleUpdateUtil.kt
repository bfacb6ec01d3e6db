package com.kwai.library.meeting.basic

import android.content.Context
import android.os.LocaleList
import java.util.Locale

/**
 * Sets the language of a context's resources, so its strings come from that locale.
 */
object LocaleUpdateUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setContextLanguage(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
