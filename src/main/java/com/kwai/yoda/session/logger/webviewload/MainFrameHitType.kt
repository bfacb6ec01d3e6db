/*
 * Five string constants for the main-frame hit type, one of them marking a proxy; @StringDef keeps
 * annotated strings within these values, and with SOURCE retention the check runs only at compile
 * time.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef

@StringDef(
  value = [MainFrameHitType.TYPE_HY, MainFrameHitType.TYPE_SYSTEM, MainFrameHitType.TYPE_PREFETCH,
    MainFrameHitType.TYPE_PROXY, MainFrameHitType.TYPE_BLINK]
)
@Retention(AnnotationRetention.SOURCE)
@Target(
  AnnotationTarget.PROPERTY,
  AnnotationTarget.CLASS,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE
)
annotation class MainFrameHitType {
  companion object {
    const val TYPE_HY = "hy"
    const val TYPE_SYSTEM = "system"
    const val TYPE_PREFETCH = "prefetch"
    // 代理
    const val TYPE_PROXY = "proxy"
    const val TYPE_BLINK = "blink"
  }
}
