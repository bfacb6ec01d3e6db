/*
 * Records the timing, size, token and error details of one upload task and turns them into a Gson
 * JsonObject for reporting. The constructor stamps the receive time with
 * SystemClock.elapsedRealtime. A phase's cost is measured in two calls: the matching setXBeginTime
 * stores the phase start, and the matching setXTimeCost then subtracts it from the current elapsed
 * time. setEndTimeCost also fixes the end stamp and the total cost since the task was received.
 * toJsonObject reads every field and adds the error fields only for failed tasks.
 */
package com.kwai.reporter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;

public class TaskUploadInfo {

  public long mReceiveTime;
  public String mTaskId;

  /**
   * Defaults to true, so a task counts as successful until setIsSuccess(false) is called;
   * setIsSuccess returns this so calls can be chained.
   */
  public boolean isSuccess = true;

  public long mWaitTimeCost;
  public long mStartTimeCost;
  public long mZipTimeCost;

  public float mZipRate;
  public long mFileLength, mFileCount;

  public long mZipFileLength;

  public String mUploadToken;

  public long mUploadTimeCost;
  public long mEndTimeCost;
  public long mTotalTimeCost;

  public int mErrCode;
  public String mErrMsg;

  public int mRetryCount;

  /**
   * These begin times are elapsedRealtime values. If a begin setter is not called before its cost
   * setter, the begin time stays 0 and the cost becomes the whole time since boot.
   */
  private long mStartBeginTime;
  private long mZipBeginTime;
  private long mRealUploadBeginTime;
  private long mEndBeginTime;

  public long mEndTime;

  TaskUploadInfo(String taskId) {
    mTaskId = taskId;
    mReceiveTime = SystemClock.elapsedRealtime();
  }

  TaskUploadInfo setIsSuccess(boolean isSuccess) {
    this.isSuccess = isSuccess;
    return this;
  }

  void setWaitTimeCost(long cost) {
    mWaitTimeCost = cost;
  }

  void setStartTimeCost() {
    mStartTimeCost = SystemClock.elapsedRealtime() - mStartBeginTime;
  }

  void setZipTimeCost() {
    mZipTimeCost = SystemClock.elapsedRealtime() - mZipBeginTime;
  }

  void setZipRate(float mZipRate) {
    this.mZipRate = mZipRate;
  }

  void setFileLength(long length) {
    mFileLength = length;
  }

  void setFileCount(long count) {
    mFileCount = count;
  }

  void setZipFileLength(long zipFileLength) {
    mZipFileLength = zipFileLength;
  }

  void setUploadToken(String uploadToken) {
    mUploadToken = uploadToken;
  }

  void setUploadTimeCost() {
    mUploadTimeCost = SystemClock.elapsedRealtime() - mRealUploadBeginTime;
  }

  void setEndTimeCost() {
    mEndTime = SystemClock.elapsedRealtime();
    // Example: end begin 1000 and now 1500 give an end cost of 500; with a receive time of 200,
    // the total is about 1300. A second clock read is used for the total, so it can exceed
    // mEndTime minus mReceiveTime by a tick.
    mEndTimeCost = mEndTime - mEndBeginTime;
    mTotalTimeCost = SystemClock.elapsedRealtime() - mReceiveTime;
  }

  void setErrCode(int errCode) {
    mErrCode = errCode;
  }

  void setErrMsg(String msg) {
    mErrMsg = msg;
  }

  void incrementRetryCount() {
    mRetryCount++;
  }

  void setStartBeginTime(long startBeginTime) {
    mStartBeginTime = startBeginTime;
  }

  void setZipBeginTime(long zipBeginTime) {
    mZipBeginTime = zipBeginTime;
  }

  void setRealUploadBeginTime(long realUploadBeginTime) {
    mRealUploadBeginTime = realUploadBeginTime;
  }

  void setEndBeginTime(long endBeginTime) {
    mEndBeginTime = endBeginTime;
  }

  boolean isErr() {
    // A task is an error only when both a nonzero code and a non-empty message are set. This check
    // is independent of isSuccess.
    return mErrCode != 0 && !TextUtils.isEmpty(mErrMsg);
  }

  public JsonObject toJsonObject() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("task_id",mTaskId);
    jsonObject.addProperty("is_success", isSuccess);
    jsonObject.addProperty("wait_cost_ms", mWaitTimeCost);
    jsonObject.addProperty("start_cost_ms", mStartTimeCost);
    jsonObject.addProperty("zip_cost_ms", mZipTimeCost);
    jsonObject.addProperty("zip_rate", mZipRate);
    jsonObject.addProperty("original_file_length", mFileLength);
    jsonObject.addProperty("original_file_count", mFileCount);
    jsonObject.addProperty("ziped_file_length", mZipFileLength);
    jsonObject.addProperty("upload_token", mUploadToken);
    jsonObject.addProperty("upload_cost_ms", mUploadTimeCost);
    jsonObject.addProperty("end_cost_ms", mEndTimeCost);
    jsonObject.addProperty("total_cost_ms", mTotalTimeCost);
    jsonObject.addProperty("retry_count", mRetryCount);
    // Both timestamps are elapsedRealtime values, which count from boot and are not wall-clock
    // times.
    jsonObject.addProperty("receive_timestamp", mReceiveTime);
    jsonObject.addProperty("end_timestamp", mEndTime);
    // The error code and message are serialized only when the task is marked unsuccessful, even if
    // they were set.
    if (!isSuccess) {
      jsonObject.addProperty("error_code", mErrCode);
      jsonObject.addProperty("error_msg", mErrMsg);
    }
    return jsonObject;
  }
}
