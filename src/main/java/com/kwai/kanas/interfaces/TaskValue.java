/*
 * Immutable task record, built and copied through the nested Builder; the private constructor runs
 * only from autoBuild, after the required properties are checked. eventId, action and commonParams
 * are required references, and type, status, operationType and operationDirection are required
 * ints. params, sessionId and details may be null. equals, hashCode and toString dereference the
 * required references directly and branch on null for the optional ones.
 */
package com.kwai.kanas.interfaces;

final class TaskValue extends Task {
  private final String eventId;
  private final String action;
  private final String params;
  private final int type;
  private final int status;
  private final int operationType;
  private final int operationDirection;
  private final String sessionId;
  private final String details;
  private final CommonParams commonParams;

  @Override
  public String action() {
    return action;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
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
    // Accepts any Task and compares through its accessors. The four ints use ==, and optional
    // strings are equal when both are null.
    if (o instanceof Task) {
      Task that = (Task) o;
      return this.eventId.equals(that.eventId())
           && this.action.equals(that.action())
           && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
           && this.type == that.type()
           && this.status == that.status()
           && this.operationType == that.operationType()
           && this.operationDirection == that.operationDirection()
           && ((this.sessionId == null) ? (that.sessionId() == null) : this.sessionId.equals(that.sessionId()))
           && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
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
    // Multiply-by-1000003-then-XOR fold over the ten properties in order, with ints XORed raw and
    // null optionals counted as 0. For example, an eventId hash of 97 gives 999970 after the first
    // step.
    int h = 1;
    h *= 1000003;
    h ^= eventId.hashCode();
    h *= 1000003;
    h ^= action.hashCode();
    h *= 1000003;
    h ^= (params == null) ? 0 : this.params.hashCode();
    h *= 1000003;
    h ^= type;
    h *= 1000003;
    h ^= status;
    h *= 1000003;
    h ^= operationType;
    h *= 1000003;
    h ^= operationDirection;
    h *= 1000003;
    h ^= (sessionId == null) ? 0 : this.sessionId.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    h *= 1000003;
    h ^= commonParams.hashCode();
    return h;
  }

  @Override
  public int operationDirection() {
    return operationDirection;
  }

  @Override
  public int operationType() {
    return operationType;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public String sessionId() {
    return sessionId;
  }

  @Override
  public int status() {
    return status;
  }

  @Override
  public Task.Builder toBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    // Concatenation prints absent optional strings as the text null.
    return "Task{"
         + "eventId=" + eventId + ", "
         + "action=" + action + ", "
         + "params=" + params + ", "
         + "type=" + type + ", "
         + "status=" + status + ", "
         + "operationType=" + operationType + ", "
         + "operationDirection=" + operationDirection + ", "
         + "sessionId=" + sessionId + ", "
         + "details=" + details + ", "
         + "commonParams=" + commonParams
         + "}";
  }

  @Override
  public int type() {
    return type;
  }

  private TaskValue(
      String eventId,
      String action,
      String params,
      int type,
      int status,
      int operationType,
      int operationDirection,
      String sessionId,
      String details,
      CommonParams commonParams) {
    this.eventId = eventId;
    this.action = action;
    this.params = params;
    this.type = type;
    this.status = status;
    this.operationType = operationType;
    this.operationDirection = operationDirection;
    this.sessionId = sessionId;
    this.details = details;
    this.commonParams = commonParams;
  }

  /**
   * Holds the four int properties as Integer so that autoBuild can tell an unset value (null) from
   * a set 0.
   */
  static final class Builder extends Task.Builder {
    private String eventId;
    private String action;
    private String params;
    private Integer type;
    private Integer status;
    private Integer operationType;
    private Integer operationDirection;
    private String sessionId;
    private String details;
    private CommonParams commonParams;
    Builder() {
    }
    /**
     * Copying autoboxes the source's ints, so every int property starts out set in a builder made
     * by toBuilder.
     */
    private Builder(Task source) {
      this.eventId = source.eventId();
      this.action = source.action();
      this.params = source.params();
      this.type = source.type();
      this.status = source.status();
      this.operationType = source.operationType();
      this.operationDirection = source.operationDirection();
      this.sessionId = source.sessionId();
      this.details = source.details();
      this.commonParams = source.commonParams();
    }
    @Override
    public Task.Builder action(String action) {
      // Required references refuse null at the setter, so null keeps meaning "unset".
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }
    @Override
    public Task.Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }
    /**
     * details, params and sessionId accept null because the value allows them to be absent.
     */
    @Override
    public Task.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public Task.Builder eventId(String eventId) {
      if (eventId == null) {
        throw new NullPointerException("Null eventId");
      }
      this.eventId = eventId;
      return this;
    }
    @Override
    public Task.Builder operationDirection(int operationDirection) {
      // Int setters cannot receive null, so calling one always marks that property as set.
      this.operationDirection = operationDirection;
      return this;
    }
    @Override
    public Task.Builder operationType(int operationType) {
      this.operationType = operationType;
      return this;
    }
    @Override
    public Task.Builder params(String params) {
      this.params = params;
      return this;
    }
    @Override
    public Task.Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }
    @Override
    public Task.Builder status(int status) {
      this.status = status;
      return this;
    }
    @Override
    public Task.Builder type(int type) {
      this.type = type;
      return this;
    }
    @Override
    CommonParams getCommonParams() {
      if (commonParams == null) {
        throw new IllegalStateException("Property \"commonParams\" has not been set");
      }
      return commonParams;
    }
    @Override
    Task autoBuild() {
      // Gathers every missing required property into one message. For example, a fresh builder
      // given only eventId and action reports " type status operationType operationDirection
      // commonParams".
      String missing = "";
      if (this.eventId == null) {
        missing += " eventId";
      }
      if (this.action == null) {
        missing += " action";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.operationType == null) {
        missing += " operationType";
      }
      if (this.operationDirection == null) {
        missing += " operationDirection";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields unbox here into int parameters; the checks above ensure none of them is
      // null.
      return new TaskValue(
          this.eventId,
          this.action,
          this.params,
          this.type,
          this.status,
          this.operationType,
          this.operationDirection,
          this.sessionId,
          this.details,
          this.commonParams);
    }
  }

}
