package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToastParams implements Serializable {

  private static final long serialVersionUID = 1L;

  /** "success", "error" or anything else for info. */
  @SerializedName("type")
  public String mType;

  @SerializedName("text")
  public String mText;
}
