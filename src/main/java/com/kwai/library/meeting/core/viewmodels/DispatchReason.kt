/*
 * Lists reasons a dispatch can carry: unknown, screen share start, screen share stop.
 */
package com.kwai.library.meeting.core.viewmodels

enum class DispatchReason {
  UNKNOWN, SCREEN_SHARE_START, SCREEN_SHARE_STOP
}
