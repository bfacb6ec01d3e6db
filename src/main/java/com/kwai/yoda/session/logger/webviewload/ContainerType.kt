/*
 * Int constants for the container kind; @IntDef admits only TYPE_YODA, value 1, and the check runs
 * only at compile time.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.IntDef

@IntDef(value = [ContainerType.TYPE_YODA])
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class ContainerType {
  companion object {
    const val TYPE_YODA = 1
  }
}
