package com.kwai.sdk.switchconfig;

/**
 * Where a set of switch configs comes from. A config of a higher priority hides the same key's
 * config of a lower one; LOW is the app's own.
 */
public enum ConfigPriority {
    LOW(0),
    MIDDLE(1),
    HIGH(2);

    private final int mValue;

    ConfigPriority(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The priority of the value, or null for an unknown one. */
    public static ConfigPriority get(int value) {
        for (ConfigPriority priority : values()) {
            if (priority.mValue == value) {
                return priority;
            }
        }
        return null;
    }
}
