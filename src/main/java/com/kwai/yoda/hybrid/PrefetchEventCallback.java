package com.kwai.yoda.hybrid;

/**
 * Gives the value of a "${name}" placeholder in a prefetch request body.
 */
public interface PrefetchEventCallback {

  /** The value, or the name itself when it has none. */
  String parsePlaceHolder(String placeHolder);
}
