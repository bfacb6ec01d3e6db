/*
 * Value type describing a logged page: eventId, commonParams, name, identity and coPage are
 * required, while params, details, actionType, status, pageType and createDuration may be null.
 * Pages come from the nested builder, whose setters reject null for the required object fields,
 * whose name() and identity() getters throw until those are set, and whose autoBuild reports every
 * unset required field at once before calling the private constructor. toBuilder seeds a builder
 * from an existing page. equals and hashCode walk the eleven fields in the same order and use
 * null-safe checks only for the optional ones.
 */
package com.kwai.middleware.azeroth.logger;

final class AutoValue_Page extends Page {

  private final String eventId;

  private final CommonParams commonParams;

  private final String name;

  private final String identity;

  private final String params;

  private final String details;

  private final String actionType;

  private final String status;

  private final String pageType;

  /**
   * Boxed, so it can be null, unlike coPage below.
   */
  private final Long createDuration;

  /**
   * Primitive here, while the builder holds it as Boolean so an unset flag can be told apart from
   * false.
   */
  private final boolean coPage;

  private AutoValue_Page(
      String eventId,
      CommonParams commonParams,
      String name,
      String identity,
      String params,
      String details,
      String actionType,
      String status,
      String pageType,
      Long createDuration,
      boolean coPage) {
    this.eventId = eventId;
    this.commonParams = commonParams;
    this.name = name;
    this.identity = identity;
    this.params = params;
    this.details = details;
    this.actionType = actionType;
    this.status = status;
    this.pageType = pageType;
    this.createDuration = createDuration;
    this.coPage = coPage;
  }

  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String identity() {
    return identity;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public String details() {
    return details;
  }

  @Override
  public String actionType() {
    return actionType;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public String pageType() {
    return pageType;
  }

  @Override
  public Long createDuration() {
    return createDuration;
  }

  @Override
  public boolean coPage() {
    return coPage;
  }

  @Override
  public String toString() {
    return "Page{"
        + "eventId=" + eventId + ", "
        + "commonParams=" + commonParams + ", "
        + "name=" + name + ", "
        + "identity=" + identity + ", "
        + "params=" + params + ", "
        + "details=" + details + ", "
        + "actionType=" + actionType + ", "
        + "status=" + status + ", "
        + "pageType=" + pageType + ", "
        + "createDuration=" + createDuration + ", "
        + "coPage=" + coPage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Page) {
      Page that = (Page) o;
      // Required fields use plain equals because autoBuild guarantees them non-null; the six
      // optional ones use the null-safe form where null matches only null, and coPage is compared
      // with ==.
      return this.eventId.equals(that.eventId())
          && this.commonParams.equals(that.commonParams())
          && this.name.equals(that.name())
          && this.identity.equals(that.identity())
          && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
          && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
          && ((this.actionType == null) ? (that.actionType() == null) : this.actionType.equals(that.actionType()))
          && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
          && ((this.pageType == null) ? (that.pageType() == null) : this.pageType.equals(that.pageType()))
          && ((this.createDuration == null) ? (that.createDuration() == null) : this.createDuration.equals(that.createDuration()))
          && this.coPage == that.coPage();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-xor fold for each field; nulls add 0 and the boolean adds 1231
    // for true or 1237 for false, keeping the hash consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= eventId.hashCode();
    h$ *= 1000003;
    h$ ^= commonParams.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= identity.hashCode();
    h$ *= 1000003;
    h$ ^= (params == null) ? 0 : params.hashCode();
    h$ *= 1000003;
    h$ ^= (details == null) ? 0 : details.hashCode();
    h$ *= 1000003;
    h$ ^= (actionType == null) ? 0 : actionType.hashCode();
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : status.hashCode();
    h$ *= 1000003;
    h$ ^= (pageType == null) ? 0 : pageType.hashCode();
    h$ *= 1000003;
    h$ ^= (createDuration == null) ? 0 : createDuration.hashCode();
    h$ *= 1000003;
    h$ ^= coPage ? 1231 : 1237;
    return h$;
  }

  @Override
  public Page.Builder toBuilder() {
    return new AutoValue_Page.Builder(this);
  }

  static final class Builder extends Page.Builder {
    private String eventId;
    private CommonParams commonParams;
    private String name;
    private String identity;
    private String params;
    private String details;
    private String actionType;
    private String status;
    private String pageType;
    private Long createDuration;
    /**
     * Boolean rather than boolean: null means coPage was never set, which autoBuild reports as
     * missing; a primitive would default to false and hide the omission.
     */
    private Boolean coPage;
    Builder() {
    }
    /**
     * Copying coPage autoboxes it, so a builder made by toBuilder already counts every required
     * field as set.
     */
    private Builder(Page source) {
      this.eventId = source.eventId();
      this.commonParams = source.commonParams();
      this.name = source.name();
      this.identity = source.identity();
      this.params = source.params();
      this.details = source.details();
      this.actionType = source.actionType();
      this.status = source.status();
      this.pageType = source.pageType();
      this.createDuration = source.createDuration();
      this.coPage = source.coPage();
    }
    @Override
    public Page.Builder eventId(String eventId) {
      if (eventId == null) {
        throw new NullPointerException("Null eventId");
      }
      this.eventId = eventId;
      return this;
    }
    @Override
    public Page.Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }
    @Override
    public Page.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    String name() {
      if (name == null) {
        throw new IllegalStateException("Property \"name\" has not been set");
      }
      return name;
    }
    @Override
    public Page.Builder identity(String identity) {
      if (identity == null) {
        throw new NullPointerException("Null identity");
      }
      this.identity = identity;
      return this;
    }
    @Override
    String identity() {
      if (identity == null) {
        throw new IllegalStateException("Property \"identity\" has not been set");
      }
      return identity;
    }
    @Override
    public Page.Builder params(String params) {
      this.params = params;
      return this;
    }
    @Override
    public Page.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public Page.Builder actionType(String actionType) {
      this.actionType = actionType;
      return this;
    }
    @Override
    public Page.Builder status(String status) {
      this.status = status;
      return this;
    }
    @Override
    public Page.Builder pageType(String pageType) {
      this.pageType = pageType;
      return this;
    }
    @Override
    public Page.Builder createDuration(Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }
    @Override
    public Page.Builder coPage(boolean coPage) {
      // Autoboxes into the Boolean field, marking coPage as set even when the value is false.
      this.coPage = coPage;
      return this;
    }
    @Override
    Page autoBuild() {
      // Each unset required field appends its name; a builder with only name and identity set
      // throws "Missing required properties: eventId commonParams coPage".
      String missing = "";
      if (this.eventId == null) {
        missing += " eventId";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.identity == null) {
        missing += " identity";
      }
      if (this.coPage == null) {
        missing += " coPage";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // this.coPage is unboxed to boolean here; the check above has already thrown if it was null,
      // otherwise unboxing would throw NullPointerException.
      return new AutoValue_Page(
          this.eventId,
          this.commonParams,
          this.name,
          this.identity,
          this.params,
          this.details,
          this.actionType,
          this.status,
          this.pageType,
          this.createDuration,
          this.coPage);
    }
  }

}
