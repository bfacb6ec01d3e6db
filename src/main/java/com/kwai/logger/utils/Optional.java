package com.kwai.logger.utils;

/**
 * A value that may be null, with a fallback.
 */
public final class Optional<T> {
  private final T mValue;

  private Optional(T value) {
    mValue = value;
  }

  public static <T> Optional<T> of(T value) {
    return new Optional<>(value);
  }

  public T or(T defaultValue) {
    return mValue != null ? mValue : defaultValue;
  }
}
