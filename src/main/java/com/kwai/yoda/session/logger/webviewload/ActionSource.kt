/*
 * String constants naming what triggered a page change: an H5 navigation, a native navigation, a
 * reload or a back step; @StringDef with SOURCE retention limits annotated strings to these four,
 * checked only at compile time.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(value = [ActionSource.ACTION_H5, ActionSource.ACTION_NATIVE, ActionSource.ACTION_RELOAD, ActionSource.ACTION_BACK])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class ActionSource {
  companion object {
    // H5 触发页面跳转
    const val ACTION_H5 = "h5_navigation"
    // Native 触发页面跳转
    const val ACTION_NATIVE = "native"
    // Native 触发页面刷新
    const val ACTION_RELOAD = "reload"
    // 页面返回
    const val ACTION_BACK = "back"
  }
}
