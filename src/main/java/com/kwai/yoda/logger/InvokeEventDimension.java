/*
 * Carries the dimensions of one bridge call event. Gson writes each field under its snake_case
 * SerializedName, and a default Gson leaves out a field that is null.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dimensions of a bridge call event.
 */
public class InvokeEventDimension implements Serializable {

  /**
   * Fixed so that Java serialization of instances stays compatible when fields change.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("namespace")
  public String namespace;

  @SerializedName("api")
  public String api;

  @SerializedName("event")
  public String event;

  @SerializedName("result_type")
  public String resultType;

  @SerializedName("error_msg")
  public String errorMsg;

  @SerializedName("biz_id")
  public String bizId;

  @SerializedName("hy_id")
  public String hyId;

  @SerializedName("yoda_version")
  public String yodaVersion;
}
