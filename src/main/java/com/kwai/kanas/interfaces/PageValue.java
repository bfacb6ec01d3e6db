/*
 * Immutable page record with ten properties, built through the nested Builder; the private
 * constructor runs only from autoBuild. name, identity, actionType, status, pageType and
 * commonParams are required and checked. eventId, params, details and createDuration may be null,
 * which is why equals, hashCode and toString use null-safe branches for those four. toBuilder
 * seeds a Builder from an existing instance so that a changed copy can be built.
 */
package com.kwai.kanas.interfaces;

final class PageValue extends Page {
  private final String eventId;
  private final String name;
  private final String identity;
  private final String params;
  private final String details;
  private final Integer actionType;
  private final Integer status;
  /**
   * Primitive here, but held as an Integer in the Builder so that an unset value can be detected
   * before building.
   */
  private final int pageType;
  private final Long createDuration;
  private final CommonParams commonParams;

  @Override
  public Integer actionType() {
    return actionType;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public Long createDuration() {
    return createDuration;
  }

  @Override
  public String details() {
    return details;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Page and compares through its accessors. Optional properties count as equal when
    // both are null, while required ones are dereferenced directly because they are never null in
    // this class.
    if (o instanceof Page) {
      Page that = (Page) o;
      return ((this.eventId == null) ? (that.eventId() == null) : this.eventId.equals(that.eventId()))
           && this.name.equals(that.name())
           && this.identity.equals(that.identity())
           && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
           && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
           && this.actionType.equals(that.actionType())
           && this.status.equals(that.status())
           && this.pageType == that.pageType()
           && ((this.createDuration == null) ? (that.createDuration() == null) : this.createDuration.equals(that.createDuration()))
           && this.commonParams.equals(that.commonParams());
    } else {
      return false;
    }
  }

  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-then-XOR fold per property in declaration order. A null optional
    // contributes 0 and pageType is XORed as its raw int. For example, a null eventId leaves h at
    // 1000003 after the first step.
    int h = 1;
    h *= 1000003;
    h ^= (eventId == null) ? 0 : this.eventId.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= identity.hashCode();
    h *= 1000003;
    h ^= (params == null) ? 0 : this.params.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    h *= 1000003;
    h ^= actionType.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= pageType;
    h *= 1000003;
    h ^= (createDuration == null) ? 0 : this.createDuration.hashCode();
    h *= 1000003;
    h ^= commonParams.hashCode();
    return h;
  }

  @Override
  public String identity() {
    return identity;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public int pageType() {
    return pageType;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public Integer status() {
    return status;
  }

  @Override
  public Page.Builder toBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    // String concatenation prints absent optional values as the text null.
    return "Page{"
         + "eventId=" + eventId + ", "
         + "name=" + name + ", "
         + "identity=" + identity + ", "
         + "params=" + params + ", "
         + "details=" + details + ", "
         + "actionType=" + actionType + ", "
         + "status=" + status + ", "
         + "pageType=" + pageType + ", "
         + "createDuration=" + createDuration + ", "
         + "commonParams=" + commonParams
         + "}";
  }

  private PageValue(
      String eventId,
      String name,
      String identity,
      String params,
      String details,
      Integer actionType,
      Integer status,
      int pageType,
      Long createDuration,
      CommonParams commonParams) {
    this.eventId = eventId;
    this.name = name;
    this.identity = identity;
    this.params = params;
    this.details = details;
    this.actionType = actionType;
    this.status = status;
    this.pageType = pageType;
    this.createDuration = createDuration;
    this.commonParams = commonParams;
  }

  /**
   * Every field here is a reference type, so null means "not yet set", and autoBuild checks that
   * for each required property.
   */
  static final class Builder extends Page.Builder {
    private String eventId;
    private String name;
    private String identity;
    private String params;
    private String details;
    private Integer actionType;
    private Integer status;
    private Integer pageType;
    private Long createDuration;
    private CommonParams commonParams;
    Builder() {
    }
    /**
     * pageType is autoboxed from the source's int, so a copied builder always has it set.
     */
    private Builder(Page source) {
      this.eventId = source.eventId();
      this.name = source.name();
      this.identity = source.identity();
      this.params = source.params();
      this.details = source.details();
      this.actionType = source.actionType();
      this.status = source.status();
      this.pageType = source.pageType();
      this.createDuration = source.createDuration();
      this.commonParams = source.commonParams();
    }
    @Override
    public Page.Builder actionType(Integer actionType) {
      // Required properties refuse null at the setter, keeping null reserved for "unset".
      if (actionType == null) {
        throw new NullPointerException("Null actionType");
      }
      this.actionType = actionType;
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
    /**
     * createDuration, details, eventId and params accept null without complaint, since the value
     * type allows them to be absent.
     */
    @Override
    public Page.Builder createDuration(Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }
    @Override
    public Page.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public Page.Builder eventId(String eventId) {
      this.eventId = eventId;
      return this;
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
    public Page.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Page.Builder pageType(int pageType) {
      // Autoboxes the int, which marks pageType as set; once given, it cannot be unset again.
      this.pageType = pageType;
      return this;
    }
    @Override
    public Page.Builder params(String params) {
      this.params = params;
      return this;
    }
    @Override
    public Page.Builder status(Integer status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.status = status;
      return this;
    }
    /**
     * Lets code read identity before building, throwing IllegalStateException rather than
     * returning null when it is unset.
     */
    @Override
    String getIdentity() {
      if (identity == null) {
        throw new IllegalStateException("Property \"identity\" has not been set");
      }
      return identity;
    }
    @Override
    String getName() {
      if (name == null) {
        throw new IllegalStateException("Property \"name\" has not been set");
      }
      return name;
    }
    @Override
    Page autoBuild() {
      // Lists every missing required property in one message; optional properties are never
      // checked. For example, with status and commonParams unset the message is "Missing required
      // properties: status commonParams".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.identity == null) {
        missing += " identity";
      }
      if (this.actionType == null) {
        missing += " actionType";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // pageType is unboxed here, and the check above guarantees it is non-null, so the unboxing
      // cannot throw.
      return new PageValue(
          this.eventId,
          this.name,
          this.identity,
          this.params,
          this.details,
          this.actionType,
          this.status,
          this.pageType,
          this.createDuration,
          this.commonParams);
    }
  }

}
