package com.kwai.library.meeting.core.rtc

private const val TOKEN = "YOUR_RTC_TOKEN"
private const val APP_ID = "YOUR_RTC_APP_ID"
private const val APP_NAME = "KWAI_MEETING"
private const val LOG_FILE_NAME = "rtc.log"
/**
 * 30 * 1024 = 30720.
 */
private const val LOG_FILE_SIZE = 30 * 1024
/**
 * 3 * 1000L = 3000 ms, kept as a Long.
 */
private const val NETWORK_QUALITY_DETECT_DELAY_TIME = 3 * 1000L

private const val USE_TEXTUREVIEW = true
private const val TOKEN_DELAY_DELIVER_RTC_STATICS = "TOKEN_DELAY_DELIVER_RTC_STATICS"
/**
 * Same text as the literal RtcEventHandler posts with, so both name one interned token.
 */
private const val TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED =
  "TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED"
private const val TOKEN_DELAY_DELIVER_NETWORK_QUALITY = "TOKEN_DELAY_DELIVER_NETWORK_QUALITY"
