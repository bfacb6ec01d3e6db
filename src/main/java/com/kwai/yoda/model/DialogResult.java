/*
 * Gson-mapped answer sent back to the page, naming what closed the dialog.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DialogResult implements Serializable {

  private static final long serialVersionUID = 1L;

  /** "confirm", "cancel", "back" or "mask". */
  @SerializedName("target")
  public String mTarget;
}
