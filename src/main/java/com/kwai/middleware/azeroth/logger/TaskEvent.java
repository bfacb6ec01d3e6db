/*
 * Immutable AutoValue record of a task or user-operation event. Its Builder.build runs the
 * generated autoBuild, then checks that action is not empty. builder() presets eventId, type,
 * status and both operation fields. commonParams, action, sessionId and entryTag have no preset
 * and, being non-nullable, must be set before build. Entry tags can also be added one at a time
 * with addEntryTagItem, which creates the map lazily. The @StringDef interfaces list the strings
 * lint accepts for type, status, operation type and direction.
 */
package com.kwai.middleware.azeroth.logger;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.JsonElement;
import com.kwai.middleware.azeroth.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TaskEvent {

    public static Builder builder() {
        return new AutoValue_TaskEvent.Builder()
                .eventId("")
                .type(TaskEvent.Type.BACKGROUND_TASK_EVENT)
                .status(TaskEvent.Status.UNKNOWN_STATUS)
                .operationType(TaskEvent.OperationType.UNKNOWN_OPERATION)
                .operationDirection(TaskEvent.OperationDirection.UNKNOWN_OPERATION_DIRECTION);
    }

    public static Builder builder(@NonNull String eventId) {
        // Applies all builder() presets, then replaces only the empty eventId.
        return builder().eventId(eventId);
    }

    @NonNull
    public abstract String eventId();

    @NonNull
    public abstract CommonParams commonParams();

    /**
     * @see OperationType
     */
    @NonNull
    public abstract String operationType();

    /**
     * @see OperationDirection
     */
    @NonNull
    public abstract String operationDirection();

    /**
     * @see Type
     */
    @NonNull
    public abstract String type();

    @NonNull
    public abstract String action();

    /**
     * @see Status
     */
    @NonNull
    public abstract String status();

    @NonNull
    public abstract String sessionId();

    @Nullable
    public abstract String params();

    @Nullable
    public abstract String details();

    /**
     * Map of entry-tag values. addEntryTagItem fills it key by key, and a later put with the same
     * key replaces the earlier value.
     */
    @NonNull
    public abstract Map<String, JsonElement> entryTag();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public Builder params(@Nullable Bundle bundle) {
            // Flattens the Bundle with BundleAdapter.flattenBundle and stores the result through
            // the String params setter.
            return params(BundleAdapter.flattenBundle(bundle));
        }

        public abstract Builder eventId(@NonNull String eventId);

        public abstract Builder commonParams(@NonNull CommonParams commonParams);

        public abstract Builder operationType(@NonNull String operationType);

        public abstract Builder operationDirection(@NonNull String operationDirection);

        public abstract Builder type(@NonNull String type);

        public abstract Builder action(@NonNull String action);

        public abstract Builder status(@NonNull String status);

        public abstract Builder sessionId(@NonNull String sessionId);

        public abstract Builder params(@Nullable String params);

        public abstract Builder details(@Nullable String details);

        public abstract Builder entryTag(@NonNull Map<String, JsonElement> entryTag);

        /**
         * Package-private getter that getEntry uses to see whether a map has already been set.
         */
        abstract Map<String, JsonElement> entryTag();

        public Builder addEntryTagItem(@NonNull String key, @NonNull JsonElement value) {
            // Puts into the builder's current map, so items pile up across calls until build.
            getEntry().put(key, value);
            return this;
        }

        private Map<String, JsonElement> getEntry() {
            Map<String, JsonElement> entry = null;
            try {
                // The generated getter throws IllegalStateException while entryTag is unset, so
                // reaching the catch means there is no map yet, not a real error.
                entry = entryTag();
            } catch (Exception e) {
                // no-op
            }
            if (entry == null) {
                // The fresh HashMap is stored on the builder, so later calls reuse it. For
                // example, two addEntryTagItem calls with keys a and b produce one map holding
                // both.
                entry = new HashMap<>();
                entryTag(entry);
            }
            return entry;
        }

        abstract TaskEvent autoBuild();

        public TaskEvent build() {
            TaskEvent event = autoBuild();
            // autoBuild has already rejected any unset non-nullable property; this adds the rule
            // that action must not be empty.
            Utils.checkAllNotNullOrEmpty(event.action());
            return event;
        }
    }

    /**
     * OperationType strings, with SOURCE retention: lint checks them, but any string is accepted
     * at runtime.
     */
    @StringDef({
            OperationType.UNKNOWN_OPERATION,
            OperationType.CLICK,
            OperationType.PULL,
            OperationType.PULL_UP,
            OperationType.PULL_DOWN,
            OperationType.SCALE,
            OperationType.LONG_PRESS,
            OperationType.TRIPLE_CLICK,
            OperationType.DOUBLE_CLICK,
            OperationType.DRAG,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {

        String UNKNOWN_OPERATION = "UNKNOWN_OPERATION";

        String CLICK = "CLICK";

        String PULL = "PULL";

        String PULL_UP = "PULL_UP";

        String PULL_DOWN = "PULL_DOWN";

        String SCALE = "SCALE";

        String LONG_PRESS = "LONG_PRESS";

        String TRIPLE_CLICK = "TRIPLE_CLICK";

        String DOUBLE_CLICK = "DOUBLE_CLICK";

        String DRAG = "DRAG";
    }

    /**
     * BACKGROUND_TASK_EVENT is the type preset applied by builder().
     */
    @StringDef({
            Type.BACKGROUND_TASK_EVENT,
            Type.STAY_LENGTH_STAT_EVENT,
            Type.USER_OPERATION,
            Type.UNKNOWN_TYPE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

        String BACKGROUND_TASK_EVENT = "BACKGROUND_TASK_EVENT";

        String STAY_LENGTH_STAT_EVENT = "STAY_LENGTH_STAT_EVENT";

        String USER_OPERATION = "USER_OPERATION";

        String UNKNOWN_TYPE = "UNKNOWN_TYPE";
    }

    /**
     * A longer status set than Page.Status; UNKNOWN_STATUS is the preset applied by builder().
     */
    @StringDef({
            Status.START,
            Status.PROCESSING,
            Status.PAUSE,
            Status.RESUME,
            Status.RETRY,
            Status.FINISH,
            Status.CANCEL,
            Status.PENDING,
            Status.SUCCESS,
            Status.FAIL,
            Status.UNKNOWN_STATUS,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /**
         * 开始
         */
        String START = "START";

        /**
         * 进行中
         */
        String PROCESSING = "PROCESSING";

        /**
         * 暂停
         */
        String PAUSE = "PAUSE";

        /**
         * 恢复
         */
        String RESUME = "RESUME";

        /**
         * 重试
         */
        String RETRY = "RETRY";

        /**
         * 结束（一般表示任务已进行完毕，但不确定任务结果为成功或失败）
         */
        String FINISH = "FINISH";

        /**
         * 取消
         */
        String CANCEL = "CANCEL";

        /**
         * 等待
         */
        String PENDING = "PENDING";

        /**
         * 成功
         */
        String SUCCESS = "SUCCESS";

        /**
         * 失败
         */
        String FAIL = "FAIL";

        /**
         * 未知状态
         */
        String UNKNOWN_STATUS = "UNKNOWN_STATUS";

    }

    /**
     * UNKNOWN_OPERATION_DIRECTION is the preset applied by builder().
     */
    @StringDef({
            OperationDirection.UNKNOWN_OPERATION_DIRECTION,
            OperationDirection.UP,
            OperationDirection.DOWN,
            OperationDirection.LEFT,
            OperationDirection.RIGHT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationDirection {
        String UNKNOWN_OPERATION_DIRECTION = "UNKNOWN_OPERATION_DIRECTION";

        String UP = "UP";

        String DOWN = "DOWN";

        String LEFT = "LEFT";

        String RIGHT = "RIGHT";
    }
}
