package com.kwai.apm.message;

/**
 * One thread of a dump; the backtraces are Backtrace JSON.
 */
public class ThreadInfo {
  public String mName;
  public int mIndex;
  public int mTid;
  public String mJavaBacktrace;
  public String mNativeBacktrace;
}
