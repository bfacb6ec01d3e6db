/*
 * Defines the allowed string values for the kind of container that hosts a loaded page.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 加载页面容器类型
 */
@StringDef(
    ShellType.TYPE_ACTIVITY,
    ShellType.TYPE_FRAGMENT,
    ShellType.TYPE_VC,
    ShellType.TYPE_WEB_VIEW
)
/**
 * SOURCE retention means only lint checks these values at compile time; nothing is kept at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class ShellType {
    companion object {
        // activity
        const val TYPE_ACTIVITY = "activity"

        // fragment
        const val TYPE_FRAGMENT = "fragment"

        // vc
        const val TYPE_VC = "vc"

        // web_view
        const val TYPE_WEB_VIEW = "webview"
    }
}
