/*
 * Formats a LogInfo as one text line: level letter, timestamp, pid, thread, biz name, tag, message
 * and optional args, separated by '|' and ending with a newline. The constructor seeds the
 * timestamp recorder and the char-array helper with the current wall-clock time. doIntercept then
 * uses them to turn each log's creation time into characters. Messages of up to 1024 characters
 * reuse one shared StringBuilder, so the returned builder is overwritten by the next call, and
 * concurrent calls would share it.
 */
package com.kwai.router;

import android.text.TextUtils;

import com.kwai.logger.LogInfo;
import com.kwai.obiwanio.TimeStampRecorder;
import com.kwai.obiwanio.TimeStampToCharArrayHelper;

public class FormatInterceptor {

  private static final int MESSAGE_MAX_LENGTH = 1024;

  private static final String STR_VERBOSE = "V";
  private static final String STR_DEBUG = "D";
  private static final String STR_INFO = "I";
  private static final String STR_WARN = "W";
  private static final String STR_ERROR = "E";
  private static final String STR_ASSERT = "A";
  private static final String STR_UNKNOWN = "-";

  private static final String NOT_AVALIBLE = "N/A";


  private final TimeStampRecorder mTimeStampRecorder = new TimeStampRecorder();
  private final TimeStampToCharArrayHelper mTimeStampToCharArrayHelper = new TimeStampToCharArrayHelper();

  private final StringBuilder mStringBuilder = new StringBuilder(MESSAGE_MAX_LENGTH);

  public FormatInterceptor() {
    TimeStampRecorder.TimeStamp initStamp = mTimeStampRecorder.init(System.currentTimeMillis());
    mTimeStampToCharArrayHelper.init(initStamp.mYear, initStamp.mMonth, initStamp.mDay,
        initStamp.mHour, initStamp.mMinute, initStamp.mSecond, initStamp.mMillisecond);
  }

  public StringBuilder doIntercept(LogInfo logInfo) {
    StringBuilder stringBuilder;
    // Longer messages get a fresh builder sized for the message plus 100 characters for the
    // prefix, so the shared one is not grown. For example, a 3000-character message gives a
    // capacity of 3100.
    if (logInfo.mMessage.length() > MESSAGE_MAX_LENGTH) {
      stringBuilder = new StringBuilder(logInfo.mMessage.length() + 100);
    } else {
      stringBuilder = mStringBuilder;
    }
    try {
      // Clears whatever the previous call left in the shared builder.
      stringBuilder.setLength(0);

      // Append prefix
      stringBuilder
          .append(getLevelPrefix(logInfo.mLevel)).append('|');

      TimeStampRecorder.TimeStamp timeStamp =
          mTimeStampRecorder.getTimeStamp(logInfo.mCreateTime);

      stringBuilder.append(mTimeStampToCharArrayHelper.getTimeStampCharArray(
          timeStamp.mYear, timeStamp.mMonth, timeStamp.mDay,
          timeStamp.mHour, timeStamp.mMinute, timeStamp.mSecond, timeStamp.mMillisecond
      ));

      // Log pid
      stringBuilder.append('|').append(logInfo.mProcessId).append(' ');

      // Log thread
      if (TextUtils.isEmpty(logInfo.mThreadName)) {
        // With no thread name, only "N/A" is written and the thread id is left out.
        stringBuilder.append(NOT_AVALIBLE);
      } else {
        // Writes the thread name and id joined by a dash, for example "main-1".
        stringBuilder.append(logInfo.mThreadName).append('-').append(logInfo.mThreadId);
      }
      stringBuilder.append("|M:").append(logInfo.mBizName);
      stringBuilder.append("|T:").append(logInfo.mTag);
      stringBuilder.append("|D:").append(logInfo.mMessage);

      // Log extra args
      if (!TextUtils.isEmpty(logInfo.mArgsStr)) {
        stringBuilder.append(' ');
        stringBuilder.append(logInfo.mArgsStr);
      }
      stringBuilder.append('\n');
    } catch (OutOfMemoryError e) {
      // ignore
    }

    // If OutOfMemoryError stops the appends, the builder is still returned with only what was
    // appended so far, possibly without the trailing newline.
    return stringBuilder;
  }

  /**
   * Maps the single flags 1, 2, 4, 8, 16 and 32 to V, D, I, W, E and A. Any other value, including
   * a combination such as 3, gives "-".
   */
  public static final String getLevelPrefix(int level) {
    // Levels are bit flags, not android.util.Log priorities
    switch (level) {
      case 32:
        return STR_ASSERT;
      case 16:
        return STR_ERROR;
      case 8:
        return STR_WARN;
      case 4:
        return STR_INFO;
      case 2:
        return STR_DEBUG;
      case 1:
        return STR_VERBOSE;
      default:
        return STR_UNKNOWN;
    }
  }
}
