package com.kwai.obiwanio;

/**
 * Writes "yyyy-MM-dd HH:mm:ss.SSS" into one reused char array. The date part is only rewritten
 * when the day changes.
 */
public class TimeStampToCharArrayHelper {

  private final char[] mChars = "0000-00-00 00:00:00.000".toCharArray();
  private int mYear = -1;
  private int mMonth = -1;
  private int mDay = -1;

  public void init(int year, int month, int day, int hour, int minute, int second,
      int millisecond) {
    getTimeStampCharArray(year, month, day, hour, minute, second, millisecond);
  }

  /**
   * The returned array is overwritten by the next call.
   */
  public char[] getTimeStampCharArray(int year, int month, int day, int hour, int minute,
      int second, int millisecond) {
    if (year != mYear || month != mMonth || day != mDay) {
      mYear = year;
      mMonth = month;
      mDay = day;
      put(0, 4, year);
      put(5, 2, month);
      put(8, 2, day);
    }
    put(11, 2, hour);
    put(14, 2, minute);
    put(17, 2, second);
    put(20, 3, millisecond);
    return mChars;
  }

  private void put(int offset, int width, int value) {
    for (int i = offset + width - 1; i >= offset; i--) {
      mChars[i] = (char) ('0' + value % 10);
      value /= 10;
    }
  }
}
