/*
 * Formats and compares epoch-millisecond timestamps for display: absolute date/time strings,
 * relative labels such as "just now" or "N minutes", weekday names and clock-style media
 * durations. Most methods share a static SimpleDateFormat and use it inside a synchronized block
 * on a format object, because that class keeps mutable state while formatting. Where
 * Utils.isZhLanguage() is true, some outputs are built from pieces: a month-day or year-month-day
 * pattern built lazily from string resources, an AM/PM bucket from getAMPM and a clock time. The
 * relative-time methods measure against System.currentTimeMillis() and find local midnight from
 * the default time zone's raw offset.
 */
package com.kwai.library.meeting.basic;

import android.content.Context;
import android.content.res.Resources;

import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.utility.GlobalConfig;
import com.velbeno.utility.LocaleUSUtil;
import com.velbeno.utility.Utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
  private static final String MONTH_FORMAT = "%d月";
  /**
   * No locale is given, so digits and symbols follow the default locale when the class loads.
   * formatTimeToday24 locks on this object before using it.
   */
  public final static SimpleDateFormat DATE_FORMAT_HM_24 = new SimpleDateFormat("HH:mm");
  /**
   * Parsing in parseTime and formatting in formatTime both use this pattern, so formatTime's
   * output parses back to the same second.
   */
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
          Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_DISPLAY_12_EN =
          new SimpleDateFormat("yyyy/MM/dd a h:mm", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_DISPLAY_24_EN =
          new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_DISPLAY_NOYEAR_12_EN =
          new SimpleDateFormat("MM/dd a h:mm", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_DISPLAY_NOYEAR_24_EN =
          new SimpleDateFormat("MM/dd HH:mm", Locale.US);
  /**
   * Pattern "h:mm" gives a 12-hour clock with no AM/PM marker, so callers prepend getAMPM when
   * they need the period.
   */
  private final static SimpleDateFormat DATE_FORMAT_HM_12 = new SimpleDateFormat("h:mm");
  private final static SimpleDateFormat DATE_FORMAT_MS = new SimpleDateFormat("mm:ss");
  /**
   * A single "m" leaves minutes below ten unpadded. getDuration uses it for lengths under one
   * hour, so 65,000 ms shows as "1:05".
   */
  private final static SimpleDateFormat DATE_FORMAT_MS_SINGLE = new SimpleDateFormat("m:ss");
  /**
   * The two leading spaces in the pattern separate the time from the month-day text that
   * getTimeDisplayWithTwoSpaces puts in front of it.
   */
  private final static SimpleDateFormat DATE_FORMAT_HM_24_WITH_SPACES =
          new SimpleDateFormat("  HH:mm");
  /**
   * Without a locale, "EEEE" gives the full weekday name in the default locale. formatTimeWeek
   * uses it only in its Utils.isZhLanguage() branch.
   */
  private final static SimpleDateFormat DATE_FORMAT_WEEK_TIME = new SimpleDateFormat("EEEE");
  private final static SimpleDateFormat DATE_FORMAT_WEEK_TIME_EN =
          new SimpleDateFormat("EEEE a h:mm", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_WEEK = new SimpleDateFormat("EEEE");
  private final static SimpleDateFormat DATE_FORMAT_YMD_EN = new SimpleDateFormat("yyyy/MM/dd",
          Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_YMD_POINT = new SimpleDateFormat("yyyy.MM.dd",
          Locale.US);
  /**
   * The pattern ends with a space, so formatTimeYear returns four digits followed by one space.
   */
  private final static SimpleDateFormat DATE_FORMAT_Y = new SimpleDateFormat("yyyy ", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_MD_EN = new SimpleDateFormat("MM/dd", Locale.US);
  private final static SimpleDateFormat DATE_FORMAT_HMS = new SimpleDateFormat("HH:mm:ss",
          Locale.US);
  /**
   * With Locale.US, "MMM" gives the three-letter English month abbreviation, such as "Jan".
   */
  private final static SimpleDateFormat DATE_FORMAT_MMM = new SimpleDateFormat("MMM", Locale.US);
  // lazily built from localized resources
  private static SimpleDateFormat DATE_FORMAT_MD;
  /**
   * Each lazy format stays null until its getter builds it from string resources on first use.
   */
  private static SimpleDateFormat DATE_FORMAT_YM;
  private static SimpleDateFormat DATE_FORMAT_YMD;
  private static SimpleDateFormat DATE_FORMATMONTH_DAY_WEEK;
  private final static SimpleDateFormat SAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  /**
   * This is created on the first call to getDecimalSeconds and then reused.
   */
  private static NumberFormat sDecimalSecondFormat;

  public static final String DEFAULT_SEPARATOR = "/";
  public static final String LINE_SEPARATOR = "-";

  public static final int MINUTE = 60;
  public static final int HOURS_IN_ONE_DAY = 24;

  /**
   * This equals 3,600,000 ms. The sum is a long because of the long field type, and all other
   * durations here are built from it or from ONE_MIN.
   */
  public static final long ONE_HOUR = 60 * 60 * 1000;
  public static final long ONE_DAY = HOURS_IN_ONE_DAY * ONE_HOUR;

  public static final float SECOND_DECIMAL_IN_MILLIS = 1000f;

  /**
   * This fixed 31-day span (2,678,400,000 ms) is the "month" used by the relative-duration
   * methods. It is not a calendar month.
   */
  private static final long MONTH_IN_MILLIS = 31 * 24 * ONE_HOUR;

  public static final long ONE_MIN = 60 * 1000;

  /**
   * This equals 604,800,000 ms. The duration methods use ONE_WEEK * 52 (364 days) as their "year".
   */
  public static final long ONE_WEEK = ONE_MIN * MINUTE * HOURS_IN_ONE_DAY * 7;

  public static final long UNIX_TIME_FACTOR = 1000;

  /**
   * The input must match "yyyy-MM-dd HH:mm:ss" in the default zone. On a ParseException the result
   * is one second before now rather than an exception.
   */
  public static long parseTime(String time) {
    synchronized (DATE_FORMAT) {
      try {
        return DATE_FORMAT.parse(time).getTime();
      } catch (ParseException e) {
        return System.currentTimeMillis() - 1000;
      }
    }
  }

  /**
   * This renders in the default time zone with US digits. It is the inverse of parseTime.
   */
  public static String formatTime(long timeMills) {
    synchronized (DATE_FORMAT) {
      return DATE_FORMAT.format(new Date(timeMills));
    }
  }

  /**
   * In the zh branch the output joins month-day, the AM/PM bucket and h:mm with single spaces.
   * Otherwise it uses the US "MM/dd a h:mm" pattern. The nested helper calls lock their own format
   * objects while this one is held.
   */
  private static String formatTimeDisplayNoYear12(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_NOYEAR_12_EN) {
      if (Utils.isZhLanguage()) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeMonthDay(timeMills)).append(" ")
                .append(getAMPM(timeMills)).append(" ")
                .append(formatTimeToday12(timeMills));
        return sb.toString();
      }
      return DATE_FORMAT_DISPLAY_NOYEAR_12_EN.format(new Date(timeMills));
    }
  }

  /**
   * Unlike the 12-hour variant, the zh branch puts no space between the month-day and the HH:mm
   * time.
   */
  private static String formatTimeDisplayNoYear24(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_NOYEAR_24_EN) {
      if (Utils.isZhLanguage()) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeMonthDay(timeMills))
                .append(formatTimeToday24(timeMills));
        return sb.toString();
      }
      return DATE_FORMAT_DISPLAY_NOYEAR_24_EN.format(new Date(timeMills));
    }
  }

  /**
   * date + time without year
   *
   * @param timeMills
   * @param connector 连接符号：为 null 时保留默认的"/"
   */
  private static String formatTimeDisplayNoYear24En(long timeMills, String connector) {
    synchronized (DATE_FORMAT_DISPLAY_NOYEAR_24_EN) {
      String dateStr = DATE_FORMAT_DISPLAY_NOYEAR_24_EN.format(new Date(timeMills));
      if (connector != null) {
        dateStr = dateStr.replaceAll(DEFAULT_SEPARATOR, connector);
      }
      return dateStr;
    }
  }

  /**
   * This is the year-bearing counterpart of formatTimeDisplayNoYear12. The zh branch takes its
   * date part from formatTimeDisplayYMD.
   */
  private static String formatTimeDisplay12(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_12_EN) {
      if (Utils.isZhLanguage()) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeDisplayYMD(timeMills)).append(" ")
                .append(getAMPM(timeMills)).append(" ")
                .append(formatTimeToday12(timeMills));
        return sb.toString();
      }
      return DATE_FORMAT_DISPLAY_12_EN.format(new Date(timeMills));
    }
  }

  /**
   * The zh branch is year-month-day plus HH:mm. The other branch is "yyyy/MM/dd HH:mm" in US form.
   */
  public static String formatTimeDisplay24(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_24_EN) {
      if (Utils.isZhLanguage()) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeDisplayYMD(timeMills)).append(" ")
                .append(formatTimeToday24(timeMills));
        return sb.toString();
      }
      return DATE_FORMAT_DISPLAY_24_EN.format(new Date(timeMills));
    }
  }

  /**
   * This skips the Utils.isZhLanguage() check and always returns the US pattern.
   */
  public static String formatTimeDisplay24En(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_24_EN) {
      return DATE_FORMAT_DISPLAY_24_EN.format(new Date(timeMills));
    }
  }

  /**
   * 统一日期格式
   *
   * @param timeMills
   * @param connector 连接符号：为 null 时保留默认的"/"
   */
  public static String formatTimeDisplay24En(long timeMills, String connector) {
    synchronized (DATE_FORMAT_DISPLAY_24_EN) {
      String dateStr = DATE_FORMAT_DISPLAY_24_EN.format(new Date(timeMills));
      if (connector != null) {
        dateStr = dateStr.replaceAll(DEFAULT_SEPARATOR, connector);
      }
      return dateStr;
    }
  }

  /**
   * 返回同年：MM-dd HH:mm 跨年 返回 ：yyyy-MM-dd HH:mm
   *
   * @param timeMills
   */
  public static String formatTimeDisplay24EnOrNoYear(long timeMills) {
    // The year is compared in the default time zone. A timestamp in the current year gives, for
    // example, "03-15 09:05", and one from another year gives "2023-03-15 09:05".
    long currentTime = System.currentTimeMillis();
    if (isInSameYear(timeMills, currentTime)) {
      return formatTimeDisplayNoYear24En(timeMills, LINE_SEPARATOR);
    } else {
      return formatTimeDisplay24En(timeMills, LINE_SEPARATOR);
    }
  }

  /**
   * The lock on DATE_FORMAT_HM_12 matters because this is also called while other format locks are
   * held, from several zh branches.
   */
  public static String formatTimeToday12(long timeMills) {
    synchronized (DATE_FORMAT_HM_12) {
      return DATE_FORMAT_HM_12.format(new Date(timeMills));
    }
  }

  public static String formatTimeToday24(long timeMills) {
    synchronized (DATE_FORMAT_HM_24) {
      return DATE_FORMAT_HM_24.format(new Date(timeMills));
    }
  }

  /**
   * The zh branch formats the weekday name separately and then adds the AM/PM bucket and h:mm.
   * Otherwise "EEEE a h:mm" in US form gives, for example, "Monday PM 3:05".
   */
  public static String formatTimeWeek(long timeMills) {
    synchronized (DATE_FORMAT_WEEK_TIME_EN) {
      if (Utils.isZhLanguage()) {
        Date date = new Date(timeMills);
        StringBuilder sb = new StringBuilder();
        sb.append(DATE_FORMAT_WEEK_TIME.format(date)).append(" ")
                .append(getAMPM(timeMills)).append(" ")
                .append(formatTimeToday12(timeMills));
        return sb.toString();
      }
      return DATE_FORMAT_WEEK_TIME_EN.format(new Date(timeMills));
    }
  }

  /**
   * When isSameDay holds, the common_today string is returned before any weekday lookup. Otherwise
   * Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, picks one of seven strings. The
   * empty result string is only returned if no case matches.
   */
  public static String formatTimeWeekDay(long timeMills) {
    String result = "";
    Date date = new Date(timeMills);
    if (isSameDay(timeMills)) {
      return CommonUtil.string(R.string.common_today);
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    switch (dayOfWeek) {
      case 1:
        return CommonUtil.string(R.string.common_sunday);
      case 2:
        return CommonUtil.string(R.string.common_monday);
      case 3:
        return CommonUtil.string(R.string.common_tuesday);
      case 4:
        return CommonUtil.string(R.string.common_wednesday);
      case 5:
        return CommonUtil.string(R.string.common_thursday);
      case 6:
        return CommonUtil.string(R.string.common_friday);
      case 7:
        return CommonUtil.string(R.string.common_saturday);
    }
    return result;
  }

  /**
   * This is the Date overload with the same logic. It calls date.getTime(), so date must be
   * non-null.
   */
  public static String formatTimeWeekDay(Date date) {
    if (isSameDay(date.getTime())) {
      return CommonUtil.string(R.string.common_today);
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    switch (dayOfWeek) {
      case 1:
        return CommonUtil.string(R.string.common_sunday);
      case 2:
        return CommonUtil.string(R.string.common_monday);
      case 3:
        return CommonUtil.string(R.string.common_tuesday);
      case 4:
        return CommonUtil.string(R.string.common_wednesday);
      case 5:
        return CommonUtil.string(R.string.common_thursday);
      case 6:
        return CommonUtil.string(R.string.common_friday);
      case 7:
        return CommonUtil.string(R.string.common_saturday);
    }
    return "";
  }

  public static String formatTimeYear(long timeMills) {
    synchronized (DATE_FORMAT_Y) {
      return DATE_FORMAT_Y.format(new Date(timeMills));
    }
  }
  /**
   * This is "yyyy/MM/dd" with each slash replaced by connector when connector is non-null. A null
   * connector keeps the slashes.
   */
  public static String formatTimeYearMonthDay(long timeMills, String connector) {
    synchronized (DATE_FORMAT_YMD_EN) {
      String dateStr = DATE_FORMAT_YMD_EN.format(new Date(timeMills));
      if (connector != null) {
        dateStr = dateStr.replaceAll(DEFAULT_SEPARATOR, connector);
      }
      return dateStr;
    }
  }

  /**
   * The zh branch uses the resource-built month-day format. This is the only shown caller of
   * getMDDataFormat, so that lazy field is built and used only while DATE_FORMAT_MD_EN is locked.
   */
  public static String formatTimeMonthDay(long timeMills) {
    synchronized (DATE_FORMAT_MD_EN) {
      if (Utils.isZhLanguage()) {
        return getMDDataFormat().format(new Date(timeMills));
      }
      return DATE_FORMAT_MD_EN.format(new Date(timeMills));
    }
  }

  /**
   * This always uses the US "MM/dd" pattern and then applies the same slash replacement rule as
   * the other connector variants.
   */
  public static String formatTimeMonthDayEn(long timeMills, String connector) {
    synchronized (DATE_FORMAT_MD_EN) {
      String dateStr = DATE_FORMAT_MD_EN.format(new Date(timeMills));
      if (connector != null) {
        dateStr = dateStr.replaceAll(DEFAULT_SEPARATOR, connector);
      }
      return dateStr;
    }
  }

  /**
   * This takes the DATE_FORMAT_YMD_EN lock, which formatTimeDisplayYMD already holds; the lock is
   * reentrant. It builds "yyyy" + time_year + "MM" + time_month + "dd" + time_day. If any resource
   * lookup throws, it falls back to the US "yyyy/MM/dd" object itself, so both fields then refer
   * to one instance.
   */
  private static SimpleDateFormat getYMDDataFormat() {
    synchronized (DATE_FORMAT_YMD_EN) {
      if (DATE_FORMAT_YMD == null) {
        try {
          StringBuilder sb = new StringBuilder("yyyy");
          sb.append(GlobalConfig.CONTEXT.getResources().getString(R.string.time_year))
                  .append("MM")
                  .append(GlobalConfig.CONTEXT.getResources().getString(R.string.time_month))
                  .append("dd")
                  .append(GlobalConfig.CONTEXT.getResources().getString(R.string.time_day));
          DATE_FORMAT_YMD = new SimpleDateFormat(sb.toString());
        } catch (Exception e) {
          DATE_FORMAT_YMD = DATE_FORMAT_YMD_EN;
        }
      }
      return DATE_FORMAT_YMD;
    }
  }

  /**
   * This follows the same lazy pattern with the common_moon and common_day resources, falling back
   * to the shared DATE_FORMAT_MD_EN object if building throws.
   */
  private static SimpleDateFormat getMDDataFormat() {
    if (DATE_FORMAT_MD == null) {
      try {
        StringBuilder sb = new StringBuilder("MM");
        sb.append(GlobalConfig.CONTEXT.getResources().getString(R.string.common_moon))
                .append("dd")
                .append(GlobalConfig.CONTEXT.getResources().getString(R.string.common_day));
        DATE_FORMAT_MD = new SimpleDateFormat(sb.toString());
      } catch (Exception e) {
        DATE_FORMAT_MD = DATE_FORMAT_MD_EN;
      }
    }
    return DATE_FORMAT_MD;
  }

  /**
   * If building the pattern throws, the field stays null and this returns null. The next call
   * retries the build.
   */
  public static SimpleDateFormat getDateFormatMonthDayWeek() {
    if (DATE_FORMATMONTH_DAY_WEEK == null) {
      try {
        StringBuilder sb = new StringBuilder("MM");
        sb.append(GlobalConfig.CONTEXT.getResources().getString(R.string.common_moon))
                .append("dd")
                .append(GlobalConfig.CONTEXT.getResources().getString(R.string.common_day))
                .append(" EEEE");
        DATE_FORMATMONTH_DAY_WEEK = new SimpleDateFormat(sb.toString());
      } catch (Exception e) {
      }
    }
    return DATE_FORMATMONTH_DAY_WEEK;
  }

  /**
   * The unit is the largest one that fits, and its count is truncated, not rounded. For example,
   * 90,000 ms is under ONE_HOUR, so num = 90,000 / 60,000 = 1, and the singular num_minute string
   * is used. Spans from 31 days up to 364 days count 31-day months; anything longer counts 364-day
   * years.
   */
  public static String getTimeDuration(Context context, long timeMill) {
    final Resources resources = context.getResources();
    String resultStr;
    if (timeMill < ONE_MIN) {
      // The cast to int truncates, so 59,999 ms gives 0 seconds and picks the plural string.
      int num = (int) (timeMill / 1000);
      resultStr = resources.getString(num == 1 ? R.string.num_second : R.string.num_seconds, num);
    } else if (timeMill < ONE_HOUR) {
      int num = (int) (timeMill / ONE_MIN);
      resultStr = resources.getString(num == 1 ? R.string.num_minute : R.string.num_minutes, num);
    } else if (timeMill < ONE_DAY) {
      int num = (int) (timeMill / ONE_HOUR);
      resultStr = resources.getString(num == 1 ? R.string.num_hour : R.string.num_hours, num);
    } else if (timeMill < MONTH_IN_MILLIS) {
      int num = (int) (timeMill / ONE_DAY);
      resultStr = resources.getString(num == 1 ? R.string.num_day : R.string.num_days, num);
    } else if (timeMill < ONE_WEEK * 52) {
      int num = (int) (timeMill / MONTH_IN_MILLIS);
      resultStr = resources.getString(num == 1 ? R.string.num_month : R.string.num_months, num);
    } else {
      int num = (int) (timeMill / (ONE_WEEK * 52));
      resultStr = resources.getString(num == 1 ? R.string.num_year : R.string.num_years, num);
    }
    return resultStr;
  }

  /**
   * The absolute difference is used, so a future timestamp gets the same short labels as a past
   * one. Under a day, minute or hour counts are shown with the suffix strings. Past that, the
   * label switches to calendar forms.
   */
  public static String getTimeDurationInMoment(Context context, long timeMills) {
    final Resources resources = context.getResources();
    String timeString;

    // 当前进程时间
    long now = System.currentTimeMillis();
    // This is signed elapsed time. Only its absolute value is used below.
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    if (time < ONE_MIN) {
      timeString = resources.getString(R.string.just_now);
    } else if (time < ONE_HOUR) {
      int num = (int) (time / ONE_MIN);
      timeString = resources
              .getString(num == 1 ? R.string.num_minute_with_suffix : R.string.num_minutes_with_suffix,
                      num);
    } else if (time < ONE_DAY) {
      int num = (int) (time / ONE_HOUR);
      timeString = resources
              .getString(num == 1 ? R.string.num_hour_with_suffix : R.string.num_hours_with_suffix,
                      num);
    } else {
      // 显示当天时间(时区的影响)
      TimeZone tz = Calendar.getInstance().getTimeZone();
      // The raw offset leaves out daylight saving. Adding it turns UTC millis into local
      // wall-clock millis, so the modulo gives the time elapsed since local midnight.
      long offset = tz.getRawOffset();
      // Worked example: with an offset of +8 h at 10:00 local time, (now + offset) % ONE_DAY is 10
      // h. Subtracting that from now gives local midnight.
      long todayPassTime = (now + offset) % ONE_DAY;
      long todayAt0 = now - todayPassTime;
      if (isInSameYear(now, timeMills)) {
        // 1)显示昨天
        if (timeMills > todayAt0 - ONE_DAY) {
          StringBuilder sb = new StringBuilder();
          sb.append(resources.getString(R.string.yestoday))
                  .append(" ")
                  .append(formatTimeToday24(timeMills));
          timeString = sb.toString();
        } else {
          // x月x日 20:27
          timeString = formatTimeDisplayNoYear24(timeMills);
        }
      } else {
        // 显示年月日时分
        timeString = formatTimeDisplay24(timeMills);
      }
    }
    return timeString;
  }


  /**
   * This matches getTimeDurationInMoment for differences under a day. Beyond a day it returns only
   * HH:mm, with no date.
   */
  public static String getTimeDurationInMomentForHM(Context context, long timeMills) {
    final Resources resources = context.getResources();
    String timeString;

    // 当前进程时间
    long now = System.currentTimeMillis();
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    if (time < ONE_MIN) {
      timeString = resources.getString(R.string.just_now);
    } else if (time < ONE_HOUR) {
      int num = (int) (time / ONE_MIN);
      timeString = resources
              .getString(num == 1 ? R.string.num_minute_with_suffix : R.string.num_minutes_with_suffix,
                      num);
    } else if (time < ONE_DAY) {
      int num = (int) (time / ONE_HOUR);
      timeString = resources
              .getString(num == 1 ? R.string.num_hour_with_suffix : R.string.num_hours_with_suffix,
                      num);
    } else {
      timeString = formatTimeToday24(timeMills);
    }
    return timeString;
  }

  /**
   * Under a day it delegates to getTimeDurationInMomentForHM. Otherwise the month (Calendar.MONTH
   * is 0-based, hence + 1) and the day of month are passed unpadded as strings to
   * moment_month_day.
   */
  public static String getTimeDurationForStory(Context context, long timeMills) {
    long now = System.currentTimeMillis();
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    if (time < ONE_DAY) {
      return getTimeDurationInMomentForHM(context, timeMills);
    } else {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timeMills);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      return context.getResources().getString(R.string.moment_month_day, String.valueOf(month),
              String.valueOf(day));
    }
  }

  /**
   * The first test uses the signed difference, so any future timestamp yields just_now. The later
   * tests use the absolute value. The unit ladder is the same as getTimeDuration, with no suffix
   * strings.
   */
  public static String getPastTimeDuration(Context context, long timeMills) {
    final Resources resources = context.getResources();
    String timeString;

    long now = System.currentTimeMillis();
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    if (timeTemp < ONE_MIN) {
      timeString = resources.getString(R.string.just_now);
    } else if (time < ONE_HOUR) {
      int num = (int) (time / ONE_MIN);
      timeString = resources.getString(num == 1 ? R.string.num_minute : R.string.num_minutes, num);
    } else if (time < ONE_DAY) {
      int num = (int) (time / ONE_HOUR);
      timeString = resources.getString(num == 1 ? R.string.num_hour : R.string.num_hours, num);
    } else {
      if (time < MONTH_IN_MILLIS) {
        int num = (int) (time / ONE_DAY);
        timeString = resources.getString(num == 1 ? R.string.num_day : R.string.num_days, num);
      } else if (time < ONE_WEEK * 52) {
        int num = (int) (time / MONTH_IN_MILLIS);
        timeString = resources.getString(num == 1 ? R.string.num_month : R.string.num_months, num);
      } else {
        int num = (int) (time / (ONE_WEEK * 52));
        timeString = resources.getString(num == 1 ? R.string.num_year : R.string.num_years, num);
      }
    }
    return timeString;
  }

  /**
   * A timestamp of zero or less returns an empty string. Past one day, labels follow calendar
   * days, not elapsed time: after yesterday's midnight gives yestoday, the two days before that
   * give 2 and 3 days, and older ones give a date with "-" separators, with the year added only
   * when it differs from now.
   */
  public static String getPastTimeDurationWithSuffix(Context context, long timeMills) {
    if (timeMills <= 0) {
      return "";
    }
    final Resources resources = context.getResources();
    String timeString;

    long now = System.currentTimeMillis();
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    // 显示当天时间
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long offset = tz.getRawOffset();
    long todayPassTime = (now + offset) % ONE_DAY;
    // This is local midnight today, derived the same way as in getTimeDurationInMoment.
    long todayAt0 = now - todayPassTime;
    // below here：比当前0点的值小
    long yesterdayAt0 = todayAt0 - ONE_DAY;
    long before1DaysAt0 = todayAt0 - (2 * ONE_DAY);
    // This is three midnights back. A timestamp between it and before1DaysAt0 is labelled as 3
    // days ago.
    long before2DaysAt0 = todayAt0 - (3 * ONE_DAY);

    if (time < ONE_MIN) {
      timeString = resources.getString(R.string.just_now);
    } else if (time < ONE_HOUR) {
      int num = (int) (time / ONE_MIN);
      timeString = resources
              .getString(num == 1 ? R.string.num_minute_with_suffix : R.string.num_minutes_with_suffix,
                      num);
    } else if (time < ONE_DAY) {
      int num = (int) (time / ONE_HOUR);
      timeString = resources
              .getString(num == 1 ? R.string.num_hour_with_suffix : R.string.num_hours_with_suffix,
                      num);
    } else {
      if (timeMills > yesterdayAt0) {
        // yesterday
        timeString = resources.getString(R.string.yestoday);
      } else if (timeMills > before1DaysAt0) {
        // 2天前
        timeString = resources.getString(R.string.num_days_with_suffix, 2);
      } else if (timeMills > before2DaysAt0) {
        timeString = resources.getString(R.string.num_days_with_suffix, 3);
      } else {
        if (isInSameYear(now, timeMills)) {
          // 没有年份：MM-dd
          timeString = formatTimeMonthDayEn(timeMills, LINE_SEPARATOR);
        } else {
          timeString = formatTimeYearMonthDay(timeMills, LINE_SEPARATOR);
        }
      }
    }
    return timeString;
  }

  /**
   * This has the same signed just_now test as getPastTimeDuration, but every count uses the
   * with_suffix strings, including days, 31-day months and 364-day years.
   */
  public static String getPastTimeDurationWithSuffixV1(Context context, long timeMills) {
    if (timeMills <= 0) {
      return "";
    }
    final Resources resources = context.getResources();
    String timeString;

    long now = System.currentTimeMillis();
    long timeTemp = now - timeMills;
    long time = Math.abs(timeTemp);

    if (timeTemp < ONE_MIN) {
      timeString = resources.getString(R.string.just_now);
    } else if (time < ONE_HOUR) {
      int num = (int) (time / ONE_MIN);
      timeString = resources
              .getString(num == 1 ? R.string.num_minute_with_suffix : R.string.num_minutes_with_suffix,
                      num);
    } else if (time < ONE_DAY) {
      int num = (int) (time / ONE_HOUR);
      timeString = resources
              .getString(num == 1 ? R.string.num_hour_with_suffix : R.string.num_hours_with_suffix,
                      num);
    } else {
      if (time < MONTH_IN_MILLIS) {
        int num = (int) (time / ONE_DAY);
        timeString = resources
                .getString(num == 1 ? R.string.num_day_with_suffix : R.string.num_days_with_suffix,
                        num);
      } else if (time < ONE_WEEK * 52) {
        int num = (int) (time / MONTH_IN_MILLIS);
        timeString = resources
                .getString(num == 1 ? R.string.num_month_with_suffix : R.string.num_months_with_suffix,
                        num);
      } else {
        int num = (int) (time / (ONE_WEEK * 52));
        timeString = resources
                .getString(num == 1 ? R.string.num_year_with_suffix : R.string.num_years_with_suffix,
                        num);
      }
    }
    return timeString;
  }

  /**
   * This compares against the current time in the default zone.
   */
  public static boolean isInSameYear(long time1) {
    long time2 = System.currentTimeMillis();
    return isInSameYear(time1, time2);
  }

  /**
   * 判断两个时间戳是否在同一年
   *
   * @param time1
   * @param time2
   */
  public static boolean isInSameYear(long time1, long time2) {
    // One Calendar is reused for both years. That is safe because each get(YEAR) is read before
    // the next setTimeInMillis.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time1);
    int year1 = calendar.get(Calendar.YEAR);

    calendar.setTimeInMillis(time2);
    int year2 = calendar.get(Calendar.YEAR);
    return year1 == year2;
  }

  /**
   * Both year and month must match. Comparing the 0-based month alone would treat the same month
   * of different years as equal.
   */
  public static boolean isInSameMonth(long time1, long time2) {

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time1);
    int mon1 = calendar.get(Calendar.MONTH);
    int year1 = calendar.get(Calendar.YEAR);

    calendar.setTimeInMillis(time2);
    int mon2 = calendar.get(Calendar.MONTH);
    int year2 = calendar.get(Calendar.YEAR);

    return year1 == year2 && mon1 == mon2;
  }

  /**
   * Calendar.HOUR runs 0–11 within each half day. For example, 05:30 is AM with hour 5, giving
   * before_dawn. 09:00 gives forenoon, and any PM time such as 13:00 gives afternoon. This reads
   * resources from GlobalConfig.CONTEXT, not from a passed context.
   */
  public static String getAMPM(long timeMill) {
    Resources resources = GlobalConfig.CONTEXT.getResources();

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMill);

    int ampm = calendar.get(Calendar.AM_PM);
    int hour = calendar.get(Calendar.HOUR);
    if (ampm == Calendar.AM) {
      // [00:00, 06:00)    凌晨
      // [06:00, 12:00)    上午
      return hour < 6 ? resources.getString(R.string.before_dawn)
              : resources.getString(R.string.forenoon);
    } else {
      // [12:00,24:00)   下午
      return resources.getString(R.string.afternoon);
    }
  }

  /**
   * 策略：
   * 1）在本年内：今天、昨天、一周内分别显示，其余显示月日时分
   * 2）跨年显示年月日时分
   *
   * @param context
   * @param timeMills
   */
  public static String getPastTimeDurationInMessage(Context context, long timeMills) {
    // Only negative input returns empty here. Zero is formatted like any other timestamp.
    if (timeMills < 0) {
      return "";
    }
    // 显示当天时间(时区的影响)
    long now = System.currentTimeMillis();
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long offset = tz.getRawOffset();
    long todayPassTime = (now + offset) % ONE_DAY;
    long todayAt0 = now - todayPassTime;
    // 1)显示月日时分
    if (isInSameYear(now, timeMills)) {
      Resources resources = context.getResources();
      long tomorrowAt0 = todayAt0 + ONE_DAY;
      long yesterdayAt0 = todayAt0 - ONE_DAY;
      // This equals todayAt0 minus six days. Timestamps after it and at or before yesterday's
      // midnight get the weekday form from formatTimeWeek.
      long weekdaysAt0 = tomorrowAt0 - ONE_WEEK;
      // below here：比当前0点的值小
      if (timeMills > tomorrowAt0) {
        // 其他具体日期 + 时间：MM/dd a h:mm
        return formatTimeDisplayNoYear12(timeMills);
      } else if (timeMills > todayAt0) {
        // 今天：a h:mm
        return getAMPM(timeMills) + " " + formatTimeToday12(timeMills);
      } else if (timeMills > yesterdayAt0) {
        StringBuilder sb = new StringBuilder();
        sb.append(resources.getString(R.string.yestoday))
                .append(" ")
                .append(getAMPM(timeMills))
                .append(" ")
                .append(formatTimeToday12(timeMills));
        return sb.toString();
      } else if (timeMills > weekdaysAt0) {
        return formatTimeWeek(timeMills);
      } else {
        return formatTimeDisplayNoYear12(timeMills);
      }
    } else {
      // 跨年度：yyyy/MM/dd a h:mm
      return formatTimeDisplay12(timeMills);
    }
  }

  /**
   * This locks the same object that isSameDay and the two-argument isSameDay use, so the shared
   * "yyyy.MM.dd" format is never used by two threads at once.
   */
  public static String getCurrentYearMonthDay() {
    synchronized (DATE_FORMAT_YMD_POINT) {
      long currentTime = System.currentTimeMillis();
      return DATE_FORMAT_YMD_POINT.format(new Date(currentTime));
    }
  }

  /**
   * The millis are divided by 1000f and printed with the "0.0" pattern, then "s" is appended. For
   * example, 2000 ms gives 2.0 and then "2.0s".
   */
  public static String getDecimalSeconds(long mills) {
    if (sDecimalSecondFormat == null) {
      sDecimalSecondFormat = LocaleUSUtil.newDecimalFormat("0.0");
    }
    return sDecimalSecondFormat.format((mills / SECOND_DECIMAL_IN_MILLIS)) + "s";
  }

  /**
   * Day equality is string equality of "yyyy.MM.dd" in the default time zone. The lock is released
   * before getCurrentYearMonthDay takes it again.
   */
  public static boolean isSameDay(long time) {
    String dayOfMills;
    synchronized (DATE_FORMAT_YMD_POINT) {
      dayOfMills = DATE_FORMAT_YMD_POINT.format(new Date(time));
    }
    String currentDay = getCurrentYearMonthDay();
    // 时区的影响！！
    return dayOfMills.equals(currentDay);
  }

  /**
   * Both timestamps are formatted under one lock acquisition, so each is rendered in the same
   * default zone.
   */
  public static boolean isSameDay(long starTime, long endTime) {
    synchronized (DATE_FORMAT_YMD_POINT) {
      return DATE_FORMAT_YMD_POINT.format(new Date(starTime))
              .equals(DATE_FORMAT_YMD_POINT.format(new Date(endTime)));
    }
  }

  /**
   * In the zh branch the month-day comes first, then the two-space HH:mm.
   * DATE_FORMAT_HM_24_WITH_SPACES is used while only DATE_FORMAT_DISPLAY_NOYEAR_24_EN is locked.
   */
  public static String getTimeDisplayWithTwoSpaces(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_NOYEAR_24_EN) {
      if (Utils.isZhLanguage()) {
        Date date = new Date(timeMills);
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeMonthDay(timeMills))
                .append(DATE_FORMAT_HM_24_WITH_SPACES.format(date));
        return sb.toString();
      }
      return DATE_FORMAT_DISPLAY_NOYEAR_24_EN.format(new Date(timeMills));
    }
  }

  public static String getEngTimeDisplayWithTwoSpaces(long timeMills) {
    synchronized (DATE_FORMAT_DISPLAY_NOYEAR_24_EN) {
      return DATE_FORMAT_DISPLAY_NOYEAR_24_EN.format(new Date(timeMills));
    }
  }

  /**
   * 作用：计算两个日期的相隔天数（按自然日计算，忽略时分秒）
   * e.g 今天与明天相隔一天
   */
  public static int getDetalDayCount(long startTimestamp, long endTimestamp) {
    Calendar fromCalendar = Calendar.getInstance();
    fromCalendar.setTimeInMillis(startTimestamp);
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTimeInMillis(endTimestamp);

    int fromDayNum = fromCalendar.get(Calendar.DAY_OF_YEAR);
    int nowDayNum = nowCalendar.get(Calendar.DAY_OF_YEAR);
    int fromYear = fromCalendar.get(Calendar.YEAR);
    int nowYear = nowCalendar.get(Calendar.YEAR);
    int subDay = 0;
    if (fromYear != nowYear) {
      for (int i = fromYear; i < nowYear; i++) {
        if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
          subDay += 366;
        } else {
          subDay += 365;
        }
      }
      subDay += (nowDayNum - fromDayNum);
    } else {
      subDay = nowDayNum - fromDayNum;
    }
    return subDay;
  }

  /**
   * 获取 视频总时长 格式 ：大于等于1小时 显示 HH:mm:ss; 小于1小时 显示 m:ss
   */
  public static String getDuration(long length) {
    String durationString;
    if (length >= ONE_HOUR) {
      synchronized (DATE_FORMAT_HMS) {
        DATE_FORMAT_HMS
                .setTimeZone(TimeZone.getTimeZone("GMT+00:00"));// 避免时区偏移影响时长显示
        durationString = DATE_FORMAT_HMS.format(new Date(length));
      }
    } else {
      synchronized (DATE_FORMAT_MS_SINGLE) {
        // The zone is set on each call, inside the lock, because this shared formatter keeps it as
        // mutable state.
        DATE_FORMAT_MS_SINGLE.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        durationString = DATE_FORMAT_MS_SINGLE.format(new Date(length));
      }
    }
    return durationString;
  }

  /**
   * 获取 视频总时长 格式 ：大于等于1小时 显示 HH:mm:ss; 小于1小时 显示 mm:ss
   */
  public static String getMSDuration(long length) {
    String durationString;
    if (length >= ONE_HOUR) {
      synchronized (DATE_FORMAT_HMS) {
        DATE_FORMAT_HMS.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        durationString = DATE_FORMAT_HMS.format(new Date(length));
      }
    } else {
      synchronized (DATE_FORMAT_MS) {
        DATE_FORMAT_MS.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        durationString = DATE_FORMAT_MS.format(new Date(length));
      }
    }
    return durationString;
  }

  /**
   * Calendar.getInstance() starts at now in the default zone. Only the time fields are
   * overwritten, which gives the last millisecond of today.
   */
  public static long getCurrentDayEndTime() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    cal.set(Calendar.MILLISECOND, 999);
    return cal.getTime().getTime();
  }

  /**
   * The calendar date stays that of timeMillis in the default zone, and the time is moved to
   * 23:59:59.999.
   */
  public static long getDayEndTime(long timeMillis) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(timeMillis));
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    cal.set(Calendar.MILLISECOND, 999);
    return cal.getTime().getTime();
  }

  /**
   * The fields are set through Calendar.set with no range check here, so how out-of-range values
   * are handled is left to Calendar leniency.
   */
  public static long getCurrentDayAtTime(int hour, int min, int second, int milliSecond) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, min);
    cal.set(Calendar.SECOND, second);
    cal.set(Calendar.MILLISECOND, milliSecond);
    return cal.getTime().getTime();
  }

  /**
   * The zh branch fills MONTH_FORMAT with the 1-based month number. The other branch uses the US
   * "MMM" abbreviation.
   */
  public static String getMultiLanguageMonthSummary(long timeMills) {
    if (Utils.isZhLanguage()) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timeMills);
      int month = calendar.get(Calendar.MONTH) + 1;
      return String.format(Locale.CHINA, MONTH_FORMAT, month);
    } else {
      return DATE_FORMAT_MMM.format(new Date(timeMills));
    }
  }

  /**
   * This gives "yyyy-MM-dd" with US digits in the default time zone.
   */
  public static String getSatDate(long timeMills) {
    return SAT_DATE.format(new Date(timeMills));
  }

  /**
   * Hours wrap past midnight. For example, srcHour 22 and desHour 2 give 24 + (2 - 22) = 4, so
   * 14,400,000 ms. Equal hours give 0, not a full day.
   */
  public static long getHourTimeDiff(int srcHour, int desHour) {
    int lenHour;
    if (srcHour <= desHour) {
      lenHour = desHour - srcHour;
    } else {
      lenHour = HOURS_IN_ONE_DAY + (desHour - srcHour);
    }
    return lenHour * ONE_HOUR;
  }

  /**
   * 仅显示日期
   */
  public static String formatTimeDisplayYMD(long timeMills) {
    synchronized (DATE_FORMAT_YMD_EN) {
      if (Utils.isZhLanguage()) {
        Date date = new Date(timeMills);
        return getYMDDataFormat().format(date);
      } else {
        return DATE_FORMAT_YMD_EN.format(new Date(timeMills));
      }
    }
  }
}
