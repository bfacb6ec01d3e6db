package com.kwai.logger.internal;

/**
 * Each thread gets its own instance, built by init() on that thread's first get().
 */
public abstract class LogPool<T> extends ThreadLocal<T> {

  @Override protected T initialValue() {
    T t = init();
    // Reset the new instance before first use.
    reset(t);
    return t;
  }

  public abstract T init();

  public abstract void reset(T container);
}
