/*
 * Gson-mapped status bar request from a page giving position, background color and color type;
 * PageStyleParams extends it with a border color.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusBarParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("position")
  public String mPosition;

  @SerializedName("backgroundColor")
  public String mBackgroundColor;

  @SerializedName("statusBarColorType")
  public String mStatusBarColorType;
}
