/*
 * Value type tagging a page by a required name and identity, an optional Android Activity and a
 * required coPage flag. The nested builder rejects null names and identities in its setters,
 * exposes package-private getters for them that throw until set, and autoBuild lists every missing
 * required field before constructing the value; toBuilder copies an existing tag into a new
 * builder. equals and hashCode treat activity as the only nullable field and compare coPage by
 * value.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;

final class AutoValue_PageTag extends PageTag {

  private final String pageName;

  private final String pageIdentity;

  /**
   * Holds a reference to the Activity for as long as this tag is kept.
   */
  private final Activity activity;

  private final boolean coPage;

  private AutoValue_PageTag(
      String pageName,
      String pageIdentity,
      Activity activity,
      boolean coPage) {
    this.pageName = pageName;
    this.pageIdentity = pageIdentity;
    this.activity = activity;
    this.coPage = coPage;
  }

  @Override
  public String pageName() {
    return pageName;
  }

  @Override
  public String pageIdentity() {
    return pageIdentity;
  }

  @Override
  public Activity activity() {
    return activity;
  }

  @Override
  public boolean coPage() {
    return coPage;
  }

  @Override
  public String toString() {
    return "PageTag{"
        + "pageName=" + pageName + ", "
        + "pageIdentity=" + pageIdentity + ", "
        + "activity=" + activity + ", "
        + "coPage=" + coPage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PageTag) {
      PageTag that = (PageTag) o;
      // activity alone gets the null-safe check; pageName and pageIdentity are non-null in any
      // built tag, so they are compared directly.
      return this.pageName.equals(that.pageName())
          && this.pageIdentity.equals(that.pageIdentity())
          && ((this.activity == null) ? (that.activity() == null) : this.activity.equals(that.activity()))
          && this.coPage == that.coPage();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields fold as h = (h * 1000003) ^ hash; the last step xors in 1231 for coPage true or 1237
    // for false, so two tags differing only in coPage hash differently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pageName.hashCode();
    h$ *= 1000003;
    h$ ^= pageIdentity.hashCode();
    h$ *= 1000003;
    h$ ^= (activity == null) ? 0 : activity.hashCode();
    h$ *= 1000003;
    h$ ^= coPage ? 1231 : 1237;
    return h$;
  }

  @Override
  public PageTag.Builder toBuilder() {
    return new AutoValue_PageTag.Builder(this);
  }

  static final class Builder extends PageTag.Builder {
    private String pageName;
    private String pageIdentity;
    private Activity activity;
    /**
     * Boxed so autoBuild can detect an unset flag; a primitive would quietly default to false.
     */
    private Boolean coPage;
    Builder() {
    }
    /**
     * Copying coPage autoboxes it, so a builder from toBuilder starts with every required field
     * set.
     */
    private Builder(PageTag source) {
      this.pageName = source.pageName();
      this.pageIdentity = source.pageIdentity();
      this.activity = source.activity();
      this.coPage = source.coPage();
    }
    @Override
    public PageTag.Builder pageName(String pageName) {
      if (pageName == null) {
        throw new NullPointerException("Null pageName");
      }
      this.pageName = pageName;
      return this;
    }
    @Override
    String pageName() {
      if (pageName == null) {
        throw new IllegalStateException("Property \"pageName\" has not been set");
      }
      return pageName;
    }
    @Override
    public PageTag.Builder pageIdentity(String pageIdentity) {
      if (pageIdentity == null) {
        throw new NullPointerException("Null pageIdentity");
      }
      this.pageIdentity = pageIdentity;
      return this;
    }
    @Override
    String pageIdentity() {
      if (pageIdentity == null) {
        throw new IllegalStateException("Property \"pageIdentity\" has not been set");
      }
      return pageIdentity;
    }
    @Override
    public PageTag.Builder activity(Activity activity) {
      this.activity = activity;
      return this;
    }
    @Override
    public PageTag.Builder coPage(boolean coPage) {
      this.coPage = coPage;
      return this;
    }
    @Override
    PageTag autoBuild() {
      // Example: new Builder().pageName("home").autoBuild() throws "Missing required properties:
      // pageIdentity coPage", names in declaration order.
      String missing = "";
      if (this.pageName == null) {
        missing += " pageName";
      }
      if (this.pageIdentity == null) {
        missing += " pageIdentity";
      }
      if (this.coPage == null) {
        missing += " coPage";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PageTag(
          this.pageName,
          this.pageIdentity,
          this.activity,
          this.coPage);
    }
  }

}
