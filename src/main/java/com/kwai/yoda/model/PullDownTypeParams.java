/*
 * Gson-mapped pull-down settings from a page: the behavior name and a trigger distance.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PullDownTypeParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("behavior")
  public String mBehavior;

  /** Trigger distance in dp; 0 means the default. */
  @SerializedName("threshold")
  public float mThreshold;
}
