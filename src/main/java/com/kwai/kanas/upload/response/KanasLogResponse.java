package com.kwai.kanas.upload.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.android.vader.config.LogResponse;

/**
 * The log server's answer, with whether it has a debugger configured for this device.
 */
public class KanasLogResponse extends LogResponse {
  @SerializedName("debugLoggerConfigEnable")
  public boolean mDebugLoggerConfigEnable;
}
