package com.kwai.yoda.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.R;

import java.io.Serializable;

/**
 * A title bar button (or the title itself, at CENTER) as the page describes it.
 */
public class ButtonParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("buttonId")
  public PositionId mButtonId;

  @SerializedName("title")
  public String mTitle;

  @SerializedName("textColor")
  public String mTextColor;

  @SerializedName("image")
  public String mImage;

  @SerializedName("text")
  public String mText;

  @SerializedName("viewType")
  public String mViewType;

  @SerializedName("role")
  public String mRole;

  @SerializedName("pageAction")
  public String mPageAction;

  /**
   * The slots of the title bar. mValue is the name the page uses, mPositionId the view id of the
   * slot's view.
   */
  public enum PositionId {
    @SerializedName("center")
    CENTER("center", R.id.yoda_title_center),
    @SerializedName("left1")
    LEFT1("left1", R.id.yoda_title_left1),
    @SerializedName("left2")
    LEFT2("left2", R.id.yoda_title_left2),
    @SerializedName("right1")
    RIGHT1("right1", R.id.yoda_title_right1),
    @SerializedName("right2")
    RIGHT2("right2", R.id.yoda_title_right2);

    public final String mValue;
    @IdRes
    public final int mPositionId;

    PositionId(String value, @IdRes int positionId) {
      mValue = value;
      mPositionId = positionId;
    }
  }

  /**
   * Built-in icons, looked up by the upper-cased image name.
   */
  public enum Icon {
    BACK(R.drawable.yoda_nav_back),
    CLOSE(R.drawable.yoda_nav_close);

    @DrawableRes
    public final int mIconId;

    Icon(@DrawableRes int iconId) {
      mIconId = iconId;
    }
  }
}
