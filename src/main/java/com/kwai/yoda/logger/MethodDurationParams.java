/*
 * Holds one duration for logging; setDuration sets the field that Gson writes as duration.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How long a method took.
 */
public class MethodDurationParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("duration")
  public long mDuration;

  public void setDuration(long duration) {
    mDuration = duration;
  }
}
