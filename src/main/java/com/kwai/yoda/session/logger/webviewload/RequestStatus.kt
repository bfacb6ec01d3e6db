/*
 * Int constants for request progress: negative values mark init and loading, 200 marks success and
 * 0 marks failure; @IntDef limits annotated ints to these four.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.IntDef

@IntDef(value = [RequestStatus.STATUS_INIT, RequestStatus.STATUS_LOAD, RequestStatus.STATUS_SUCCESS, RequestStatus.STATUS_FAIL])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class RequestStatus {
  companion object {
    // 初始化阶段
    const val STATUS_INIT = -1
    // 请求中
    const val STATUS_LOAD = -2
    // 请求成功
    const val STATUS_SUCCESS = 200
    // 请求失败
    const val STATUS_FAIL = 0
  }
}
