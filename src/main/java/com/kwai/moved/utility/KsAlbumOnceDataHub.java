/*
 * Hands objects between callers through a process-wide map. putData stores a value under a freshly
 * generated key, and the receiver later fetches it with that key and an expected type. The map is
 * static, so every caller of getInstance shares the same entries.
 */
package com.kwai.moved.utility;

import java.util.HashMap;

public class KsAlbumOnceDataHub {

  private static HashMap<String, Object> mData = new HashMap<>();

  private KsAlbumOnceDataHub() {
  }

  public static KsAlbumOnceDataHub getInstance() {
    return HOLDER.INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(String key, Class<T> klass) {
    // Returns null when the key is missing, the stored value is null, or the value is not an
    // instance of klass.
    if (klass.isInstance(mData.get(key))) {
      return (T) mData.get(key);
    }
    return null;
  }

  /**
   * Removes the entry only when getData returned non-null. A value of the wrong type stays in the
   * map.
   */
  public <T> T getAndRemove(String key, Class<T> klass) {
    T data = getData(key, klass);
    if (data != null) {
      removeData(key);
    }
    return data;
  }

  @SuppressWarnings("unchecked")
  public <T> T removeData(String key) {
    return (T) mData.remove(key);
  }

  public String putData(Object data) {
    String key = generateDataKey();
    mData.put(key, data);
    return key;
  }

  /**
   * The key is the current time in milliseconds plus "_" plus Math.random() times 100, such as a
   * millisecond count followed by "_42.17…". It is regenerated until it is not already a key in
   * the map.
   */
  private static String generateDataKey() {
    String key = null;
    while (key == null || mData.containsKey(key)) {
      key = System.currentTimeMillis() + "_" + Math.random() * 100;
    }
    return key;
  }

  private static class HOLDER {
    private static final KsAlbumOnceDataHub INSTANCE = new KsAlbumOnceDataHub();
  }
}
