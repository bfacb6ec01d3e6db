/*
 * Page values exist only as the implementation from PageValue.Builder, reached through builder()
 * or toBuilder(). Every value is made by Builder.build(), which settles the identity before
 * autoBuild runs.
 */
package com.kwai.kanas.interfaces;

/**
 * A page shown to the user. builder() starts with no action, unknown status, a native page type and
 * default common params; an unset identity is the page name.
 */
public abstract class Page {
  public abstract String eventId();

  public abstract String name();

  public abstract String identity();

  public abstract String params();

  public abstract String details();

  public abstract Integer actionType();

  public abstract Integer status();

  public abstract int pageType();

  public abstract Long createDuration();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new PageValue.Builder()
        .actionType(0)
        .status(0)
        .pageType(1)
        .commonParams(CommonParams.builder().build());
  }

  public abstract static class Builder {
    public abstract Builder eventId(String eventId);

    public abstract Builder name(String name);

    public abstract Builder identity(String identity);

    public abstract Builder params(String params);

    public abstract Builder details(String details);

    public abstract Builder actionType(Integer actionType);

    public abstract Builder status(Integer status);

    public abstract Builder pageType(int pageType);

    public abstract Builder createDuration(Long createDuration);

    public abstract Builder commonParams(CommonParams commonParams);

    abstract String getName();

    abstract String getIdentity();

    abstract Page autoBuild();

    /**
     * build() treats an IllegalStateException from getIdentity as an unset identity and copies the
     * name into it. For example, name "home" with no identity builds identity "home". An identity
     * set explicitly, even one unlike the name, is kept as given.
     */
    public Page build() {
      try {
        getIdentity();
      } catch (IllegalStateException unset) {
        identity(getName());
      }
      return autoBuild();
    }
  }
}
