/*
 * Turns yyyy-MM-dd strings into labels: today, yesterday, weekday names for the five days before
 * yesterday, month-and-day within the current year, otherwise the input unchanged. Today is fixed
 * when the object first loads, and init() must run before formatDateText, since curYear, yesterday
 * and weeks stay null until then.
 */
package com.velbeno.gifshow.slider

import android.content.Context
import com.velbeno.gifshow.album.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import kotlin.text.split

/**
 * Helper class for format date to fancy string
 */
object DateFormatHelper {
  val formatter: SimpleDateFormat = SimpleDateFormat(
      "yyyy-MM-dd"
  )
  val calendar: Calendar = Calendar.getInstance()
  val dateToday: Date = Date(calendar.timeInMillis)
  val today: String = formatter.format(dateToday)
  var curYear: String ?= null
  var yesterday : String ?= null
  //pair<date string,dayOfWeek int>
  var weeks: ArrayList<Pair<String, Int>> ?= null
  val weeksStrs: Array<Int> = arrayOf(
      R.string.ksalbum_sunday,
      R.string.ksalbum_monday,
      R.string.ksablum_tuesday,
      R.string.ksalbum_wednesday,
      R.string.ksablum_thursday,
      R.string.ksalbum_friday,
      R.string.ksablum_saturday
  )
  /**
   * Restarts from the fixed dateToday, so repeated calls give the same values, then steps the
   * shared calendar back one day for yesterday and five more for weeks.
   */
  fun init() {
    calendar.time = dateToday
    val todayStrs = today.split("-")
    curYear = todayStrs[0]
    calendar.add(Calendar.DATE, -1)
    yesterday = formatter.format(Date(calendar.timeInMillis))
    weeks = ArrayList()
    for (i in 0..4) {
      calendar.add(Calendar.DATE, -1)
      calendar.time = Date(calendar.timeInMillis)
      val date = formatter.format(Date(calendar.timeInMillis))
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indexes 0 to
      // 6 in weeksStrs order; Monday's 2 becomes index 1.
      val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
      weeks?.add(Pair(date,dayOfWeek))
    }
  }

  fun formatDateText(context: Context, date: String):String {
    if (date == today) {
      return context.getString(R.string.ksalbum_quick_locator_today)
    }
    if (date == yesterday) {
      return context.getString(R.string.ksalbum_quick_locator_yesterday)
    }

    weeks?.let {
      for (item in it) {
        if (date == item.first) {
          return context.getString(weeksStrs[item.second])
        }
      }
    }
    // Expects yyyy-MM-dd; in the current year a month part of "06" becomes 6 through toInt.
    val dateStrs = date.split("-")

    if (curYear == dateStrs[0]) {
      return context.getString(R.string.ksalbum_quick_locator_xmonth, dateStrs[1].toInt()) + context.getString(
          R.string.ksalbum_quick_locator_xday, dateStrs[2].toInt()
      )
    }
    return date
  }
}
