package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

/**
 * An exception (its message and kind) reported for an SDK. {@link AutoValue_ExceptionEvent} is the
 * value class.
 */
public abstract class ExceptionEvent {

    public static Builder builder() {
        return new AutoValue_ExceptionEvent.Builder().eventId("");
    }

    @Nullable
    public abstract String eventId();

    public abstract CommonParams commonParams();

    public abstract String message();

    public abstract String type();

    public abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder eventId(String eventId);

        public abstract Builder commonParams(CommonParams commonParams);

        public abstract Builder message(String message);

        public abstract Builder type(String type);

        /** The numeric kind of the exception, as its decimal text. */
        public Builder type(int type) {
            return type(String.valueOf(type));
        }

        abstract ExceptionEvent autoBuild();

        public ExceptionEvent build() {
            return autoBuild();
        }
    }
}
