/*
 * Wraps one StringBuilder so ObjectPools can hand out, reset and take back builders.
 */
package com.kwai.chat.components.mylogger;

/** A reusable StringBuilder from ObjectPools. */
public class StringBuilderObject {
    private final StringBuilder stringBuilder = new StringBuilder();

    public StringBuilder getStringBuilder() {
        return stringBuilder;
    }
}
