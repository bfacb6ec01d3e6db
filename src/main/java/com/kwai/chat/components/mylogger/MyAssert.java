package com.kwai.chat.components.mylogger;

/** Checks that must hold. */
public final class MyAssert {
    private MyAssert() {
    }

    /** Throws AssertionError with the message when the condition is false. */
    public static void forceAssert(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }
}
