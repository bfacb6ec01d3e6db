package com.kwai.apm.message;

import java.io.Serializable;

/**
 * One recorded exception, as written to the dump folder's message file and sent as the event's
 * JSON. The detail and backtrace fields hold text or JSON made by ExceptionUtil and the reporters.
 */
public class ExceptionMessage implements Serializable {
  public String mCrashDetail = "";
  public String mLogUUID = "Unknown";
  public int mIndex = -1;
  public int mPid = -1;
  public int mTid = -1;
  public String mProcessName = "Unknown";
  public String mThreadName = "Unknown";
  public String mThreadStatus = "";
  public String mThreadDetail = "";
  public String mReason = "";
  public String mCrashType = "";
  public long mCurrentTimeStamp;
  public String mJavaBacktrace = "";
  public String mNativeBacktrace = "";
  public String mMemoryInfo = "{}";
  public String mDiskInfo = "";
  public String mDumpsys = "";
  public String mLogcat = "";
  public String mErrorMessage = "";
  public String mCurrentActivity = "Unknown";
  public String mIsAppOnForeground = "Unknown";
  public String mCustomMsg = "";
  public String mRobustInfo = "";
  public String mLaunched = "Unknown";
  public long mUsageTimeMills = -1;
  public String mVersionName = "";
  public String mChannel = "";
  public String mRom = "";
  public String mSocName = "";
  public String mFingerprint = "";
}
