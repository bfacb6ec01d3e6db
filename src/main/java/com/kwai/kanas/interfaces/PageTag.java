package com.kwai.kanas.interfaces;

import android.app.Activity;

/**
 * Names the page an event belongs to: the page name, its identity (the name when unset) and the
 * activity showing it.
 */
public abstract class PageTag {
  public abstract String pageName();

  public abstract String pageIdentity();

  public abstract Integer activityHash();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new PageTagValue.Builder();
  }

  public abstract static class Builder {
    public abstract Builder pageName(String pageName);

    public abstract Builder pageIdentity(String pageIdentity);

    public abstract Builder activityHash(Integer activityHash);

    abstract String getPageName();

    abstract String getPageIdentity();

    abstract PageTag build();

    public PageTag build(Activity activity) {
      activityHash(activity.hashCode());
      try {
        getPageIdentity();
      } catch (IllegalStateException unset) {
        pageIdentity(getPageName());
      }
      return build();
    }
  }
}
