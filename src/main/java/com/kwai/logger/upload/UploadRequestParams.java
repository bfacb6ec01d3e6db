package com.kwai.logger.upload;

/**
 * Who and what one log upload is for.
 */
public class UploadRequestParams {
  public String mUid;
  public String mFileFolder;
  public String mSid;
  public String mToken;
  public String mDid;
  public String mSys;
  public String mDeviceMod;
  public String mAppVersion;
  public String mTaskId;
  public String mExtraInfo;
}
