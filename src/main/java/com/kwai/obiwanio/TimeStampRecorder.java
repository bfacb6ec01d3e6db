/*
 * Splits epoch-millisecond times into calendar fields while reusing one TimeStamp object. init
 * must be called first to create that object; getTimeStamp then runs the full Calendar conversion
 * only when the time lies outside the cached day, and otherwise derives hour, minute, second and
 * millisecond by arithmetic from the cached day start. Callers share the returned TimeStamp, which
 * later calls overwrite.
 */
package com.kwai.obiwanio;

import java.util.Calendar;

public class TimeStampRecorder {

  private static final int ONE_SECOND = 1000;
  private static final int ONE_MINUTE = ONE_SECOND * 60;
  private static final int ONE_HOUR = ONE_MINUTE * 60;
  private static final long ONE_DAY = ONE_HOUR * 24;

  private TimeStamp mLastTimeStamp;
  private long mLastDayStartTimeStamp;
  private Calendar mCalendarInstance;


  public TimeStamp init(long timestamp) {
    mLastTimeStamp = new TimeStamp();
    initCompute(timestamp);
    return mLastTimeStamp;
  }

  /**
   * Example: with cached day start D, timestamp D + 3,723,004 gives 1 h, 2 min, 3 s, 4 ms, while
   * year, month and day stay from the last full compute.
   */
  public TimeStamp getTimeStamp(long timestamp) {
    if (!isInSameDay(timestamp)) {
      initCompute(timestamp);
    } else {
      computeHourMinuteSecondAndMillisecond(mLastTimeStamp,
          (int) (timestamp - mLastDayStartTimeStamp));
    }
    return mLastTimeStamp;
  }

  private void initCompute(long timestamp) {
    computeTimeStamp(mLastTimeStamp, timestamp);
    // Day start is the timestamp minus its local time of day, so it follows the Calendar's default
    // time zone.
    mLastDayStartTimeStamp = computeDayStartMillisecond(mLastTimeStamp, timestamp);
  }

  private boolean isInSameDay(long curTimeStamp) {
    // Times before the cached day start force a full recompute.
    if (curTimeStamp < mLastDayStartTimeStamp) {
      return false;
    }
    // A day here is a fixed ONE_DAY of 86,400,000 after the cached start.
    return (curTimeStamp - mLastDayStartTimeStamp) < ONE_DAY;
  }

  private long computeDayStartMillisecond(TimeStamp timeStamp, long timestamp) {
    // Fits in int: the largest value, for 23:59:59.999, is 86,399,999.
    int
        hourMinuteSecondAndMillisecond =
        timeStamp.mHour * ONE_HOUR + timeStamp.mMinute * ONE_MINUTE +
            timeStamp.mSecond * ONE_SECOND +
            timeStamp.mMillisecond;
    return timestamp - hourMinuteSecondAndMillisecond;
  }

  private void computeHourMinuteSecondAndMillisecond(TimeStamp timeStamp,
      int hourMinuteSecondAndMillisecond) {
    timeStamp.mHour = hourMinuteSecondAndMillisecond / ONE_HOUR;
    hourMinuteSecondAndMillisecond %= ONE_HOUR;
    timeStamp.mMinute = hourMinuteSecondAndMillisecond / ONE_MINUTE;
    hourMinuteSecondAndMillisecond %= ONE_MINUTE;
    timeStamp.mSecond = hourMinuteSecondAndMillisecond / ONE_SECOND;
    timeStamp.mMillisecond = hourMinuteSecondAndMillisecond % ONE_SECOND;
  }

  private void computeTimeStamp(TimeStamp timeStamp, long timestamp) {
    if (mCalendarInstance == null) {
      mCalendarInstance = Calendar.getInstance();
    }
    mCalendarInstance.setTimeInMillis(timestamp);
    timeStamp.mYear = mCalendarInstance.get(Calendar.YEAR);
    // Calendar months start at 0, so one is added to give 1 to 12.
    timeStamp.mMonth = mCalendarInstance.get(Calendar.MONTH) + 1;
    timeStamp.mDay = mCalendarInstance.get(Calendar.DAY_OF_MONTH);
    timeStamp.mHour = mCalendarInstance.get(Calendar.HOUR_OF_DAY);
    timeStamp.mMinute = mCalendarInstance.get(Calendar.MINUTE);
    timeStamp.mSecond = mCalendarInstance.get(Calendar.SECOND);
    timeStamp.mMillisecond = mCalendarInstance.get(Calendar.MILLISECOND);
  }


  public static class TimeStamp {

    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public int mSecond;
    public int mMillisecond;

  }
}
