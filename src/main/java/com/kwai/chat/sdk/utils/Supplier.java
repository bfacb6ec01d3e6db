package com.kwai.chat.sdk.utils;

/** Gives a value when asked. */
public interface Supplier<T> {
    T get();
}
