/*
 * Holds device ROM name strings as companion constants of an annotation class. Its SOURCE
 * retention means the annotation itself is dropped at compile time.
 */
package com.kwai.middleware.skywalker.ext

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class Rom {
    companion object {
        const val ROM_VIVO = "VIVO"
        const val ROM_OPPO = "OPPO"
        const val ROM_EMUI = "EMUI"
        const val ROM_MIUI = "MIUI"
        const val ROM_MEITU = "MEITU"
        const val ROM_SAMSUNG = "SAMSUNG"
        const val ROM_FLYME = "FLYME"
        const val ROM_SMARTISAN = "SMARTISAN"
        const val ROM_ONE_PLUS = "ONEPLUS"
        const val ROM_UNKNOWN = "UNKNOWN"
    }
}
