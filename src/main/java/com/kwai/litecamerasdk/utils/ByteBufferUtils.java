/*
 * Copies all remaining bytes of src into dst, advancing both positions.
 */
package com.kwai.litecamerasdk.utils;

import java.nio.ByteBuffer;

public class ByteBufferUtils {

  public static void put(ByteBuffer dst, ByteBuffer src) {
    dst.put(src);
  }
}
