package com.kwai.kanas.interfaces;

/**
 * A task event: a user action such as a button press. builder() starts with an empty event id, a
 * user-operation type, unknown status and direction, a click operation and default common params.
 */
public abstract class Task {
  public abstract String eventId();

  public abstract String action();

  public abstract String params();

  public abstract int type();

  public abstract int status();

  public abstract int operationType();

  public abstract int operationDirection();

  public abstract String sessionId();

  public abstract String details();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new TaskValue.Builder()
        .eventId("")
        .type(1)
        .status(0)
        .operationType(1)
        .operationDirection(0)
        .commonParams(CommonParams.builder().build());
  }

  public abstract static class Builder {
    public abstract Builder eventId(String eventId);

    public abstract Builder action(String action);

    public abstract Builder params(String params);

    public abstract Builder type(int type);

    public abstract Builder status(int status);

    public abstract Builder operationType(int operationType);

    public abstract Builder operationDirection(int operationDirection);

    public abstract Builder sessionId(String sessionId);

    public abstract Builder details(String details);

    public abstract Builder commonParams(CommonParams commonParams);

    abstract CommonParams getCommonParams();

    abstract Task autoBuild();

    public Task build() {
      return autoBuild();
    }
  }
}
