package com.velbeno.gifshow.widget.popup;

/**
 * How a bubble competes with the others of its page: its level and, within the queue, its
 * priority (a lower value shows first).
 */
public class KwaiBubbleOption {

    public enum Level {
        /** Shows first among the waiting bubbles, whatever the page has shown. */
        LEVEL_S,
        /** Shows at once, beside any other bubble. */
        LEVEL_1,
        /** At most one per page. */
        LEVEL_2
    }

    private final Level mLevel;
    private final int mPriority;

    public KwaiBubbleOption(Level level, int priority) {
        mLevel = level;
        mPriority = priority;
    }

    public Level getLevel() {
        return mLevel;
    }

    public int getPriority() {
        return mPriority;
    }
}
