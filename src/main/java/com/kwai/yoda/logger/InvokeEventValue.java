package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Durations of a bridge call, in ms; -1 for a step that did not happen.
 */
public class InvokeEventValue implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("invoke")
  public long invoke;

  @SerializedName("handle")
  public long handle;

  @SerializedName("callback")
  public long callback;

  @SerializedName("total")
  public long total;
}
