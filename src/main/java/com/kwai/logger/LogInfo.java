/*
 * Plain mutable record of one log entry with public fields, filled in field by field by the
 * logging code; mIsSaveToSeparateFile starts false.
 */
package com.kwai.logger;

/**
 * @description: 存储日志信息的类
 *
 */

public class LogInfo {
  public long mCreateTime;
  public String mProcessName;
  public String mProcessId;
  public String mThreadName;
  public long mThreadId;
  public int mLevel;
  public String mTag;
  public String mMessage;
  public String mBizName;
  public String mArgsStr;
  //是否保存到独立模块日志文件中
  public boolean mIsSaveToSeparateFile = false;
}
