/*
 * Immutable value holding a page name, a page identity and an activity hash, built through the
 * nested Builder. The private constructor is called only from build(). Setters reject null and
 * build() rejects unset properties, so all three fields are non-null. That is why equals, hashCode
 * and toString dereference them without checks. toBuilder copies the three values into a fresh
 * Builder, so a modified copy can be made.
 */
package com.kwai.kanas.interfaces;

final class PageTagValue extends PageTag {
  private final String pageName;
  private final String pageIdentity;
  private final Integer activityHash;

  @Override
  public Integer activityHash() {
    return activityHash;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the PageTag accessors, so any PageTag carrying the same three values is
    // equal, not only instances of this class.
    if (o instanceof PageTag) {
      PageTag that = (PageTag) o;
      return this.pageName.equals(that.pageName())
           && this.pageIdentity.equals(that.pageIdentity())
           && this.activityHash.equals(that.activityHash());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Folds each field in turn: multiply by 1000003, then XOR in its hash. For example, a pageName
    // hash of 97 gives 1000003 ^ 97 = 999970 after the first field.
    int h = 1;
    h *= 1000003;
    h ^= pageName.hashCode();
    h *= 1000003;
    h ^= pageIdentity.hashCode();
    h *= 1000003;
    h ^= activityHash.hashCode();
    return h;
  }

  @Override
  public String pageIdentity() {
    return pageIdentity;
  }

  @Override
  public String pageName() {
    return pageName;
  }

  @Override
  public PageTag.Builder toBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    return "PageTag{"
         + "pageName=" + pageName + ", "
         + "pageIdentity=" + pageIdentity + ", "
         + "activityHash=" + activityHash
         + "}";
  }

  private PageTagValue(
      String pageName,
      String pageIdentity,
      Integer activityHash) {
    this.pageName = pageName;
    this.pageIdentity = pageIdentity;
    this.activityHash = activityHash;
  }

  /**
   * Mutable accumulator in which null means "not yet set"; build() relies on that to detect
   * missing properties.
   */
  static final class Builder extends PageTag.Builder {
    private String pageName;
    private String pageIdentity;
    private Integer activityHash;
    Builder() {
    }
    /**
     * Copies from an existing value, so build() can succeed without any setter being called.
     */
    private Builder(PageTag source) {
      this.pageName = source.pageName();
      this.pageIdentity = source.pageIdentity();
      this.activityHash = source.activityHash();
    }
    @Override
    public PageTag.Builder activityHash(Integer activityHash) {
      // Null is refused at the setter, so each property is either unset or holds a real value.
      if (activityHash == null) {
        throw new NullPointerException("Null activityHash");
      }
      this.activityHash = activityHash;
      return this;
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
    public PageTag.Builder pageName(String pageName) {
      if (pageName == null) {
        throw new NullPointerException("Null pageName");
      }
      this.pageName = pageName;
      return this;
    }
    /**
     * Lets callers read a property before building, failing fast if it was never set instead of
     * returning null.
     */
    @Override
    String getPageIdentity() {
      if (pageIdentity == null) {
        throw new IllegalStateException("Property \"pageIdentity\" has not been set");
      }
      return pageIdentity;
    }
    @Override
    String getPageName() {
      if (pageName == null) {
        throw new IllegalStateException("Property \"pageName\" has not been set");
      }
      return pageName;
    }
    @Override
    PageTag build() {
      // Collects every unset property so that one exception names them all. For example, if only
      // pageIdentity was set, the message ends with " pageName activityHash".
      String missing = "";
      if (this.pageName == null) {
        missing += " pageName";
      }
      if (this.pageIdentity == null) {
        missing += " pageIdentity";
      }
      if (this.activityHash == null) {
        missing += " activityHash";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new PageTagValue(
          this.pageName,
          this.pageIdentity,
          this.activityHash);
    }
  }

}
