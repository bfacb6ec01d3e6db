/*
 * String constants telling whether an event came from the H5 side or from native code; the values
 * are uppercase, unlike the other string defs here, so comparisons must match case.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(value = [EventTriggerSource.SOURCE_H5, EventTriggerSource.SOURCE_NATIVE])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class EventTriggerSource {
  companion object {
    // H5 触发
    const val SOURCE_H5 = "H5"
    // NATIVE 触发
    const val SOURCE_NATIVE = "NATIVE"
  }
}
