/*
 * Formats millisecond durations as clock strings and defines time-unit constants. Each formatter
 * treats the duration as a moment after the epoch in GMT, so the printed clock fields equal the
 * elapsed hours, minutes and seconds.
 */
package com.kwai.moved.utility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object KsAlbumDateUtils {
    const val SECOND_DECIMAL_IN_MILLIS = 1000f
    /**
     * 时间戳需要转化为秒换算。
     */
    const val UNIX_TIME_FACTOR: Long = 1000
    const val LINE_SEPARATOR = "-"
    const val DEFAULT_SEPARATOR = "/"

    const val HOURS_IN_ONE_DAY = 24
    const val MINUTE = 60
    const val ONE_MIN: Long = 60 * 1000
    const val ONE_HOUR = ONE_MIN * MINUTE
    const val ONE_DAY = ONE_HOUR * HOURS_IN_ONE_DAY
    const val ONE_WEEK = ONE_DAY * 7

    private val DATE_FORMAT_HMS = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val DATE_FORMAT_MS_SINGLE = SimpleDateFormat("m:ss")
    private val DATE_FORMAT_MS_DOUBLE = SimpleDateFormat("mm:ss")

    //返回描述时长的时间：m:ss 或 HH:mm:ss
    fun getDuration(durationInMills: Long): String {
        // From one hour up, 3,725,000 ms prints "01:02:05"; below one hour, 65,000 ms prints
        // "1:05", while the double-minute variant gives "01:05".
        return if (durationInMills >= ONE_HOUR) {
            DATE_FORMAT_HMS.timeZone = TimeZone.getTimeZone("GMT+00:00")
            DATE_FORMAT_HMS.format(Date(durationInMills))
        } else {
            DATE_FORMAT_MS_SINGLE.timeZone = TimeZone.getTimeZone("GMT+00:00")
            DATE_FORMAT_MS_SINGLE.format(Date(durationInMills))
        }
    }

    @JvmStatic
    fun getDurationWithDoubleMinutes(durationInMills: Long): String {
        return if (durationInMills >= ONE_HOUR) {
            DATE_FORMAT_HMS.timeZone = TimeZone.getTimeZone("GMT+00:00")
            DATE_FORMAT_HMS.format(Date(durationInMills))
        } else {
            DATE_FORMAT_MS_DOUBLE.timeZone = TimeZone.getTimeZone("GMT+00:00")
            DATE_FORMAT_MS_DOUBLE.format(Date(durationInMills))
        }
    }

    /**
     * 返回 分钟:秒
     *
     * @return string result like 1:03
     */
    @JvmStatic
    fun getDurationInMinutes(duration: Long): String {
        // Minutes are not capped at 59: 63,500 ms gives "1:03" and 3,725,000 ms gives "62:05".
        // Fractions of a second are dropped.
        return String.format(
            Locale.US, "%d:%02d", duration / ONE_MIN,
            duration / 1000 % 60
        )
    }
}
