/*
 * Holds one task event as immutable fields and gives it value behaviour: accessors, a
 * field-by-field toString, equals and hashCode over all eleven properties, and toBuilder for
 * copying. The nested Builder collects properties one setter at a time and rejects null for every
 * property except params and details. Its autoBuild fills empty defaults for sessionId and
 * entryTag, checks that the rest are set, and then constructs the event. Instances come only from
 * the Builder, because the constructor is private.
 */
package com.kwai.middleware.azeroth.logger;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * Value class of {@link TaskEvent}, in the form that AutoValue generates (no processor runs here).
 */
final class AutoValue_TaskEvent extends TaskEvent {

  /**
   * Every field except params and details is non-null once built, and equals and hashCode rely on
   * that.
   */
  private final String eventId;

  private final CommonParams commonParams;

  private final String operationType;

  private final String operationDirection;

  private final String type;

  private final String action;

  private final String status;

  private final String sessionId;

  /**
   * params and details are optional and may stay null.
   */
  private final String params;

  private final String details;

  /**
   * The map is stored as given, not copied, so later changes made through another reference to it
   * show through this event.
   */
  private final Map<String, JsonElement> entryTag;

  /**
   * Private: the Builder's autoBuild is the only caller, and it calls only after checking the
   * required properties.
   */
  private AutoValue_TaskEvent(
      String eventId,
      CommonParams commonParams,
      String operationType,
      String operationDirection,
      String type,
      String action,
      String status,
      String sessionId,
      String params,
      String details,
      Map<String, JsonElement> entryTag) {
    this.eventId = eventId;
    this.commonParams = commonParams;
    this.operationType = operationType;
    this.operationDirection = operationDirection;
    this.type = type;
    this.action = action;
    this.status = status;
    this.sessionId = sessionId;
    this.params = params;
    this.details = details;
    this.entryTag = entryTag;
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
  public String operationType() {
    return operationType;
  }

  @Override
  public String operationDirection() {
    return operationDirection;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String action() {
    return action;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public String sessionId() {
    return sessionId;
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
  public Map<String, JsonElement> entryTag() {
    return entryTag;
  }

  @Override
  public String toString() {
    // Prints every property in declaration order, with nulls shown as null, for example
    // TaskEvent{eventId=e1, ..., entryTag={}}.
    return "TaskEvent{"
        + "eventId=" + eventId + ", "
        + "commonParams=" + commonParams + ", "
        + "operationType=" + operationType + ", "
        + "operationDirection=" + operationDirection + ", "
        + "type=" + type + ", "
        + "action=" + action + ", "
        + "status=" + status + ", "
        + "sessionId=" + sessionId + ", "
        + "params=" + params + ", "
        + "details=" + details + ", "
        + "entryTag=" + entryTag
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TaskEvent, not only this class, and reads the other side through its accessors,
    // so a different subclass holding equal values counts as equal.
    if (o instanceof TaskEvent) {
      TaskEvent that = (TaskEvent) o;
      // A plain equals on the required fields cannot throw here, because the builder never lets
      // them be null; params and details get a null-safe comparison.
      return this.eventId.equals(that.eventId())
          && this.commonParams.equals(that.commonParams())
          && this.operationType.equals(that.operationType())
          && this.operationDirection.equals(that.operationDirection())
          && this.type.equals(that.type())
          && this.action.equals(that.action())
          && this.status.equals(that.status())
          && this.sessionId.equals(that.sessionId())
          && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
          && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
          && this.entryTag.equals(that.entryTag());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each property in declaration order, multiplies by 1000003 and then XORs
    // in that property's hash, with int overflow wrapping around. For example, after the first
    // step h is 1000003 ^ eventId.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= eventId.hashCode();
    h$ *= 1000003;
    h$ ^= commonParams.hashCode();
    h$ *= 1000003;
    h$ ^= operationType.hashCode();
    h$ *= 1000003;
    h$ ^= operationDirection.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    h$ ^= sessionId.hashCode();
    h$ *= 1000003;
    // A null params or details adds 0 here, matching the null-equals-null rule in equals.
    h$ ^= (params == null) ? 0 : params.hashCode();
    h$ *= 1000003;
    h$ ^= (details == null) ? 0 : details.hashCode();
    h$ *= 1000003;
    h$ ^= entryTag.hashCode();
    return h$;
  }

  @Override
  public TaskEvent.Builder toBuilder() {
    // Copies every property into a new Builder, so a changed copy can be built without touching
    // this event.
    return new AutoValue_TaskEvent.Builder(this);
  }

  /**
   * Starts with every property null; each setter overwrites one property, and a setter may be
   * called again to replace its value.
   */
  static final class Builder extends TaskEvent.Builder {
    private String eventId;
    private CommonParams commonParams;
    private String operationType;
    private String operationDirection;
    private String type;
    private String action;
    private String status;
    private String sessionId;
    private String params;
    private String details;
    private Map<String, JsonElement> entryTag;
    Builder() {
    }
    /**
     * Builds a copy of an existing event for toBuilder; it reads through the accessors, so it
     * works for any TaskEvent.
     */
    private Builder(TaskEvent source) {
      this.eventId = source.eventId();
      this.commonParams = source.commonParams();
      this.operationType = source.operationType();
      this.operationDirection = source.operationDirection();
      this.type = source.type();
      this.action = source.action();
      this.status = source.status();
      this.sessionId = source.sessionId();
      this.params = source.params();
      this.details = source.details();
      this.entryTag = source.entryTag();
    }
    @Override
    public TaskEvent.Builder eventId(String eventId) {
      // Like each setter of a required property, fails at once on null rather than later in
      // autoBuild, so the stack trace points at the bad call.
      if (eventId == null) {
        throw new NullPointerException("Null eventId");
      }
      this.eventId = eventId;
      return this;
    }
    @Override
    public TaskEvent.Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }
    @Override
    public TaskEvent.Builder operationType(String operationType) {
      if (operationType == null) {
        throw new NullPointerException("Null operationType");
      }
      this.operationType = operationType;
      return this;
    }
    @Override
    public TaskEvent.Builder operationDirection(String operationDirection) {
      if (operationDirection == null) {
        throw new NullPointerException("Null operationDirection");
      }
      this.operationDirection = operationDirection;
      return this;
    }
    @Override
    public TaskEvent.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public TaskEvent.Builder action(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }
    @Override
    public TaskEvent.Builder status(String status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.status = status;
      return this;
    }
    @Override
    public TaskEvent.Builder sessionId(String sessionId) {
      if (sessionId == null) {
        throw new NullPointerException("Null sessionId");
      }
      this.sessionId = sessionId;
      return this;
    }
    @Override
    public TaskEvent.Builder params(String params) {
      // No null check here: params may be cleared back to null.
      this.params = params;
      return this;
    }
    @Override
    public TaskEvent.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public TaskEvent.Builder entryTag(Map<String, JsonElement> entryTag) {
      if (entryTag == null) {
        throw new NullPointerException("Null entryTag");
      }
      this.entryTag = entryTag;
      return this;
    }
    /**
     * Lets code read the tag map before autoBuild runs; it throws when entryTag was never set,
     * because the default map is filled in only by autoBuild.
     */
    @Override
    Map<String, JsonElement> entryTag() {
      if (entryTag == null) {
        throw new IllegalStateException("Property \"entryTag\" has not been set");
      }
      return entryTag;
    }
    @Override
    TaskEvent autoBuild() {
      // sessionId and entryTag are optional for the callers: unset, they are empty.
      if (this.sessionId == null) {
        this.sessionId = "";
      }
      if (this.entryTag == null) {
        // Each event gets its own new mutable HashMap, so two builds never share a default map.
        this.entryTag = new java.util.HashMap<>();
      }
      // Collects the names of unset required properties, each with a leading space; for example, a
      // missing eventId and status yield "Missing required properties: eventId status".
      String missing = "";
      if (this.eventId == null) {
        missing += " eventId";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (this.operationType == null) {
        missing += " operationType";
      }
      if (this.operationDirection == null) {
        missing += " operationDirection";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.action == null) {
        missing += " action";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.sessionId == null) {
        missing += " sessionId";
      }
      if (this.entryTag == null) {
        missing += " entryTag";
      }
      // Any missing property stops the build, so no half-filled event is ever made.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments follow the constructor's declaration order; swapping two String arguments
      // would still compile but would mix up the properties.
      return new AutoValue_TaskEvent(
          this.eventId,
          this.commonParams,
          this.operationType,
          this.operationDirection,
          this.type,
          this.action,
          this.status,
          this.sessionId,
          this.params,
          this.details,
          this.entryTag);
    }
  }

}
