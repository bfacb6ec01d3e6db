package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

/**
 * Top bar style: the status bar settings plus the title bar's bottom border.
 */
public class PageStyleParams extends StatusBarParams {

  private static final long serialVersionUID = 1L;

  @SerializedName("borderBottomColor")
  public String mBorderBottomColor;
}
