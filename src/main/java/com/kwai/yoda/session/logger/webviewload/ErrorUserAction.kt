/*
 * String constants for the user's action on an error: accept, refuse, retry or cancel; @StringDef
 * limits annotated strings to these four, and with SOURCE retention nothing is kept at runtime.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(
  value = [ErrorUserAction.ACTION_ACCEPT, ErrorUserAction.ACTION_REFUSE, ErrorUserAction.ACTION_RETRY,
    ErrorUserAction.ACTION_CANCEL]
)
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class ErrorUserAction {
  companion object {
    // 接受
    const val ACTION_ACCEPT = "accept"
    // 拒绝
    const val ACTION_REFUSE = "refuse"
    // 重试
    const val ACTION_RETRY = "retry"
    // 取消
    const val ACTION_CANCEL = "cancel"
  }
}
