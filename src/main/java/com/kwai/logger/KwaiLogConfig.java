/*
 * Holds one logger instance's settings: file block and daily size limits, retention days, buffer
 * size, upload host and interval, output, encryption and compression switches, and the log level.
 * Identity values such as device id, user id and passport tokens are not stored here. They are
 * read from the Azeroth common parameters on every call, and the sampling setters forward to the
 * ReporterManager singleton. setMaxDay and setFileDailySize reject bad input by throwing in
 * Azeroth debug mode, and otherwise they log an error and keep the old value. The daily file count
 * is recomputed from daily size over block size only while per-file compression is off, so set
 * that switch before the size setters.
 */
package com.kwai.logger;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.reporter.ReporterManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class KwaiLogConfig {

  private static final String TAG = "KwaiLogConfig";

  /**
   * 2. 单顺序文件占用的最大存储空间
   */
  private long mFileBlockSize = 5 * 1024 * 1024;
  /**
   * 1. 设置最大保存天数
   */
  private int mMaxDay = 3;
  /**
   * 3. 每天产生的最大文件数
   */
  private int mFileBlockCount = 20;
  /**
   * 4. 每天保存的最大空间
   */
  private long mFileDailySize = 100 * 1024 * 1024;
  /**
   * 8. 上传一次文件的最大空间
   */
  private long mFileUploadSize = 100 * 1024 * 1024;
  /**
   * 5. 设置文件缓冲的大小
   */
  private int mFileBufferSize = 32 * 1024;
  /**
   * 6. 配置日志上传的地址
   */
  private String mFileUploadHost = "";

  /**
   * 5. 配置应用名
   */
  private String mAppName = "app";
  /**
   * 6. 是否控制台输出日志
   */
  private boolean mEnableLogcat = true;
  /**
   * 7. 是否文件输出日志
   */
  private boolean mEnableFile = true;
  /**
   * 8.1 是否需要加密日志
   */
  private boolean mEnableEncrypt = false;

  /**
   * 8.2 是否压缩日志文件
   */
  private boolean mEnableCompress = false;

  /**
   * 8.3 是否按单个文件压缩；开启时不重新计算每天的文件数
   */
  private boolean mEnableCompressPerFile = true;

  /**
   * 9. 日志生成的等级
   */
  private @LogLevle
  int mLogLevel = LogLevle.ALL;

  /**
   * Keeps the caller's list reference as given; the field stays null until this is called.
   */
  public void setRightPrefixList(List<String> rightPrefixList) {
    mRightPrefixList = rightPrefixList;
  }

  private List<String> mRightPrefixList;

  public void setWifiLimited(boolean wifiLimited) {
    mWifiLimited = wifiLimited;
  }

  /**
   * Defaults to false until setWifiLimited is called.
   */
  private boolean mWifiLimited;

  public List<String> getRightPrefixList() {
    return mRightPrefixList;
  }

  public boolean isWifiLimited() {
    return mWifiLimited;
  }

  /**
   * Source retention only: the annotation is gone after compilation and setLogLevel takes a plain
   * int, so nothing checks that a stored level is one of these constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LogLevle {
    int ABOVE_DEBUG = 60;
    int ABOVE_INFO = 56;
    int ABOVE_VERBOSE = 62;
    int ALL = 63;
  }

  /**
   * Defaults to false and is only read back through getLogUseSyncMode.
   */
  private boolean mLogUseSyncMode = false;

  /**
   * 日志文件根目录
   */
  private final String mFileRootFolder;

  /**
   * 日志上传间隔
   */
  private long mUploadInterval = 0;

  /**
   * A null or empty appName keeps the default "app". rootPath is stored unchecked and cannot
   * change afterwards because the field is final.
   */
  public KwaiLogConfig(String appName, String rootPath) {
    if (!TextUtils.isEmpty(appName)) {
      mAppName = appName;
    }
    mFileRootFolder = rootPath;
  }

  /**
   * Like getDid, getToken, getUid and getKpn below, this reads Azeroth's common parameters at call
   * time, so later changes there show up without rebuilding the config.
   */
  public String getSid() {
    return Azeroth.get().getCommonParams().getPassportServiceID();
  }

  public String getFileRootFolder() {
    return mFileRootFolder;
  }

  public String getAppName() {
    return mAppName;
  }

  public boolean isEnableLogcat() {
    return mEnableLogcat;
  }

  /**
   * Returns the same field as isEnableLogcat; the two are interchangeable.
   */
  public boolean enableLogcat() {
    return mEnableLogcat;
  }

  public void setEnableLogcat(boolean enableLogcat) {
    mEnableLogcat = enableLogcat;
  }

  public boolean enableFile() {
    return mEnableFile;
  }

  public void setEnableFile(boolean enableFile) {
    mEnableFile = enableFile;
  }

  public boolean enableEncrypt() {
    return mEnableEncrypt;
  }

  public void setEnableEncrypt(boolean enableEncrypt) {
    mEnableEncrypt = enableEncrypt;
  }

  public boolean enableCompress() {
    return mEnableCompress;
  }

  public void setEnableCompress(boolean enableCompress) {
    mEnableCompress = enableCompress;
  }

  public boolean enableCompressPerFile() {
    return mEnableCompressPerFile;
  }

  public void setEnableCompressPerFile(boolean enableCompressPerFile) {
    mEnableCompressPerFile = enableCompressPerFile;
  }

  public int getLogLevel() {
    return mLogLevel;
  }

  public void setLogLevel(int logLevel) {
    mLogLevel = logLevel;
  }

  public int getMaxDay() {
    return mMaxDay;
  }

  /**
   * Accepts 3 to 7 inclusive. A value such as 2 or 8 throws IllegalArgumentException in debug
   * mode; otherwise it is only logged and the previous value (3 by default) stays.
   */
  public void setMaxDay(int maxDay) {
    if (maxDay >= 3 && maxDay <= 7) {
      mMaxDay = maxDay;
    } else {
      if (Azeroth.get().isDebugMode()) {
        throw new IllegalArgumentException("MaxDay : arg out or range.");
      }
      Log.e(TAG, "MaxDay : arg out or range.");
    }
  }

  public void setUploadInterval(long second) {
    mUploadInterval = second;
  }

  public long getUploadInterval() {
    return mUploadInterval;
  }

  public long getFileBlockSize() {
    return mFileBlockSize;
  }

  /**
   * No check against the daily size is made here. With per-file compression on (the default) the
   * file count keeps its current value; otherwise it is recomputed from the new block size.
   */
  public void setFileBlockSize(long fileBlockSize) {
    mFileBlockSize = fileBlockSize;
    if (mEnableCompressPerFile) {
      return;
    }
    reCalculateBlockCount();
  }

  /**
   * The check uses the block size current at call time, so when shrinking both limits set the
   * block size first: with the default 5 MB block, a 4 MB daily size is rejected.
   */
  public void setFileDailySize(long fileDailySize) {
    // 容错
    if (fileDailySize < mFileBlockSize) {
      errorArg("fileDailySize", String.valueOf(fileDailySize));
      return;
    }
    mFileDailySize = fileDailySize;
    if (mEnableCompressPerFile) {
      return;
    }
    reCalculateBlockCount();
  }

  public long getFileUploadSize() {
    return mFileUploadSize;
  }

  /**
   * The int argument is widened to the long field, so this setter cannot store more than
   * Integer.MAX_VALUE bytes.
   */
  public void setFileUploadSize(int fileUploadSize) {
    mFileUploadSize = fileUploadSize;
  }

  public int getFileBufferSize() {
    return mFileBufferSize;
  }

  public void setFileBufferSize(int fileBufferSize) {
    mFileBufferSize = fileBufferSize;
  }

  /**
   * Shared reject path: it throws in Azeroth debug mode, otherwise it logs the same text and
   * returns, and the caller then skips its assignment.
   */
  private void errorArg(String tip, String a) {
    if (Azeroth.get().isDebugMode()) {
      throw new IllegalArgumentException(tip + a + KwaiLogConstant.ARG_OUT_RANGE);
    }
    Log.e(TAG, tip + a + KwaiLogConstant.ARG_OUT_RANGE);
  }

  /**
   * Integer division truncates: 100 MB daily over 5 MB blocks gives the default 20, while 100 MB
   * over 3 MB blocks gives 33. A positive block size is required for this division.
   */
  private void reCalculateBlockCount() {
    mFileBlockCount = (int) (mFileDailySize / mFileBlockSize);
  }

  public int getFileBlockCount() {
    return mFileBlockCount;
  }

  public String getFileUploadHost() {
    return mFileUploadHost;
  }

  public void setFileUploadHost(String fileUploadHost) {
    mFileUploadHost = fileUploadHost;
  }

  public String getDid() {
    return Azeroth.get().getCommonParams().getDeviceId();
  }

  public String getToken() {
    return Azeroth.get().getCommonParams().getPassportServiceToken();
  }

  public String getUid() {
    return Azeroth.get().getCommonParams().getUserId();
  }

  public String getKpn() {
    return Azeroth.get().getCommonParams().getProductName();
  }

  public boolean testEnv() {
    return Azeroth.get().getCommonParams().isTestMode();
  }

  /**
   * Each sampling setter changes ReporterManager's singleton state rather than this config, and
   * returns ReporterManager's result instead of this object.
   */
  public ReporterManager setInitSample(float initSample) {
    return ReporterManager.get().setInitSample(initSample);
  }

  public ReporterManager setLogCostSample(float logCostSample) {
    return ReporterManager.get().setLogCostSample(logCostSample);
  }

  public ReporterManager setReceiveTaskSample(float receiveTaskSample) {
    return ReporterManager.get().setReceiveTaskSample(receiveTaskSample);
  }

  public ReporterManager setUploadTaskSample(float uploadTaskSample) {
    return ReporterManager.get().setUploadTaskSample(uploadTaskSample);
  }

  public ReporterManager setLogcatFileInfoSample(float logcatFileInfoSample) {
    return ReporterManager.get().setLogcatFileInfoSample(logcatFileInfoSample);
  }

  private String isDebugEnv;

  public void setObiwanDebugEnv(String env){
    isDebugEnv = env;
  }

  /**
   * True only for the exact string "debug". Before setObiwanDebugEnv is called the field is null
   * and this returns false.
   */
  public boolean isDebugEnv(){
    return "debug".equals(isDebugEnv);
  }

  public void setLogUseSyncMode(boolean logUseSyncMode){
    this.mLogUseSyncMode = logUseSyncMode;
  }

  public boolean getLogUseSyncMode(){
    return mLogUseSyncMode;
  }
}
