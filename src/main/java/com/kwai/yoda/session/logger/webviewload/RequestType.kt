/*
 * String constants that class a request as the main link, an ajax or fetch call, or a page
 * resource; @StringDef keeps annotated strings within these three at compile time.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(value = [RequestType.REQUEST_TYPE_MAIN, RequestType.REQUEST_TYPE_API, RequestType.REQUEST_TYPE_RES])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class RequestType {
  companion object {
    // 正常加载主链接
    const val REQUEST_TYPE_MAIN = "main"
    // 加载 ajax，fetch 请求
    const val REQUEST_TYPE_API = "api"
    // 加载页面资源
    const val REQUEST_TYPE_RES = "res"
  }
}
