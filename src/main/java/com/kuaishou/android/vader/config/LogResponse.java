package com.kuaishou.android.vader.config;

import com.google.gson.annotations.SerializedName;

/**
 * The log server's answer to an upload; it sets when the channel may upload next.
 */
public class LogResponse {
  @SerializedName("nextRequestPeriodInMs")
  public Long nextRequestPeriodInMs;
}
