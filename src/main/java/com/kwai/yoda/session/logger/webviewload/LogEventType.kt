/*
 * Two string constants that separate WebView load logs from H5 event logs; @StringDef limits
 * annotated strings to them, checked only at compile time.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(value = [LogEventType.TYPE_WEB_VIEW_LOAD, LogEventType.TYPE_H5_EVENT])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class LogEventType {
  companion object {
    const val TYPE_WEB_VIEW_LOAD = "webview_load"
    const val TYPE_H5_EVENT = "h5_event"
  }
}
