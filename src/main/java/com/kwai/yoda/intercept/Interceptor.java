package com.kwai.yoda.intercept;

/**
 * One step of an {@link InterceptorChain}: takes a value and returns it, changed or replaced.
 */
public interface Interceptor<T> {

  T proceed(T t);
}
