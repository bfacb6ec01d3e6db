package com.kwai.apm.message;

import java.util.List;

/**
 * Memory and thread figures of the process at the time of the exception.
 */
public class MemoryInfo {
  public long mTotalMB;
  public long mAvailableMB;
  public long mJavaMaxMB;
  public long mJavaTotalMB;
  public long mJavaFreeMB;
  public long mVssKB;
  public long mRssKB;
  public int mThreadsCount;
  public int mFdCount;
  public List<ThreadInfo> mAllThreads;
}
