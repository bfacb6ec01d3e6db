/*
 * Gson-mapped dialog request from a page: the title and content, the text alignment, which of the
 * two buttons show and their texts, and how the dialog may be dismissed.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DialogParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;

  @SerializedName("content")
  public String mContent;

  /** "left", "right" or centred. */
  @SerializedName("align")
  public String mAlign;

  @SerializedName("showPositiveButton")
  public boolean mShowPositiveButton;

  @SerializedName("positiveText")
  public String mPositiveText;

  @SerializedName("showNegativeButton")
  public boolean mShowNegativeButton;

  @SerializedName("negativeText")
  public String mNegativeText;

  /**
   * Starts true, so the dim is used unless the JSON sets haveDim to false; Gson keeps this
   * initializer because the class has a no-args constructor.
   */
  @SerializedName("haveDim")
  public boolean mHaveDim = true;

  @SerializedName("dimCancelable")
  public boolean mDimCancelable;

  /**
   * Back press may dismiss unless the JSON says false.
   */
  @SerializedName("backCancelable")
  public boolean mBackCancelable = true;
}
