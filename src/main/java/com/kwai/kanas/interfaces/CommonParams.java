/*
 * Immutable value object built by Builder, which turns each null string into "", so every string
 * field is non-null. equals and hashCode rely on that and cover all six fields, while toString
 * leaves out h5ExtraAttr. Kanas reads realtime to choose the upload channel.
 */
package com.kwai.kanas.interfaces;

/**
 * Who sends an event: the sdk and sub-business, whether it is encrypted or sent in real time, and
 * the container it comes from (NATIVE when empty).
 */
public final class CommonParams {
  private final String sdkName;
  private final String subBiz;
  private final boolean needEncrypt;
  private final boolean realtime;
  private final String container;
  private final String h5ExtraAttr;

  private CommonParams(Builder builder) {
    sdkName = builder.sdkName;
    subBiz = builder.subBiz;
    needEncrypt = builder.needEncrypt;
    realtime = builder.realtime;
    container = builder.container;
    h5ExtraAttr = builder.h5ExtraAttr;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String sdkName() {
    return sdkName;
  }

  public String subBiz() {
    return subBiz;
  }

  public boolean needEncrypt() {
    return needEncrypt;
  }

  public boolean realtime() {
    return realtime;
  }

  public String container() {
    return container;
  }

  public String h5ExtraAttr() {
    return h5ExtraAttr;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CommonParams)) {
      return false;
    }
    CommonParams that = (CommonParams) o;
    // The string fields are never null, so equals is called on them directly. Two params that
    // differ only in h5ExtraAttr are unequal, even though toString prints them the same.
    return needEncrypt == that.needEncrypt && realtime == that.realtime
        && sdkName.equals(that.sdkName) && subBiz.equals(that.subBiz)
        && container.equals(that.container) && h5ExtraAttr.equals(that.h5ExtraAttr);
  }

  @Override
  public int hashCode() {
    // Folds the same six fields as equals, in the same order, with factor 31 and booleans as 1 or
    // 0, so equal params hash equal.
    int h = sdkName.hashCode();
    h = h * 31 + subBiz.hashCode();
    h = h * 31 + (needEncrypt ? 1 : 0);
    h = h * 31 + (realtime ? 1 : 0);
    h = h * 31 + container.hashCode();
    return h * 31 + h5ExtraAttr.hashCode();
  }

  @Override
  public String toString() {
    return "CommonParams{sdkName=" + sdkName + ", subBiz=" + subBiz + ", needEncrypt="
        + needEncrypt + ", realtime=" + realtime + ", container=" + container + "}";
  }

  /**
   * Defaults are empty strings, not encrypted and not realtime, so events go to the normal
   * channel.
   */
  public static final class Builder {
    private String sdkName = "";
    private String subBiz = "";
    private boolean needEncrypt;
    private boolean realtime;
    private String container = "";
    private String h5ExtraAttr = "";

    public Builder sdkName(String sdkName) {
      // A null name is stored as "", the same as never setting it.
      this.sdkName = sdkName == null ? "" : sdkName;
      return this;
    }

    public Builder subBiz(String subBiz) {
      this.subBiz = subBiz == null ? "" : subBiz;
      return this;
    }

    public Builder needEncrypt(boolean needEncrypt) {
      this.needEncrypt = needEncrypt;
      return this;
    }

    public Builder realtime(boolean realtime) {
      this.realtime = realtime;
      return this;
    }

    public Builder container(String container) {
      this.container = container == null ? "" : container;
      return this;
    }

    public Builder h5ExtraAttr(String h5ExtraAttr) {
      this.h5ExtraAttr = h5ExtraAttr == null ? "" : h5ExtraAttr;
      return this;
    }

    /**
     * Each build copies the builder's current values, so the builder can be reused.
     */
    public CommonParams build() {
      return new CommonParams(this);
    }
  }
}
