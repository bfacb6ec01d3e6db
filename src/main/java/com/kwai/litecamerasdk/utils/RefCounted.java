/*
 * Reference counting contract: retain adds an owner, release drops one.
 */
package com.kwai.litecamerasdk.utils;

public interface RefCounted {
  void retain();
  void release();
}
