/*
 * Value type for an exception event with an optional eventId and required commonParams, message
 * and type. Events are made through the nested builder: its setters reject null for the three
 * required fields, autoBuild names whichever are still unset before calling the private
 * constructor, and toBuilder copies an existing event's four fields into a fresh builder for
 * editing. equals accepts any ExceptionEvent and compares through its accessors, so another
 * implementation of that type with the same values compares equal.
 */
package com.kwai.middleware.azeroth.logger;

final class AutoValue_ExceptionEvent extends ExceptionEvent {

  private final String eventId;

  private final CommonParams commonParams;

  private final String message;

  private final String type;

  private AutoValue_ExceptionEvent(
      String eventId,
      CommonParams commonParams,
      String message,
      String type) {
    this.eventId = eventId;
    this.commonParams = commonParams;
    this.message = message;
    this.type = type;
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
  public String message() {
    return message;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String toString() {
    return "ExceptionEvent{"
        + "eventId=" + eventId + ", "
        + "commonParams=" + commonParams + ", "
        + "message=" + message + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExceptionEvent) {
      ExceptionEvent that = (ExceptionEvent) o;
      // Only eventId needs the null check; the other three are non-null because the setters and
      // autoBuild refuse null.
      return ((this.eventId == null) ? (that.eventId() == null) : this.eventId.equals(that.eventId()))
           && this.commonParams.equals(that.commonParams())
           && this.message.equals(that.message())
           && this.type.equals(that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null eventId contributes 0, matching equals where two null eventIds count as equal.
    h$ ^= (eventId == null) ? 0 : eventId.hashCode();
    h$ *= 1000003;
    h$ ^= commonParams.hashCode();
    h$ *= 1000003;
    h$ ^= message.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    return h$;
  }

  @Override
  public ExceptionEvent.Builder toBuilder() {
    return new AutoValue_ExceptionEvent.Builder(this);
  }

  static final class Builder extends ExceptionEvent.Builder {
    private String eventId;
    private CommonParams commonParams;
    private String message;
    private String type;
    Builder() {
    }
    /**
     * Copies references only; editing the builder never touches the source event, because setters
     * replace fields rather than mutate them.
     */
    private Builder(ExceptionEvent source) {
      this.eventId = source.eventId();
      this.commonParams = source.commonParams();
      this.message = source.message();
      this.type = source.type();
    }
    @Override
    public ExceptionEvent.Builder eventId(String eventId) {
      this.eventId = eventId;
      return this;
    }
    @Override
    public ExceptionEvent.Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }
    @Override
    public ExceptionEvent.Builder message(String message) {
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }
    @Override
    public ExceptionEvent.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    ExceptionEvent autoBuild() {
      // Every unset required field is appended in declaration order; a builder with only message
      // set fails with "Missing required properties: commonParams type".
      String missing = "";
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (this.message == null) {
        missing += " message";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExceptionEvent(
          this.eventId,
          this.commonParams,
          this.message,
          this.type);
    }
  }

}
